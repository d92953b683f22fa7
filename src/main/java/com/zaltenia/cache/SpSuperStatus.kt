/*
 * Persists one on/off switch; unlike the other flags it reads back as true when nothing has been
 * saved.
 */
package com.zaltenia.cache

import com.sw.basiclib.utils.SPUtils
import kotlin.jvm.JvmStatic

object SpSuperStatus {

    private const val OPEN_SUPER = "OPEN_SUPER"

    @JvmStatic
    fun setSuper(openSuper: Boolean) {
        SPUtils.put(OPEN_SUPER, openSuper)
    }

    @JvmStatic
    fun openSuper() = SPUtils.get(OPEN_SUPER, true) as Boolean
}
