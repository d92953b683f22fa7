/*
 * Reads the display height and the status bar height, in pixels, from the system Resources rather
 * than from any app or activity context.
 */
package com.zaltenia.utils

import android.content.res.Resources
import com.zaltenia.base.StatusBarConst

object ScreenUtil {

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

    /** 0 when the platform has no status bar dimen. */
    @JvmStatic
    fun getStatusBarHeight(): Int {
        val res = Resources.getSystem()
        val id = res.getIdentifier(StatusBarConst.STATUS_BAR_HEIGHT, "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
