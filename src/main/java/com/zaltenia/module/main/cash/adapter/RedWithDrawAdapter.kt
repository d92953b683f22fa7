/*
 * Binds red-packet tiers to the same row layout the gold tiers use, with the tip text taken from
 * the item's state and the highlight from isSelect.
 */
package com.zaltenia.module.main.cash.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.module.main.cash.bean.RedWithdrawListBean
import sw.app.R

/** Red-packet withdraw tiers: the amount, highlighted when selected, marked once withdrawn. */
class RedWithDrawAdapter : BaseQuickAdapter<RedWithdrawListBean.Item, BaseViewHolder>(R.layout.item_cash_withdraw) {
    override fun convert(holder: BaseViewHolder, item: RedWithdrawListBean.Item) {
        holder.setText(R.id.tv_amount, "${item.money}元")
        // Only states 2 and 3 get a tip; state 1, state 5 and any other value leave it blank.
        holder.setText(R.id.tv_tip, when (item.state) { 2 -> "已提现"; 3 -> "明日可提"; else -> "" })
        holder.itemView.isSelected = item.isSelect
    }
}
