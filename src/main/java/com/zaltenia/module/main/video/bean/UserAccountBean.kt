package com.zaltenia.module.main.video.bean

/** videoNew/getUserAccount: gold (in all and per source), balance, points, lottery and video counts, level. */
class UserAccountBean(
    val gold: Int, val gold1: Int, val gold2: Int, val gold3: Int, val gold4: Int, val balance: Float,
    val integral: Int, val wheelCount: Int, val videoCount: Int, val level: Int
)
