/*
 * Binds each gold withdraw tier to the item_cash_withdraw row. Highlight and greying come straight
 * from the item's fields, so moving the selection means updating isSelect and refreshing the
 * adapter.
 */
package com.zaltenia.module.main.cash.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.module.main.cash.bean.GoldWithdrawListBean
import sw.app.R

/** Gold withdraw tiers: the amount in yuan, highlighted when selected, greyed when not open today. */
class GoldWithDrawAdapter : BaseQuickAdapter<GoldWithdrawListBean.Item, BaseViewHolder>(R.layout.item_cash_withdraw) {
    override fun convert(holder: BaseViewHolder, item: GoldWithdrawListBean.Item) {
        holder.setText(R.id.tv_amount, "${item.amount}元")
        // A frequency of 0 shows "今日已用完" and 40% alpha; e.g. a frequency of 2 shows "剩2次" at full
        // alpha.
        holder.setText(R.id.tv_tip, if (item.frequency == 0) "今日已用完" else "剩${item.frequency}次")
        holder.itemView.isSelected = item.isSelect
        holder.itemView.alpha = if (item.frequency == 0) 0.4f else 1f
    }
}
