/*
 * Each row shows the question bubble for user rows and the answer block for answer rows, and the
 * feedback label changes once satisfactionStatus is 2. A long press on an answer's text builds a
 * four-item popup menu. The chosen action goes, with the row's position or text, to the single
 * registered listener; with no listener set, the choice does nothing.
 */
package com.zaltenia.chatgpt.core.main.tool.adapter

import android.view.View
import android.widget.PopupMenu
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.chatgpt.data.bean.ToolChatAIInfoBean
import sw.app.R

/** A tool chat's messages; a long press on an answer offers copy, read aloud, collect and share. */
class ToolChatAdapter : BaseQuickAdapter<ToolChatAIInfoBean, BaseViewHolder>(R.layout.item_tool_chat) {
    interface PopItemClickListener {
        fun collect(position: Int)
        fun copy(str: String)
        fun speak(position: Int, str: String)
        fun share(position: Int)
    }

    private var popItemClickListener: PopItemClickListener? = null

    fun setOnPopItemClickListener(listener: PopItemClickListener) { popItemClickListener = listener }

    init {
        // Taps on the lock, the speech animation and the feedback label go to the adapter's
        // child-click listener, not to the row click.
        addChildClickViewIds(R.id.cl_lock, R.id.svga_ai_speech, R.id.tv_satisfaction)
    }

    override fun convert(holder: BaseViewHolder, item: ToolChatAIInfoBean) {
        holder.setGone(R.id.tv_user_content, item.isAi).setText(R.id.tv_user_content, item.question)
        holder.setGone(R.id.ll_ai, !item.isAi).setText(R.id.tv_ai_content, item.content)
        holder.setText(R.id.tv_satisfaction, if (item.satisfactionStatus == 2) "已反馈" else "反馈")
        holder.getView<View>(R.id.tv_ai_content).setOnLongClickListener { v ->
            val position = getItemPosition(item)
            PopupMenu(context, v).apply {
                // Item ids 0 to 3 stand, in order, for copy, read aloud, collect and share; any
                // other id also ends up at share.
                menu.add(0, 0, 0, "复制"); menu.add(0, 1, 1, "朗读"); menu.add(0, 2, 2, "收藏"); menu.add(0, 3, 3, "分享")
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        0 -> popItemClickListener?.copy(item.content)
                        1 -> popItemClickListener?.speak(position, item.content)
                        2 -> popItemClickListener?.collect(position)
                        else -> popItemClickListener?.share(position)
                    }
                    true
                }
            }.show()
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }
}
