/*
 * Holds mutable per-feature usage limits, each an Int that starts at zero until assigned.
 */
package com.zaltenia.chatgpt.bean

class CountLimitBean {
    var countLimit: Int = 0

    // AI聊
    var aiLimit: Int = 0

    // AI助理
    var assistLimit: Int = 0

    // AI绘画
    var drawLimit: Int = 0

    // AI百宝箱
    var toolLimit: Int = 0

    var callLimit: Int = 0
}
