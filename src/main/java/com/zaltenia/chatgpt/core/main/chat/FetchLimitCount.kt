/*
 * Suspends on ChatService.getLimitCount with the token from SpUser and returns its BodyResult,
 * whose payload may be null.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

suspend fun fetchLimitCount(): BodyResult<CountLimitBean?> {
    return RetrofitUtils.getService(ChatService::class.java).getLimitCount(SpUser.getToken())
}
