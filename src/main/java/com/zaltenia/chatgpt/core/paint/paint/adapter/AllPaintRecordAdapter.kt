/*
 * Binds each paint record in a load-more list. It shows a progress overlay, picks one of nine
 * image views from the record's status and size string, and fills that view through loadImage.
 * convert runs on every bind of a possibly recycled holder. It first swaps the attach listener
 * kept in the itemView tag, then sets the overlay, then the image views, and only then calls
 * loadImage with the one view left visible. Status 3 is the only value that hides the overlay and
 * loads the picture from item.img.
 */
package com.zaltenia.chatgpt.core.paint.paint.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltenia.chatgpt.core.paint.draw.bean.AllPaintBean
import com.zaltenia.chatgpt.util.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import sw.app.R

/**
 * The row layout is item_all_paint_record. Implementing LoadMoreModule gives this adapter the base
 * library's load-more support, so the host screen can page records into it.
 */
class AllPaintRecordAdapter :
    BaseQuickAdapter<AllPaintBean.Item, BaseViewHolder>(R.layout.item_all_paint_record),
    LoadMoreModule {


    /**
     * Runs for every bound position, including when a holder that last showed another record is
     * reused. Example: a holder that showed a finished 16:9 record is rebound to a status 1
     * record. The overlay is shown, the SVGA view is shown and started, the 16:9 view is hidden,
     * and the 2:3 view is shown with a black background.
     */
    override fun convert(holder: BaseViewHolder, item: AllPaintBean.Item) {
        // The tag holds the listener added by the previous bind of this same itemView, and
        // removing it first keeps one listener per view instead of one per bind. The cast requires
        // that nothing else stores a value in this view's tag, because any other type would throw
        // ClassCastException.
        if (null != holder.itemView.tag) {
            holder.itemView.removeOnAttachStateChangeListener(holder.itemView.tag as View.OnAttachStateChangeListener)
        }

        // Restarts the SVGA progress animation each time the row is attached to the window again,
        // such as after scrolling back into view. It runs whatever the item's status is.
        val listener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                if (null != holder.getView<View>(R.id.iv_process)) {
                    holder.getView<SVGAImageView>(R.id.iv_process).startAnimation()
                }
            }

            // Nothing happens on detach. The listener stays registered until the next bind of this
            // itemView removes it.
            override fun onViewDetachedFromWindow(v: View) {

            }
        }
        // Adding the listener and storing it in the tag belong together. A listener added without
        // being kept in the tag could never be removed by a later bind.
        holder.itemView.addOnAttachStateChangeListener(listener)
        holder.itemView.tag = listener


        // All nine image views exist in the layout together. Each bind leaves only one of them
        // visible, chosen first by status and then by size.
        val iv_paint_content_1_1 = holder.getView<ImageView>(R.id.iv_paint_content_1_1)

        val iv_paint_content_3_4 = holder.getView<ImageView>(R.id.iv_paint_content_3_4)
        val iv_paint_content_4_3 = holder.getView<ImageView>(R.id.iv_paint_content_4_3)
        val iv_paint_content_1_2 = holder.getView<ImageView>(R.id.iv_paint_content_1_2)
        val iv_paint_content_9_16 = holder.getView<ImageView>(R.id.iv_paint_content_9_16)
        val iv_paint_content_16_9 = holder.getView<ImageView>(R.id.iv_paint_content_16_9)
        val iv_paint_content_1792_1024 = holder.getView<ImageView>(R.id.iv_paint_content_1792_1024)
        val iv_paint_content_1024_1792 = holder.getView<ImageView>(R.id.iv_paint_content_1024_1792)


        val iv_paint_content_2_3 = holder.getView<ImageView>(R.id.iv_paint_content_2_3)


        //文字描述
        val clProcess = holder.getView<LinearLayout>(R.id.cl_process)
        val tvProcess = holder.getView<TextView>(R.id.tv_process)
        val ivProcessSVGA = holder.getView<SVGAImageView>(R.id.iv_process)
        val ivPaintFailNew = holder.getView<ImageView>(R.id.iv_paint_fail_new)

        // Status 3 hides the whole cl_process group, and status 0 shows the fail icon without
        // animation. Any other value shows and starts the SVGA animation, including values
        // loadImage has no branch for. Example: status 5 gives a visible overlay with a running
        // animation.
        if (item.status == 3) {
            // While the group is hidden, ivPaintFailNew and ivProcessSVGA keep whatever visibility
            // the previous bind gave them.
            clProcess.visibility = View.GONE
        } else {
            clProcess.visibility = View.VISIBLE

            if (item.status == 0) {
                ivPaintFailNew.visibility = View.VISIBLE
                ivProcessSVGA.visibility = View.GONE
            } else {
                ivPaintFailNew.visibility = View.GONE
                ivProcessSVGA.visibility = View.VISIBLE
                // The animation is started here as well as in the attach listener, because a
                // holder that is already attached when it is rebound gets no attach callback.
                ivProcessSVGA.startAnimation()
            }
        }





        // Every branch below sets all nine image views, because a recycled holder still carries
        // the visibility left by its last item. A new image view must be set in each branch. A
        // size with no branch of its own uses the 2:3 view.
        if (item.status != 3) {
            //生图中,或者失败
            iv_paint_content_1_1.visibility = View.GONE

            iv_paint_content_3_4.visibility = View.GONE
            iv_paint_content_4_3.visibility = View.GONE
            iv_paint_content_1_2.visibility = View.GONE
            iv_paint_content_9_16.visibility = View.GONE
            iv_paint_content_16_9.visibility = View.GONE
            iv_paint_content_1792_1024.visibility = View.GONE
            iv_paint_content_1024_1792.visibility = View.GONE

            iv_paint_content_2_3.visibility = View.VISIBLE
            // For statuses 0, 1 and 2, loadImage only sets the text and a black background. For
            // any other non-3 status it changes nothing.
            loadImage(item.status, tvProcess, iv_paint_content_2_3, item.img)

        } else {
            //生图成功
            when (item.size) {
                "1" -> {
                    //1x1
                    iv_paint_content_1_1.visibility = View.VISIBLE

                    iv_paint_content_3_4.visibility = View.GONE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_1_2.visibility = View.GONE
                    iv_paint_content_9_16.visibility = View.GONE
                    iv_paint_content_16_9.visibility = View.GONE
                    iv_paint_content_1792_1024.visibility = View.GONE
                    iv_paint_content_1024_1792.visibility = View.GONE

                    iv_paint_content_2_3.visibility = View.GONE
                    // Three size values reach the 1:1 view: "1", "1:1" and "768:768".
                    loadImage(item.status, tvProcess, iv_paint_content_1_1, item.img)
                }

                "2" -> {
                    //1792x1024
                    iv_paint_content_1_1.visibility = View.GONE

                    iv_paint_content_3_4.visibility = View.GONE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_1_2.visibility = View.GONE
                    iv_paint_content_9_16.visibility = View.GONE
                    iv_paint_content_16_9.visibility = View.GONE
                    iv_paint_content_1792_1024.visibility = View.VISIBLE
                    iv_paint_content_1024_1792.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.GONE
                    // Only size "2" shows the 1792x1024 view, just as only "3" shows 1024x1792. A
                    // ratio string such as "1792:1024" has no branch, so it falls through to the
                    // 2:3 view.
                    loadImage(item.status, tvProcess, iv_paint_content_1792_1024, item.img)
                }

                "3" -> {
                    //1024x1792
                    iv_paint_content_1_1.visibility = View.GONE

                    iv_paint_content_3_4.visibility = View.GONE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.GONE
                    iv_paint_content_1_2.visibility = View.GONE
                    iv_paint_content_9_16.visibility = View.GONE
                    iv_paint_content_16_9.visibility = View.GONE
                    iv_paint_content_1792_1024.visibility = View.GONE
                    iv_paint_content_1024_1792.visibility = View.VISIBLE
                    loadImage(item.status, tvProcess, iv_paint_content_1024_1792, item.img)
                }

                "1:1" -> {
                    //1x1
                    iv_paint_content_1_1.visibility = View.VISIBLE

                    iv_paint_content_3_4.visibility = View.GONE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_1_2.visibility = View.GONE
                    iv_paint_content_9_16.visibility = View.GONE
                    iv_paint_content_16_9.visibility = View.GONE
                    iv_paint_content_1792_1024.visibility = View.GONE
                    iv_paint_content_1024_1792.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.GONE
                    loadImage(item.status, tvProcess, iv_paint_content_1_1, item.img)
                }

                "1:2" -> {
                    //1x2
                    iv_paint_content_1_1.visibility = View.GONE

                    iv_paint_content_3_4.visibility = View.GONE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_1_2.visibility = View.VISIBLE
                    iv_paint_content_9_16.visibility = View.GONE
                    iv_paint_content_16_9.visibility = View.GONE
                    iv_paint_content_1792_1024.visibility = View.GONE
                    iv_paint_content_1024_1792.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.GONE
                    loadImage(item.status, tvProcess, iv_paint_content_1_2, item.img)
                }

                "3:4" -> {
                    //3x4
                    iv_paint_content_1_1.visibility = View.GONE

                    iv_paint_content_3_4.visibility = View.VISIBLE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_1_2.visibility = View.GONE
                    iv_paint_content_9_16.visibility = View.GONE
                    iv_paint_content_16_9.visibility = View.GONE
                    iv_paint_content_1792_1024.visibility = View.GONE
                    iv_paint_content_1024_1792.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.GONE
                    loadImage(item.status, tvProcess, iv_paint_content_3_4, item.img)
                }

                "4:3" -> {
                    //4x3
                    iv_paint_content_1_1.visibility = View.GONE
                    iv_paint_content_3_4.visibility = View.GONE
                    iv_paint_content_4_3.visibility = View.VISIBLE
                    iv_paint_content_1_2.visibility = View.GONE
                    iv_paint_content_9_16.visibility = View.GONE
                    iv_paint_content_16_9.visibility = View.GONE
                    iv_paint_content_1792_1024.visibility = View.GONE
                    iv_paint_content_1024_1792.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.GONE
                    loadImage(item.status, tvProcess, iv_paint_content_4_3, item.img)
                }

                "16:9" -> {
                    //16x9
                    iv_paint_content_1_1.visibility = View.GONE

                    iv_paint_content_3_4.visibility = View.GONE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_1_2.visibility = View.GONE
                    iv_paint_content_9_16.visibility = View.GONE
                    iv_paint_content_16_9.visibility = View.VISIBLE
                    iv_paint_content_1792_1024.visibility = View.GONE
                    iv_paint_content_1024_1792.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.GONE
                    loadImage(item.status, tvProcess, iv_paint_content_16_9, item.img)
                }

                "9:16" -> {
                    //9x16
                    iv_paint_content_1_1.visibility = View.GONE

                    iv_paint_content_3_4.visibility = View.GONE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_1_2.visibility = View.GONE
                    iv_paint_content_9_16.visibility = View.VISIBLE
                    iv_paint_content_16_9.visibility = View.GONE
                    iv_paint_content_1792_1024.visibility = View.GONE
                    iv_paint_content_1024_1792.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.GONE
                    loadImage(item.status, tvProcess, iv_paint_content_9_16, item.img)
                }

                "1024:768" -> {

                    //1024x768
                    iv_paint_content_1_1.visibility = View.GONE
                    iv_paint_content_3_4.visibility = View.GONE
                    // "1024:768" reuses the 4:3 view because 1024/768 reduces to 4/3. In the same
                    // way, "768:1024" uses the 3:4 view and "768:768" uses the 1:1 view.
                    iv_paint_content_4_3.visibility = View.VISIBLE
                    iv_paint_content_1_2.visibility = View.GONE
                    iv_paint_content_9_16.visibility = View.GONE
                    iv_paint_content_16_9.visibility = View.GONE
                    iv_paint_content_1792_1024.visibility = View.GONE
                    iv_paint_content_1024_1792.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.GONE
                    loadImage(item.status, tvProcess, iv_paint_content_4_3, item.img)
                }
                "768:1024" -> {
                    //768x1024
                    iv_paint_content_1_1.visibility = View.GONE

                    iv_paint_content_3_4.visibility = View.VISIBLE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_1_2.visibility = View.GONE
                    iv_paint_content_9_16.visibility = View.GONE
                    iv_paint_content_16_9.visibility = View.GONE
                    iv_paint_content_1792_1024.visibility = View.GONE
                    iv_paint_content_1024_1792.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.GONE
                    loadImage(item.status, tvProcess, iv_paint_content_3_4, item.img)
                }
                "768:768" -> {
                    //768x768
                    iv_paint_content_1_1.visibility = View.VISIBLE

                    iv_paint_content_3_4.visibility = View.GONE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_1_2.visibility = View.GONE
                    iv_paint_content_9_16.visibility = View.GONE
                    iv_paint_content_16_9.visibility = View.GONE
                    iv_paint_content_1792_1024.visibility = View.GONE
                    iv_paint_content_1024_1792.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.GONE
                    loadImage(item.status, tvProcess, iv_paint_content_1_1, item.img)
                }
                else -> {
                    iv_paint_content_1_1.visibility = View.GONE
                    iv_paint_content_3_4.visibility = View.GONE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_1_2.visibility = View.GONE
                    iv_paint_content_9_16.visibility = View.GONE
                    iv_paint_content_16_9.visibility = View.GONE
                    iv_paint_content_1792_1024.visibility = View.GONE
                    iv_paint_content_1024_1792.visibility = View.GONE
                    // Matching is by exact string, so any unlisted spelling such as "16x9", or
                    // "4:3" with a trailing space, lands here.
                    iv_paint_content_2_3.visibility = View.VISIBLE
                    loadImage(item.status, tvProcess, iv_paint_content_2_3, item.img)
                }
            }
        }

    }


    /**
     * Sets tvProcess's text and fills imageView according to status. Statuses 0, 1 and 2 only give
     * the view a black background and load no picture, and 1 and 2 share the same in-progress
     * text. Status 3 sets the success text and passes imgUrl, which may be null, to
     * ImageUtils.loadImgPaint. Any other status leaves the text and the view as the previous bind
     * left them.
     */
    private fun loadImage(
        status: Int,
        tvProcess: TextView,
        imageView: ImageView,
        imgUrl: String?
    ) {

        when (status) {

            0 -> {
                tvProcess.text = "图片生成失败"
                imageView.setBackgroundResource(R.color.black)
            }

            1 -> {
                tvProcess.text = "图片生成中, 请稍后查看"
                imageView.setBackgroundResource(R.color.black)
            }

            2 -> {
                tvProcess.text = "图片生成中, 请稍后查看"
                imageView.setBackgroundResource(R.color.black)
            }

            3 -> {
                tvProcess.text = "图片生成成功"
                // The background set for statuses 0 to 2 is not reset in this branch. The loaded
                // picture is drawn on top of whatever background the view already has.
                ImageUtils.loadImgPaint(imageView, imgUrl)
            }

            else -> {

            }
        }


    }

}
