package com.zaltenia.constant

import com.sw.basiclib.http.BaseHttpConfig

object HttpConstant {
    /** Base of the app server's Retrofit API (…/miniapp/); may be switched to a mirror at runtime. */
    var BASE_URL: String = BaseHttpConfig.MINI_APP_URL
    /** Host of the sensitive-word files (static/word/...) the splash loads. */
    var WORD_URL: String = "https://www.wordlist.example/"
}
