package com.zaltenia.module.main.video.bean

/** The sign-in week: gold of each day, days already signed in the streak, whether today is signed. */
class SignInfoBean {
    var posId: String? = null
    var signGoldsList: List<Int>? = null
    var signDays: Int = 0
    var todaySign: Boolean? = null
}
