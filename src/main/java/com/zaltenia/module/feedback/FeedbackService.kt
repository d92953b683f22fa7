package com.zaltenia.module.feedback

import com.sw.basiclib.entity.NoBodyResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The chat server's feedback call; the body is CryptoOffsiteUtils.encryptMap of the parameters. */
interface FeedbackService {
    @POST("chat/addFeedback")
    suspend fun feedback(@Header("token") token: String, @Body param: HashMap<String, Any>): NoBodyResult
}
