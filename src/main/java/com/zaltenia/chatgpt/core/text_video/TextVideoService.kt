/*
 * A single points query whose reply comes back as an encrypted CryptoBean, not a typed result.
 */
package com.zaltenia.chatgpt.core.text_video

import com.sw.basiclib.entity.CryptoBean
import retrofit2.http.Header
import retrofit2.http.POST

interface TextVideoService {

    //    用户积分（加密的 BodyResult<UserPointBean>）
    @POST("chat/getUserPoint")
    suspend fun getUserPoint(@Header("token") token: String): CryptoBean
}
