package com.zaltenia.chatgpt.core.feedback.bean

class AnswerFeedBackListBean
