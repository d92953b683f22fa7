package com.zaltenia.chatgpt.core.subscription.bean

/** Members' reviews (chat/getAppraiseList). */
class CommentBean
