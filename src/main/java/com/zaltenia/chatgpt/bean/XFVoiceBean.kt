/*
 * Holds nested result data: a list of Word items, each holding a list of Cw entries with an Int
 * and nullable String.
 */
package com.zaltenia.chatgpt.bean

class XFVoiceBean {
    var sn = 0
    var isLs = false
    var bg = 0
    var ed = 0
    var ws: ArrayList<Word>? = null

    class Word {
        var bg: Int = 0
        var cw: ArrayList<Cw>? = null

        class Cw {
            var sc: Int = 0
            var w: String? = null
        }
    }
}
