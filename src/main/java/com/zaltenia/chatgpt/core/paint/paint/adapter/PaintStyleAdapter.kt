/*
 * Binds each paint style entry to a row: it loads the picture from imgUrl, shows styleName, then
 * styles the row from the item's isTouch and isSelect flags. Before any pick, every row has white
 * text, no frame and full opacity. Once a style is picked, the chosen row gets blue text, a frame
 * and full alpha, while the others keep white text and fade to 40%. PaintListenerHelper sets those
 * flags and calls notifyDataSetChanged, which reruns convert for every visible row.
 */
package com.zaltenia.chatgpt.core.paint.paint.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.zaltenia.chatgpt.core.paint.bean.PaintStyleBean
import com.zaltenia.chatgpt.util.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import sw.app.R

class PaintStyleAdapter :
    BaseQuickAdapter<PaintStyleBean.Item, BaseViewHolder>(R.layout.item_paint_style),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PaintStyleBean.Item) {
        val tvPaintType = holder.getView<TextView>(R.id.tv_paint_type)
        val ivPaintStyle = holder.getView<ImageView>(R.id.iv_paint_style)
        val clPaintStyle = holder.getView<ConstraintLayout>(R.id.cl_paint_style)

        ImageUtils.loadImg(ivPaintStyle, item.imgUrl)
        tvPaintType.text = item.styleName
        // All three branches set text colour, background and alpha, so a recycled row never shows
        // the look of its previous item. Only the image and name come from the item itself.
        if (item.isTouch) {
            if (item.isSelect) {
                //选中
                tvPaintType.setTextColor(ContextCompat.getColor(context, R.color.blue_62C3FF))
                ivPaintStyle.setBackgroundResource(R.drawable.shape_paint_style_select)
                clPaintStyle.alpha = 1f
            } else {
                //没有被选中，可选
                tvPaintType.setTextColor(ContextCompat.getColor(context, R.color.white))
                ivPaintStyle.setBackgroundResource(R.color.transparent)
                clPaintStyle.alpha = 0.4f
            }
        } else {
            //可选
            clPaintStyle.alpha = 1f
            tvPaintType.setTextColor(ContextCompat.getColor(context, R.color.white))
            ivPaintStyle.setBackgroundResource(R.color.transparent)
        }
    }
}
