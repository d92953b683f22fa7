package com.sw.basiclib.cache.user

/** Days with a valid login toward a cash-out step, and today's count (server reply, kept by SpUser). */
class ValidLoginDayBean {
    var validDay: Int = 0
    /** The cash-out step (count) the days were asked for. */
    var count: Int = 0
    var todayCount: Int = 0
}
