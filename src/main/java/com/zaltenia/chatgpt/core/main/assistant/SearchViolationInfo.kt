/*
 * Queries the current user's violation record through ChatService.searchViolationInfo with the
 * SpUser token; the body type allows a null bean.
 */
package com.zaltenia.chatgpt.core.main.assistant

import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

suspend fun searchViolationInfo(): BodyResult<ViolationInfoAlterBean?> {
    return RetrofitUtils.getService(ChatService::class.java).searchViolationInfo(SpUser.getToken())
}
