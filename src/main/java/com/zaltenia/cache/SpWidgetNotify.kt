/*
 * Persists three independent widget notification switches (default, mission and reminder). Each
 * has its own fixed key with no date stamp, so a saved value lasts until it is overwritten. All
 * three read back as false when nothing has been saved.
 */
package com.zaltenia.cache

import com.sw.basiclib.utils.SPUtils
import kotlin.jvm.JvmStatic

object SpWidgetNotify {

    private const val WIDGET_DEFAULT = "WIDGET_DEFAULT"

    @JvmStatic
    fun setDefault(notify: Boolean) {
        SPUtils.put(WIDGET_DEFAULT, notify)
    }

    @JvmStatic
    fun getDefault() = SPUtils.get(WIDGET_DEFAULT, false) as Boolean


    private const val WIDGET_MISSION = "WIDGET_MISSION"


    @JvmStatic
    fun setMission(notify: Boolean) {
        SPUtils.put(WIDGET_MISSION, notify)
    }

    @JvmStatic
    fun getMission() = SPUtils.get(WIDGET_MISSION, false) as Boolean

    private const val WIDGET_REMINDER = "WIDGET_REMINDER"

    @JvmStatic
    fun setReminder(notify: Boolean) {
        SPUtils.put(WIDGET_REMINDER, notify)
    }

    @JvmStatic
    fun getReminder() = SPUtils.get(WIDGET_REMINDER, false) as Boolean
}
