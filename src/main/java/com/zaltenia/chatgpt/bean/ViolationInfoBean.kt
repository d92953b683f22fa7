/*
 * Holds a violation count, time strings, a word and flags; type is a String defaulting to "0".
 */
package com.zaltenia.chatgpt.bean

class ViolationInfoBean {
    var violationCount = 0
    var violationStartTime = ""
    var violationEndTime = ""
    var type = "0"
    var word = ""
    var silence = false
    var isFirst = false
}
