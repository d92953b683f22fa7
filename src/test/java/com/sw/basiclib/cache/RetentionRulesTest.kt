/*
 * Checks two date rules kept in preferences. SpPermission allows the permission ask once per
 * calendar day, using a yyyyMMdd date under PERMISSION_TIME. SpRetained counts register days from
 * a millisecond time under REGISTER_TIME. The tests move the stored values back with SPUtils.put
 * instead of changing the clock, so these keys and formats must match the ones those classes use.
 */
package com.sw.basiclib.cache

import com.sw.basiclib.advertisement.cache.SpRetained
import com.sw.basiclib.base.BaseApplication
import com.sw.basiclib.utils.DateUtil
import com.sw.basiclib.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Calendar
import java.util.Date

/** The day rules the start flow rests on: the once-a-day permission ask and the retention days. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class RetentionRulesTest {

    @Test
    fun permissionIsAskedOncePerCalendarDay() {
        assertTrue(SpPermission.isShowPermission)
        SpPermission.saveShowPermissionTime()
        assertFalse(SpPermission.isShowPermission)
        // Yesterday's date in the same yyyyMMdd form differs from today, so the ask is allowed
        // again.
        SPUtils.put("PERMISSION_TIME", DateUtil.format("yyyyMMdd", DateUtil.addDay(Date(), -1)))
        assertTrue(SpPermission.isShowPermission)
    }

    @Test
    fun registerDaysCountCalendarDaysAndHours() {
        assertFalse(SpRetained.isSaveRegisterTime())
        assertFalse(SpRetained.isRegisterFirstDay())
        SpRetained.saveRegisterTime()
        assertTrue(SpRetained.isRegisterFirstDay())
        assertFalse(SpRetained.isRegister24H())

        // Yesterday at 12 o'clock is one calendar day back, yet at 09:00 today only 21 hours have
        // passed. Day 1 here therefore counts calendar days, not elapsed time.
        val yesterdayNoon = Calendar.getInstance().apply {
            add(Calendar.DAY_OF_MONTH, -1); set(Calendar.HOUR_OF_DAY, 12)
        }.timeInMillis
        SPUtils.put("REGISTER_TIME", yesterdayNoon)
        assertEquals(1, SpRetained.getRegisterDay())
        assertTrue(SpRetained.isRegisterSecondDay())

        // isRegister24H holds at 25 hours back but not at 7 days back, so it is a window after the
        // 24-hour mark, not simply "past 24 hours".
        SPUtils.put("REGISTER_TIME", System.currentTimeMillis() - 25 * 3600 * 1000L)
        assertTrue(SpRetained.isRegister24H())
        SPUtils.put("REGISTER_TIME", System.currentTimeMillis() - 7 * 24 * 3600 * 1000L)
        assertEquals(7, SpRetained.getRegisterDay())
        assertFalse(SpRetained.isRegister24H())
    }
}
