/*
 * Saves and reads one comment text string through SPUtils, passing an empty string as the default
 * when reading.
 */
package com.zaltenia.chatgpt.chache

import com.sw.basiclib.utils.SPUtils

object SpGoodCommentText {
    private const val CACHE_GOOD_COMMENT_TEXT = "CACHE_GOOD_COMMENT_TEXT"

    @JvmStatic
    fun getGoodCommentText(): String {
        return SPUtils.get(CACHE_GOOD_COMMENT_TEXT, "") as String
    }

    @JvmStatic
    fun setGoodCommentText(msg: String) {
        SPUtils.put(CACHE_GOOD_COMMENT_TEXT, msg)
    }
}
