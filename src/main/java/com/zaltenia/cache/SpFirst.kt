/*
 * Persists one boolean acknowledgement flag, read back with false as the default.
 */
package com.zaltenia.cache

import com.sw.basiclib.utils.SPUtils
import kotlin.jvm.JvmStatic

object SpFirst {

    private const val I_KNOW = "I_KNOW"

    @JvmStatic
    fun saveIKnow(isKnow: Boolean) {
        SPUtils.put(I_KNOW, isKnow)
    }

    @JvmStatic
    fun getIsKnow() = SPUtils.get(I_KNOW, false) as Boolean
}
