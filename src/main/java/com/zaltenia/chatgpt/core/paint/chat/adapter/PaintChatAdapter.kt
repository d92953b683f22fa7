/*
 * Binds each chat row: user rows show only the question, and painter rows show the reply, or a
 * drawing notice while thinking, plus the picture when it has a URL. Clicks on the picture are
 * routed as child clicks, and a long press passes the row's text to the copy listener.
 */
package com.zaltenia.chatgpt.core.paint.chat.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.chatgpt.data.bean.PaintChatAIInfoBean
import com.zaltenia.chatgpt.util.ImageUtils
import sw.app.R

/** The drawing chat's rows: the user's question, or the painter's reply with its picture; a long press copies the text. */
class PaintChatAdapter : BaseQuickAdapter<PaintChatAIInfoBean, BaseViewHolder>(R.layout.item_paint_chat) {
    private var popListener: PopItemClickListener? = null

    init {
        // Registers the picture as a child view, so taps on it reach the adapter's child-click
        // listener.
        addChildClickViewIds(R.id.iv_ai_content)
    }

    fun setOnPopItemClickListener(listener: PopItemClickListener) {
        popListener = listener
    }

    override fun convert(holder: BaseViewHolder, item: PaintChatAIInfoBean) {
        holder.setText(R.id.tv_question, if (item.isAi) "" else item.question)
        holder.setText(R.id.tv_content, if (!item.isAi) "" else if (item.thinking) "画家正在绘画中..." else item.content)
        val image = holder.getView<ImageView>(R.id.iv_ai_content)
        // Shown only for painter rows whose URL is not empty, and the picture is loaded only then.
        image.visibility = if (item.isAi && item.imgUrl.isNotEmpty()) View.VISIBLE else View.GONE
        if (image.visibility == View.VISIBLE) ImageUtils.loadImgPaint(image, item.imgUrl)
        holder.itemView.setOnLongClickListener {
            // Returning true consumes the long press even when no listener is set.
            popListener?.copy(if (item.isAi) item.content else item.question); true
        }
    }

    interface PopItemClickListener {
        fun copy(str: String)
    }
}
