package com.zaltenia.chatgpt.util

import android.util.Base64

object Base64Util {
    /** The UTF-8 text a Base64 string encodes ("" for null). */
    @JvmStatic
    fun decodeBase64(data: String?): String = data?.let { String(Base64.decode(it, Base64.DEFAULT), Charsets.UTF_8) } ?: ""
}
