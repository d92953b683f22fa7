package com.zaltenia.chatgpt.core.user.bean

/** One choice of SelectFreeTypeDialog; select marks the chosen row. */
class FreeTypeBean(var type: Int, var typeName: String, var select: Boolean)
