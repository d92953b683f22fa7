/*
 * Builds a one-entry parameter map with Config.STYLE_ID under "styleId", then sends it with the
 * stored token to ChatService.getHotWords and returns that result.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.zaltenia.chatgpt.config.Config
import com.zaltenia.chatgpt.core.main.chat.bean.HotWordBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

suspend fun fetchHotWords(): BodyResult<HotWordBean> {
    val params = HashMap<String?, Any?>()
    params["styleId"] = Config.STYLE_ID
    return RetrofitUtils.getService(ChatService::class.java).getHotWords(SpUser.getToken(), params)
}
