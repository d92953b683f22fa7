package com.zaltenia.chatgpt.core.paint.bean

/** A notice shown above the chat. */
class ChatNoticeBean(val content: String?)
