/*
 * Binds each paint size option to a row, showing its image and marking selection through the
 * background and alpha. There are three looks, set by two flags that PaintListenerHelper changes.
 * Before any pick (isTouch false), every row is fully opaque with no frame. After a pick, the
 * chosen row gets the frame and the other rows fade to 40% alpha.
 */
package com.zaltenia.chatgpt.core.paint.paint.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaltenia.chatgpt.core.paint.bean.PaintSizeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import sw.app.R

class PaintSizeAdapter :
    BaseQuickAdapter<PaintSizeBean, BaseViewHolder>(R.layout.item_paint_size), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PaintSizeBean) {
        val ivPaintSize = holder.getView<ImageView>(R.id.iv_paint_size)
        val clPaintSize = holder.getView<ConstraintLayout>(R.id.cl_paint_size)

        ivPaintSize.setImageResource(item.sizeImage)
        // Each branch sets both the background and the alpha, so a recycled row never keeps the
        // look of the item it showed before.
        if (item.isTouch) {
            if (item.isSelect) {
                ivPaintSize.setBackgroundResource(R.drawable.shape_paint_size_select)
                clPaintSize.alpha = 1f
            } else {
                ivPaintSize.setBackgroundResource(R.color.transparent)
                clPaintSize.alpha = 0.4f
            }
        } else {
            ivPaintSize.setBackgroundResource(R.color.transparent)
            clPaintSize.alpha = 1f
        }
    }
}
