/*
 * Keeps an OCR initialization flag and a token string in SPUtils, read with defaults of false and
 * an empty string.
 */
package com.zaltenia.chatgpt.chache

import com.sw.basiclib.utils.SPUtils

object SpOcr {
    private const val OCR_INIT = "ocr_init"
    private const val OCR_TOKEN = "ocr_token"

    /**
     * OCRinit
     */
    @JvmStatic
    fun saveInit(init: Boolean) {
        SPUtils.put(OCR_INIT, init)
    }

    @JvmStatic
    fun getInit(): Boolean {
        return SPUtils.get(OCR_INIT, false) as Boolean
    }

    @JvmStatic
    fun saveOcrToken(token: String) {
        SPUtils.put(OCR_TOKEN, token)
    }

    @JvmStatic
    fun getOcrToken(): String {
        return SPUtils.get(OCR_TOKEN, "") as String
    }

    @JvmStatic
    fun clear() {
        // Both keys are removed, so afterwards the getters fall back to their defaults of false
        // and an empty string.
        SPUtils.remove(OCR_INIT)
        SPUtils.remove(OCR_TOKEN)
    }
}
