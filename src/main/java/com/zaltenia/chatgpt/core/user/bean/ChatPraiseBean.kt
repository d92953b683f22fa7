package com.zaltenia.chatgpt.core.user.bean

/** The good-review text the user is asked to post. */
class ChatPraiseBean(val content: String?)
