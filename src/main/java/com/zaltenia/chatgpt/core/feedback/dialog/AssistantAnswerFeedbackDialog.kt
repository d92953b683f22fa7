package com.zaltenia.chatgpt.core.feedback.dialog

import com.zaltenia.chatgpt.data.bean.AssistantChatAIInfoBean

/** Rates one assistant answer, as ChatAnswerFeedbackDialog does for the home chat. */
class AssistantAnswerFeedbackDialog(bean: AssistantChatAIInfoBean) :
    ToolAnswerFeedbackDialog(answerOf(bean.id, bean.question, bean.content, bean.isSensitive))
