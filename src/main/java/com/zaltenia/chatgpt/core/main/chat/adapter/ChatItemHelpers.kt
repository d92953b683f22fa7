package com.zaltenia.chatgpt.core.main.chat.adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import io.noties.markwon.Markwon
import sw.app.R

/** Fills the answer bubble of a chat row: the text (as Markdown when asked), long press copies it. */
class ChatAiItemHelper(
    private val context: Context, private val view: ViewGroup, private val position: Int, private val markwon: Markwon
) {
    fun getChatItemView(bean: ChatAIInfoBean, showMarkDown: Boolean, listener: ChatAdapter.PopItemClickListener) {
        val tv = view.findViewById<TextView>(R.id.tv_ai_content)
        if (showMarkDown) markwon.setMarkdown(tv, bean.content) else tv.text = bean.content
        tv.setOnLongClickListener { listener.copy(bean.content); true }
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
