/*
 * Persists one alert flag for the sign-in permission, false when nothing has been saved.
 */
package com.zaltenia.cache

import com.sw.basiclib.utils.SPUtils
import kotlin.jvm.JvmStatic

object SpSignPermission {

    private const val SIGN_PERMISSION_ALERT = "SIGN_PERMISSION_ALERT"

    @JvmStatic
    fun setAlert(alert: Boolean) {
        SPUtils.put(SIGN_PERMISSION_ALERT, alert)
    }

    @JvmStatic
    fun getAlert() = SPUtils.get(SIGN_PERMISSION_ALERT, false) as Boolean

}
