/*
 * Fetches the current user's usage-limit data by calling ChatService.getLimitCount with the token
 * saved in SpUser; it must run inside a coroutine.
 */
package com.zaltenia.chatgpt.core.main.voice

import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

suspend fun fetchLimitCount(): BodyResult<CountLimitBean?> {
    val service = RetrofitUtils.getService(ChatService::class.java)
    val token = SpUser.getToken()
    return service.getLimitCount(token)
}
