package com.zaltenia.chatgpt.core.portrait.bean

/** The portrait queries' reply: `{code, msg, data}`, code 1 is success. */
class PortraitResult {
    private val code: Int = 0
    val msg: String? = null
    val data: PortraitListBean? = null

    fun getCode(): Int = code
}
