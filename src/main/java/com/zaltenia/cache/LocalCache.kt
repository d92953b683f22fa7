/*
 * Long values kept through SPUtils; getLong casts whatever SPUtils returns to Long.
 */
package com.zaltenia.cache

import com.sw.basiclib.utils.SPUtils

/** Plain keyed values kept across launches. */
object LocalCache {

    @JvmStatic
    fun cache(key: String, value: Long) {
        SPUtils.put(key, value)
    }

    @JvmStatic
    fun getLong(key: String, default: Long): Long = SPUtils.get(key, default) as Long
}
