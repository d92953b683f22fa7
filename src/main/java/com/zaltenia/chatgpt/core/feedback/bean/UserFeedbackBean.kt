package com.zaltenia.chatgpt.core.feedback.bean

/** The feedback record the server made for an answer. */
class UserFeedbackBean(var id: Int = 0)
