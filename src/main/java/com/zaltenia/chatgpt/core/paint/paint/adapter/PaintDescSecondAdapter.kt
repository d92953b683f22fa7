/*
 * Binds one Item3 option as a text cell whose selected state mirrors isSelect.
 * PaintDescFirstAdapter flips that flag on click and then refreshes the grid.
 */
package com.zaltenia.chatgpt.core.paint.paint.adapter

import android.widget.TextView
import com.zaltenia.chatgpt.core.paint.bean.PaintDescBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import sw.app.R

class PaintDescSecondAdapter :
    BaseQuickAdapter<PaintDescBean.Item3, BaseViewHolder>(R.layout.item_paint_desc_second) {

    override fun convert(holder: BaseViewHolder, item: PaintDescBean.Item3) {
        val tv = holder.getView<TextView>(R.id.tv_tab3)
        tv.text = item.content
        tv.isSelected = item.isSelect
    }
}
