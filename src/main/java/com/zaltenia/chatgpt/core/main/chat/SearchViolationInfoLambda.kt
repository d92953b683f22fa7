/*
 * Fetches violation info for the current user by calling ChatService.searchViolationInfo with the
 * stored token, returning a possibly null ViolationInfoAlterBean.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

class SearchViolationInfoLambda {

    suspend operator fun invoke(): BodyResult<ViolationInfoAlterBean?> {
        return RetrofitUtils.getService(ChatService::class.java).searchViolationInfo(SpUser.getToken())
    }
}
