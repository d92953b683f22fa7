/*
 * Lists past paint requests with one row per request. While a picture is still being made, the row
 * shows a progress overlay with an SVGA animation; a failed request shows a fail icon, and a
 * finished one shows the picture. The row layout holds three image views for the 1:1, 3:4 and 4:3
 * shapes. The item's resolution picks one of them, and loadImage fills it according to status.
 * Each bound row also keeps an attach listener in its view tag, so the animation restarts when the
 * row comes back into the window.
 */
package com.zaltenia.chatgpt.core.paint.paint.adapter

import android.view.View
import android.view.View.OnAttachStateChangeListener
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltenia.chatgpt.core.paint.bean.PicturePaintBean
import com.zaltenia.chatgpt.util.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import sw.app.R

class PicturePaintRecordAdapter :
    BaseQuickAdapter<PicturePaintBean, BaseViewHolder>(R.layout.item_picture_paint_record),
    LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: PicturePaintBean) {

        // The tag holds the listener added on the last bind of this recycled view. Removing it
        // first keeps one listener per view instead of adding one on every bind.
        if (holder.itemView.tag != null) {
            holder.itemView.removeOnAttachStateChangeListener(
                holder.itemView.tag as OnAttachStateChangeListener
            )
        }
        //条目重新附加到窗口时, 重新开始进度动画
        val listen = object : OnAttachStateChangeListener {
            // A row that is reattached without a fresh bind never reaches the start call in the
            // status branch below, so the animation is started again here.
            override fun onViewAttachedToWindow(p0: View) {
                if (holder.getView<SVGAImageView>(R.id.iv_process) != null) {
                    holder.getView<SVGAImageView>(R.id.iv_process).startAnimation()
                }
            }

            override fun onViewDetachedFromWindow(p0: View) {

            }

        }
        holder.itemView.addOnAttachStateChangeListener(listen)
        holder.itemView.tag = listen

        val ivPaintContent11 = holder.getView<ImageView>(R.id.iv_paint_content_1_1)
        val ivPaintContent34 = holder.getView<ImageView>(R.id.iv_paint_content_3_4)
        val ivPaintContent43 = holder.getView<ImageView>(R.id.iv_paint_content_4_3)
        val clProcess = holder.getView<LinearLayout>(R.id.cl_process)
        val tvProcess = holder.getView<TextView>(R.id.tv_process)
        val ivProcess = holder.getView<SVGAImageView>(R.id.iv_process)
        val ivPaintFailNew = holder.getView<ImageView>(R.id.iv_paint_fail_new)

        // Status 3 hides the whole overlay, and 0 shows the fail icon in place of the animation.
        // Any other value, such as 1 or 2, shows the animation and starts it.
        if (item.status == 3) {
            //已完成
            clProcess.visibility = View.GONE
        } else {
            //未完成
            clProcess.visibility = View.VISIBLE
            if (item.status == 0) {
                //失败
                ivPaintFailNew.visibility = View.VISIBLE
                ivProcess.visibility = View.GONE
            } else {
                //未失败
                ivPaintFailNew.visibility = View.GONE
                ivProcess.visibility = View.VISIBLE
                ivProcess.startAnimation()
            }
        }

        // If imgUrl is null, or resolution is not one of these three exact strings, no image view
        // is shown or loaded here. The three views then keep whatever visibility this recycled row
        // already had.
        item.imgUrl?.let { url ->
            when (item.resolution) {
                "768:768" -> {
                    ivPaintContent11.visibility = View.VISIBLE
                    ivPaintContent34.visibility = View.GONE
                    ivPaintContent43.visibility = View.GONE
                    loadImage(item.status, tvProcess, ivPaintContent11, url)
                }

                "768:1024" -> {
                    ivPaintContent11.visibility = View.GONE
                    ivPaintContent34.visibility = View.VISIBLE
                    ivPaintContent43.visibility = View.GONE
                    loadImage(item.status, tvProcess, ivPaintContent34, url)
                }

                "1024:768" -> {
                    ivPaintContent11.visibility = View.GONE
                    ivPaintContent34.visibility = View.GONE
                    ivPaintContent43.visibility = View.VISIBLE
                    loadImage(item.status, tvProcess, ivPaintContent43, url)
                }
            }
        }
    }

    private fun loadImage(status: Int, tvProcess: TextView, view: ImageView, url: String) {
        // Only status 3 loads the picture. Statuses 0, 1 and 2 paint the view black and set the
        // overlay text; 1 and 2 share the same in-progress message. Any other status changes
        // neither the text nor the view.
        when (status) {
            0 -> {
                //0:失败
                tvProcess.text = "图片生成失败"
                view.setBackgroundResource(R.color.black)
            }

            1 -> {
                tvProcess.text = "图片生成中, 请稍后查看"
                view.setBackgroundResource(R.color.black)
            }

            2 -> {
                tvProcess.text = "图片生成中, 请稍后查看"
                view.setBackgroundResource(R.color.black)
            }

            3 -> {
                //3:生成成功
                tvProcess.text = "图片生成成功"
                ImageUtils.loadImgPaint(view, url)
            }
        }
    }


}
