package com.zaltenia.module.main.video.bean

/** Today's treasure boxes: how many are left, ms until the next one opens (0 = now), ms between boxes. */
class BoxInfoBean {
    var dailyBoxCount: Int = 0
    var nextTime: Long = 0
    var between: Long = 0
}
