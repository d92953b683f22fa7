/*
 * Keeps a per-day claimed flag for the daily red packet, with the key stamped yyyyMMdd so it
 * starts over each day.
 */
package com.zaltenia.cache

import com.sw.basiclib.utils.DateUtil
import com.sw.basiclib.utils.SPUtils
import java.util.Date
import kotlin.jvm.JvmStatic

object SpDailyRedPacket {

    private const val DAILY_RED_PACKET = "DAILY_RED_PACKET"

    @JvmStatic
    fun setDailyCash(isGet: Boolean) {
        SPUtils.put("$DAILY_RED_PACKET${DateUtil.format("yyyyMMdd", Date())}", isGet)
    }

    @JvmStatic
    fun getDailyCash() =
        SPUtils.get("$DAILY_RED_PACKET${DateUtil.format("yyyyMMdd", Date())}", false) as Boolean


}
