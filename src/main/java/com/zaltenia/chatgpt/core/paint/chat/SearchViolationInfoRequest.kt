/*
 * Asks ChatService for the current user's violation info, authenticated by the token cached in
 * SpUser; the body type allows a null result.
 */
package com.zaltenia.chatgpt.core.paint.chat

import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

internal suspend fun searchViolationInfoRequest(): BodyResult<ViolationInfoAlterBean?> {
    return RetrofitUtils.getService(ChatService::class.java)
        .searchViolationInfo(SpUser.getToken())
}
