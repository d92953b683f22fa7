package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils
import java.util.Calendar

/** The device's first-start ("register") time and the retention days counted from it. */
object SpRetained {
    private const val REGISTER_TIME = "REGISTER_TIME"
    private const val DAY = 24 * 60 * 60 * 1000L

    @JvmStatic
    fun saveRegisterTime() {
        SPUtils.put(REGISTER_TIME, System.currentTimeMillis())
    }

    @JvmStatic
    fun isSaveRegisterTime(): Boolean = registerTime() > 0

    /** Calendar days from the register day to today: 0 on that day, 1 on the next; -1 if never saved. */
    @JvmStatic
    fun getRegisterDay(): Int {
        val time = registerTime()
        if (time <= 0) return -1
        return Math.round((startOfDay(System.currentTimeMillis()) - startOfDay(time)).toDouble() / DAY).toInt()
    }

    @JvmStatic
    fun isRegisterFirstDay(): Boolean = getRegisterDay() == 0

    @JvmStatic
    fun isRegisterSecondDay(): Boolean = getRegisterDay() == 1

    /** True from 24 to 48 hours after the register time. */
    @JvmStatic
    fun isRegister24H(): Boolean {
        val time = registerTime()
        if (time <= 0) return false
        val elapsed = System.currentTimeMillis() - time
        return elapsed >= DAY && elapsed < 2 * DAY
    }

    private fun registerTime(): Long = SPUtils.get(REGISTER_TIME, 0L) as Long

    private fun startOfDay(ms: Long): Long = Calendar.getInstance().apply {
        timeInMillis = ms
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
}
