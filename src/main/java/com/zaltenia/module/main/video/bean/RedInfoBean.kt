package com.zaltenia.module.main.video.bean

/** The video tab's red-packet task: the user's red-packet balance and today's count of rewarded videos. */
class RedInfoBean {
    var balance: Float = 0f
    var todayCount: Int = 0
}
