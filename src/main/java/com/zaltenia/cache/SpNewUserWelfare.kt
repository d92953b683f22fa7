/*
 * Persists two separate booleans for the new-user welfare: whether it was opened and whether its
 * ad was shown. Both read back with false as the default.
 */
package com.zaltenia.cache

import com.sw.basiclib.utils.SPUtils
import kotlin.jvm.JvmStatic

object SpNewUserWelfare {

    private const val NEW_USER_WELFARE = "NEW_USER_WELFARE"

    private const val NEW_USER_WELFARE_SHOW_AD = "NEW_USER_WELFARE_SHOW_AD"

    @JvmStatic
    fun saveWelfare(openWelfare: Boolean) {
        SPUtils.put(NEW_USER_WELFARE, openWelfare)
    }

    @JvmStatic
    fun getWelfare() = SPUtils.get(NEW_USER_WELFARE, false) as Boolean

    @JvmStatic
    fun saveWelfareAd(openWelfare: Boolean) {
        SPUtils.put(NEW_USER_WELFARE_SHOW_AD, openWelfare)
    }

    @JvmStatic
    fun getWelfareAd() = SPUtils.get(NEW_USER_WELFARE_SHOW_AD, false) as Boolean

}
