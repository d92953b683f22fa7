/*
 * Holds a silence flag, defaulting to true, and an Int between value.
 */
package com.zaltenia.chatgpt.bean

class ViolationInfoAlterBean {
    var silence = true
    var between = 0
}
