/*
 * Formats and shifts dates with Calendar and SimpleDateFormat, using the device's default time
 * zone and locale. Each method builds its own Calendar and formatter, so no state is kept between
 * calls. The day-boundary helpers work on the current local day, and getOffsetBegin builds on
 * getBeginTime.
 */
package com.sw.basiclib.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

object DateUtil {

    @JvmStatic
    fun format(format: String, date: Date): String {
        return SimpleDateFormat(format).format(date)
    }

    fun before(format: String, date: Date, before: Int): String {
        val simpleDateFormat = SimpleDateFormat(format)
        val calendar = Calendar.getInstance()
        calendar.time = date
        // A negative value for before moves the date forward. Calendar rolls over months and years
        // as needed.
        calendar.add(Calendar.DATE, -before)
        return simpleDateFormat.format(calendar.time)
    }

    /**
     * Example: 90061000 ms is 1 day, 1 h, 1 min and 1 s, giving "1天 01:01:01". Under one day the
     * day part is left out, so 3661000 gives "01:01:01".
     */
    fun longTimeToDay(ms: Long): String {
        val ss = 1000
        val mi = ss * 60
        val hh = mi * 60
        val dd = hh * 24

        val day = ms / dd
        val hour = (ms - day * dd) / hh
        val minute = (ms - day * dd - hour * hh) / mi
        val second = (ms - day * dd - hour * hh - minute * mi) / ss

        val strDay = day.toString()
        val strHour = hour.toString()
        val strMinute = minute.toString()
        val strSecond = second.toString()

        val buffer = StringBuffer()

        if (day > 0) {
            buffer.append("$strDay" + "天 ")
        }
        // For non-negative ms these checks are always true, so hours, minutes and seconds are
        // always written, each padded to two digits.
        if (hour >= 0) {
            buffer.append(if (strHour.length == 1) "0$strHour:" else "$strHour:")
        }
        if (minute >= 0) {
            buffer.append(if (strMinute.length == 1) "0$strMinute:" else "$strMinute:")
        }
        if (second >= 0) {
            if (strSecond.length == 1) {
                buffer.append("0$second")
            } else {
                buffer.append(second)
            }
        }
        return buffer.toString()
    }

    //当天开始时间 00:00:00
    fun getBeginTime(): Date {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // MILLISECOND is set to 0 as well, so the result is exactly midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
        return calendar.time
    }


    fun addDay(date: Date, days: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        // add carries across year boundaries; for example, Dec 31 plus 1 day gives Jan 1 of the
        // next year.
        calendar.add(Calendar.DAY_OF_YEAR, days)
        return calendar.time
    }

    fun addHour(date: Date, hour: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.HOUR_OF_DAY, hour)
        return calendar.time
    }

    //当天结束时间23:59:59
    fun getEndTime(): Date {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        // Milliseconds keep their current value, so the result lies somewhere within the second
        // 23:59:59.
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        return calendar.time
    }
    //当天开始到当前时间过去的秒数
    fun getOffsetBegin(): Long {
        val now = System.currentTimeMillis()
        val begin = getBeginTime().time
        // Integer division truncates the result to whole seconds since local midnight.
        return (now - begin) / 1000
    }


    @JvmStatic
    fun getNowDate(): String {
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val now = Date(System.currentTimeMillis())
        return formatter.format(now)
    }

    @JvmStatic
    fun getBeforeMinuteTime(time: Int): String {
        val calendar = Calendar.getInstance()
        // Calendar is lenient, so a negative minute borrows from the hour. For example, 10:05 with
        // time 10 becomes 09:55.
        calendar.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE) - time)
        return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.time)
    }

    @JvmStatic
    fun getTimeString(format: String, time: String): String {
        // time must be epoch milliseconds written as decimal digits; otherwise toLong throws
        // NumberFormatException.
        return SimpleDateFormat(format).format(Date(time.toLong()))
    }

}
