/*
 * Fetches the signed-in user's points by calling getUserPoint on the TextVideoService Retrofit
 * service with the SpUser token, returning its CryptoBean as is.
 */
package com.zaltenia.chatgpt.core.main.assistant

import com.zaltenia.chatgpt.core.text_video.TextVideoService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.CryptoBean

suspend fun fetchUserPoint(): CryptoBean {
    val service = RetrofitUtils.getService(TextVideoService::class.java)
    val token = SpUser.getToken()
    return service.getUserPoint(token)
}
