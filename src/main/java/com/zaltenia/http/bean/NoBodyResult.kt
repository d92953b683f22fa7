package com.zaltenia.http.bean

/** Server reply carrying only a result code (1 = success) and message. */
open class NoBodyResult {
    var resultCode: Int = 0
    var resultMsg: String? = null
}
