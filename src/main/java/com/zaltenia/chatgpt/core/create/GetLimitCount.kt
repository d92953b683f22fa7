/*
 * Fetches the count limit record by passing the saved user token to ChatService; as a suspend
 * function it must be called from a coroutine.
 */
package com.zaltenia.chatgpt.core.create

import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

suspend fun getLimitCount(): BodyResult<CountLimitBean?> {
    val service: ChatService = RetrofitUtils.getService(ChatService::class.java)
    val token = SpUser.getToken()
    return service.getLimitCount(token)
}
