package com.zaltenia.chatgpt.core.paint.bean

/** The uploaded source picture's address. */
class PaintUpLoadBean(val url: String? = null)
