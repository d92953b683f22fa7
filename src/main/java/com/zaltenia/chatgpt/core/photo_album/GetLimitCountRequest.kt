/*
 * Calls getLimitCount on ChatService, not PaintPhotoService, passing only the SpUser token with no
 * encoded body.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser

suspend fun getLimitCountRequest(
) =
    RetrofitUtils.getService(ChatService::class.java)
        .getLimitCount(
            SpUser.getToken()
        )
