package com.zaltenia.constant

import com.sw.basiclib.http.BaseHttpConfig

object HttpConstant {
    /** Base of the app server's Retrofit API (…/miniapp/); may be switched to a mirror at runtime. */
    var BASE_URL: String = BaseHttpConfig.MINI_APP_URL
}
