/*
 * Binds character paint records in a load-more list with the same flow as AllPaintRecordAdapter,
 * but with four image views instead of nine. It swaps the attach listener kept in the itemView
 * tag, sets the progress overlay from status, and shows one view chosen by status and resolution.
 * It then calls loadImage on that view. Only status 3 hides the overlay and loads item.imgUrl.
 */
package com.zaltenia.chatgpt.core.paint.paint.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.zaltenia.chatgpt.core.paint.bean.CharacterPaintBean
import com.zaltenia.chatgpt.util.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.opensource.svgaplayer.SVGAImageView
import sw.app.R

class CharacterPaintRecordAdapter :
    BaseQuickAdapter<CharacterPaintBean, BaseViewHolder>(R.layout.item_character_paint_record),
    LoadMoreModule {
    /**
     * Example: status 3 with resolution "1024:768" shows only the 4:3 view and loads imgUrl into
     * it, because 1024/768 reduces to 4/3. Every branch sets all four image views, so a view shown
     * for a previous record never stays visible beside the new one.
     */
    override fun convert(holder: BaseViewHolder, item: CharacterPaintBean) {
        // Removes the listener that the previous bind stored in the tag, which keeps one listener
        // per itemView. The cast requires that nothing else writes this tag.
        if (null != holder.itemView.tag) {
            holder.itemView.removeOnAttachStateChangeListener(holder.itemView.tag as View.OnAttachStateChangeListener)
        }

        val listener = object : View.OnAttachStateChangeListener {
            // Restarts the SVGA animation whenever the row is attached to the window again,
            // regardless of status.
            override fun onViewAttachedToWindow(v: View) {
                if (null != holder.getView<View>(R.id.iv_process)) {
                    holder.getView<SVGAImageView>(R.id.iv_process).startAnimation()
                }
            }

            override fun onViewDetachedFromWindow(v: View) {

            }
        }
        holder.itemView.addOnAttachStateChangeListener(listener)
        holder.itemView.tag = listener


        val iv_paint_content_1_1 = holder.getView<ImageView>(R.id.iv_paint_content_1_1)
        val iv_paint_content_3_4 = holder.getView<ImageView>(R.id.iv_paint_content_3_4)
        val iv_paint_content_4_3 = holder.getView<ImageView>(R.id.iv_paint_content_4_3)
        val iv_paint_content_2_3 = holder.getView<ImageView>(R.id.iv_paint_content_2_3)
        //文字描述
        val clProcess = holder.getView<LinearLayout>(R.id.cl_process)
        val tvProcess = holder.getView<TextView>(R.id.tv_process)
        val ivProcessSVGA = holder.getView<SVGAImageView>(R.id.iv_process)
        val ivPaintFailNew = holder.getView<ImageView>(R.id.iv_paint_fail_new)

        // Status 0 shows the fail icon. Any status other than 0 and 3 starts the SVGA animation
        // directly, because a row that is already attached gets no attach callback on rebind.
        if (item.status == 3) {
            clProcess.visibility = View.GONE
        } else {
            clProcess.visibility = View.VISIBLE

            if (item.status == 0) {
                ivPaintFailNew.visibility = View.VISIBLE
                ivProcessSVGA.visibility = View.GONE
            } else {
                ivPaintFailNew.visibility = View.GONE
                ivProcessSVGA.visibility = View.VISIBLE
                ivProcessSVGA.startAnimation()
            }
        }

        // Any status but 3 shows the 2:3 placeholder regardless of resolution. Only three
        // resolutions have a view: 768:768 as 1:1, 1024:768 as 4:3 and 768:1024 as 3:4. Any other
        // value uses the 2:3 view.
        if (item.status != 3) {
            //生图中,或者失败
            iv_paint_content_1_1.visibility = View.GONE

            iv_paint_content_3_4.visibility = View.GONE
            iv_paint_content_4_3.visibility = View.GONE
            iv_paint_content_2_3.visibility = View.VISIBLE
            loadImage(item.status, tvProcess, iv_paint_content_2_3, item.imgUrl)

        } else {
            //生图成功
            when (item.resolution) {
                "768:768" -> {
                    //1x1
                    iv_paint_content_1_1.visibility = View.VISIBLE

                    iv_paint_content_3_4.visibility = View.GONE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.GONE
                    loadImage(item.status, tvProcess, iv_paint_content_1_1, item.imgUrl)
                }

                "1024:768" -> {

                    //1024x768
                    iv_paint_content_1_1.visibility = View.GONE

                    iv_paint_content_3_4.visibility = View.GONE
                    iv_paint_content_4_3.visibility = View.VISIBLE
                    iv_paint_content_2_3.visibility = View.GONE
                    loadImage(item.status, tvProcess, iv_paint_content_4_3, item.imgUrl)
                }
                "768:1024" -> {
                    //768x1024
                    iv_paint_content_1_1.visibility = View.GONE

                    iv_paint_content_3_4.visibility = View.VISIBLE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.GONE
                    loadImage(item.status, tvProcess, iv_paint_content_3_4, item.imgUrl)
                }
                else -> {
                    // Reached for any resolution besides the three listed, such as "1792:1024" or
                    // "1:1".
                    iv_paint_content_1_1.visibility = View.GONE
                    iv_paint_content_3_4.visibility = View.GONE
                    iv_paint_content_4_3.visibility = View.GONE
                    iv_paint_content_2_3.visibility = View.VISIBLE
                    loadImage(item.status, tvProcess, iv_paint_content_2_3, item.imgUrl)
                }
            }
        }


    }


    /**
     * Follows the same status table as AllPaintRecordAdapter.loadImage. Statuses 0, 1 and 2 set a
     * text and a black background without loading a picture. Status 3 sets the success text and
     * loads imgUrl through ImageUtils.loadImgPaint. Any other value leaves the previous text and
     * view untouched.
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
                ImageUtils.loadImgPaint(imageView, imgUrl)
            }

            else -> {

            }
        }


    }
}
