package com.sw.basiclib.cache.user

import com.sw.basiclib.utils.SPUtils

/** Single user values kept by key in SPUtils: the word lists CreateViewModel fetches and its login flag. */
object UserInfoCache {
    const val KEY_IS_PINYIN = "user_is_pinyin"

    @JvmStatic
    fun set(key: String, value: Any) = SPUtils.put(key, value)
}
