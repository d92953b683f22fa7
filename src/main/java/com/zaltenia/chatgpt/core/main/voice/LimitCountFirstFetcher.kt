/*
 * Fetches usage-limit data exactly as fetchLimitCount does: it gets ChatService from
 * RetrofitUtils, reads the saved token from SpUser and suspends on getLimitCount.
 */
package com.zaltenia.chatgpt.core.main.voice

import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

suspend fun fetchLimitCountFirst(): BodyResult<CountLimitBean?> {
    val service = RetrofitUtils.getService(ChatService::class.java)
    val token = SpUser.getToken()
    return service.getLimitCount(token)
}
