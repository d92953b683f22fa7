/*
 * Shows each prepared question's subTitle in a row; a tap on that text goes to whatever
 * child-click listener the host sets on the adapter.
 */
package com.zaltenia.chatgpt.core.main.chat.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.chatgpt.core.main.chat.bean.HotWordBean
import sw.app.R

/** The prepared questions above the chat list; each one is tappable. */
class ChatHeadAdapter : BaseQuickAdapter<HotWordBean.Item, BaseViewHolder>(R.layout.item_chat_head) {
    init {
        // Without this registration, taps on the text would not reach the child-click listener.
        addChildClickViewIds(R.id.tv_chat_head_content)
    }

    override fun convert(holder: BaseViewHolder, item: HotWordBean.Item) {
        holder.setText(R.id.tv_chat_head_content, item.subTitle)
    }
}
