package com.zaltenia.chatgpt.core.feedback.dialog

import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.zaltenia.chatgpt.data.bean.ToolChatAIInfoBean

/**
 * Rates one home-chat answer with the tool chat's dialog: the row's id is submitted, with the
 * question as the word at issue when the answer was refused as sensitive.
 */
class ChatAnswerFeedbackDialog(bean: ChatAIInfoBean) :
    ToolAnswerFeedbackDialog(answerOf(bean.id, bean.question, bean.content, bean.isSensitive))

/** The tool chat's answer row that the feedback dialog reads, for an answer of another chat. */
internal fun answerOf(id: Long, question: String, content: String, isSensitive: Boolean) = ToolChatAIInfoBean().also {
    it.question = question
    it.content = content
    it.chatId = id.toInt()
    it.sensitiveWord = if (isSensitive) question else ""
}
