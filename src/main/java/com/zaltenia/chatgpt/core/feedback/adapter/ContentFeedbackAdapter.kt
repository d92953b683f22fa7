package com.zaltenia.chatgpt.core.feedback.adapter

import com.zaltenia.chatgpt.core.feedback.bean.AnswerFeedBackListBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import sw.app.R

/** One feedback per row: what was reported and the reply (or that none came yet). */
class ContentFeedbackAdapter :
    BaseQuickAdapter<AnswerFeedBackListBean.Item, BaseViewHolder>(R.layout.item_content_feedback) {

    override fun convert(holder: BaseViewHolder, item: AnswerFeedBackListBean.Item) {
        holder.setText(R.id.tv_content, item.content)
        holder.setText(R.id.tv_reply, if (item.reply.isEmpty()) "待回复" else item.reply)
    }
}
