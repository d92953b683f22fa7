/*
 * Suspends while the chat service looks up violation information for the cached user token; the
 * returned body may carry no bean.
 */
package com.zaltenia.chatgpt.core.main.tool

import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

internal suspend fun searchViolationInfoRequest(): BodyResult<ViolationInfoAlterBean?> {
    return RetrofitUtils.getService(ChatService::class.java).searchViolationInfo(
        SpUser.getToken()
    )
}
