/*
 * Binds a first-level Item1 tab: its typeName label, a selected or unselected look, and a count
 * badge that appears only when isRed is positive.
 */
package com.zaltenia.chatgpt.core.paint.paint.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zaltenia.chatgpt.core.paint.bean.PaintDescBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import sw.app.R

class PaintDescTabOneAdapter :
    BaseQuickAdapter<PaintDescBean.Item1, BaseViewHolder>(R.layout.item_paint_desc_tab_one) {

    override fun convert(holder: BaseViewHolder, item: PaintDescBean.Item1) {
        val mSecondAdapter = PaintDescSecondAdapter()
        val rvDesc = holder.getView<TextView>(R.id.tv_tab_one)
        val rvRed = holder.getView<TextView>(R.id.tv_red)
        val rvBg = holder.getView<ConstraintLayout>(R.id.cl_dec_tab_one_main)
        rvDesc.text = item.typeName
        // Both branches set the background and the text color, so a recycled holder never keeps
        // the selected look of a previous tab.
        if (item.isSelect) {
            rvBg.setBackgroundResource(R.mipmap.ic_paint_desc_tab_one_select)
            rvDesc.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            rvBg.setBackgroundResource(R.color.transparent)
            rvDesc.setTextColor(ContextCompat.getColor(context, R.color.white_66ffffff))
        }

        // isRed is used as a count. A value of 3 shows "3" on the badge, while 0 or below hides
        // the badge and resets its text to "0".
        if (item.isRed > 0) {
            rvRed.text = item.isRed.toString()
            rvRed.visibility = View.VISIBLE
        } else {
            rvRed.text = "0"
            rvRed.visibility = View.GONE
        }

    }

}
