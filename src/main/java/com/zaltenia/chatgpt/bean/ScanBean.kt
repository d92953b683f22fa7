/*
 * Holds a scan result: direction and id numbers, plus a nullable list of text items and its count.
 */
package com.zaltenia.chatgpt.bean

class ScanBean {
    var direction = 0
    var log_id: Long = 0
    var words_result: ArrayList<WordItem>? = null
    var words_result_num = 0

    class WordItem{
        var words: String = ""
    }
}
