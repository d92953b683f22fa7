package com.zaltenia.chatgpt.core.user.bean

/** The user's good-review reward record. */
class ChatPraiseRecordBean
