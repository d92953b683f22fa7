package com.zaltenia.module.main.task.bean

/** Reply of a sign-in: the gold granted for today's day of the streak. */
class SignBean {
    var cpm: Float = 0f
    var getGold: Int = 0
}
