package com.zaltenia.chatgpt.core.main.chat.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import io.noties.markwon.Markwon
import sw.app.R

/** Fills the answer bubble of a chat row: the text (as Markdown when asked); a long press offers copy, read aloud, collect and share. */
class ChatAiItemHelper(
    private val context: Context, private val view: ViewGroup, private val position: Int, private val markwon: Markwon
) {
    fun getChatItemView(bean: ChatAIInfoBean, showMarkDown: Boolean, listener: ChatAdapter.PopItemClickListener) {
        val tv = view.findViewById<TextView>(R.id.tv_ai_content)
        if (showMarkDown) markwon.setMarkdown(tv, bean.content) else tv.text = bean.content
        tv.setOnLongClickListener { v ->
            PopupMenu(context, v).apply {
                menu.add(0, 0, 0, "复制"); menu.add(0, 1, 1, "朗读"); menu.add(0, 2, 2, "收藏"); menu.add(0, 3, 3, "分享")
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        0 -> listener.copy(bean.content)
                        1 -> listener.speak(position, bean.content)
                        2 -> listener.collect(position)
                        else -> listener.share(position)
                    }
                    true
                }
            }.show()
            true
        }
    }
}

/** Fills the question bubble of a chat row; long press asks it again. */
class ChatUserItemHelper(private val context: Context, private val view: ViewGroup, private val position: Int) {
    fun getChatItemView(bean: ChatAIInfoBean, listener: ChatAdapter.PopItemClickListener) {
        val tv = view.findViewById<TextView>(R.id.tv_user_content)
        tv.text = bean.content
        tv.setOnLongClickListener { listener.askAgain(position); true }
    }
}
