/*
 * Holds login data: feature limits, a silence flag, user identity, points, violation details and
 * several token and time strings. Every property is a val with a literal default, so Kotlin code
 * cannot reassign any of them after construction.
 */
package com.zaltenia.chatgpt.bean

/**
 * 登录
 */
class LoginBean {
    val countLimit = 0

    // AI聊
    val aiLimit = 0

    // AI助理
    val assistLimit = 0

    // AI绘画
    val drawLimit = 0

    // AI百宝箱
    val toolLimit = 0

    // 是否禁言
    val silence = false

    // AI电话
    val callLimit = 0

    //    唯一id号
    val userId = 0L

    //    vip/会员点数
    val userPoint = 0
    val userType = 0

    //    违规次数
    val violationCount = 0
    val wordCount = 0
    val wxId: String = ""
    val name: String = ""
    val imgUrl: String = ""
    val appId: String = ""
    /**
     * Unlike the other numeric fields, type and status default to non-zero values.
     */
    val type: Int = 3
    val status: Int = 1
    val outDate: String = ""
    val token: String = ""
    val violationStartTime: String = ""
    val violationEndTime: String = ""
    val phoneToken: String = ""
}
