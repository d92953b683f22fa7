/*
 * Records two independent boolean initialization flags for sensitive-word data in SPUtils, each
 * reading false until set.
 */
package com.zaltenia.chatgpt.chache

import com.sw.basiclib.utils.SPUtils

object SpSensitiveWord {
    private const val SENSITIVE_WORD_TYPE_2 = "sensitive_word_type_2"//第二类敏感词库是否初始化完成
    @JvmStatic
    fun setWordsType2Init(init: Boolean) {
        SPUtils.put(SENSITIVE_WORD_TYPE_2, init)
    }

    @JvmStatic
    fun getWordsType2Init(): Boolean {
        return SPUtils.get(SENSITIVE_WORD_TYPE_2, false) as Boolean
    }

    /**
     * This flag and the type-2 flag use separate keys, so setting one leaves the other unchanged.
     */
    private const val SENSITIVE_INIT = "sensitive_init"

    @JvmStatic
    fun setWordsInit(init: Boolean) {
        SPUtils.put(SENSITIVE_INIT, init)
    }

    @JvmStatic
    fun getWordsInit(): Boolean {
        return SPUtils.get(SENSITIVE_INIT, false) as Boolean
    }
}
