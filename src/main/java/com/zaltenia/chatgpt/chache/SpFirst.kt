/*
 * Keeps one global Boolean flag under I_KNOW, not tied to any user, that reads false until saved.
 */
package com.zaltenia.chatgpt.chache

import com.sw.basiclib.utils.SPUtils

/**
 * 记录首次参数
 */
object SpFirst {
    private const val I_KNOW = "I_KNOW"


    // 保存我知道了  不再repo
    @JvmStatic
    fun saveIKnow(isKnow: Boolean) {
        SPUtils.put(I_KNOW, isKnow)
    }

    @JvmStatic
    fun getIsKnow(): Boolean {
        return SPUtils.get(I_KNOW, false) as Boolean
    }

}
