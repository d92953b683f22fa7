/*
 * Queries the usage count limit through ChatService rather than PaintService, passing only the
 * stored token.
 */
package com.zaltenia.chatgpt.core.paint.paint

import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

/**
 * 次数限制
 */
internal suspend fun getLimitCount(): BodyResult<CountLimitBean?> {
    // The body type is nullable, so callers must handle a missing CountLimitBean.
    return RetrofitUtils.getService(ChatService::class.java).getLimitCount(SpUser.getToken())
}
