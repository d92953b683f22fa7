/*
 * Gets the user's points through TextVideoService, passing the token from SpUser, and returns the
 * raw CryptoBean.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.core.text_video.TextVideoService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.CryptoBean

suspend fun fetchUserPoint(): CryptoBean {
    return RetrofitUtils.getService(TextVideoService::class.java)
        .getUserPoint(SpUser.getToken())
}
