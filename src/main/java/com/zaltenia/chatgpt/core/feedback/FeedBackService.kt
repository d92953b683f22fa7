package com.zaltenia.chatgpt.core.feedback

import com.zaltenia.chatgpt.core.feedback.bean.UserFeedbackBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoBodyResult
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Feedback submissions; every body is the encrypted parameter map, the token goes as a header. */
interface FeedBackService {

    //创作内容反馈
    @POST("chat/addCreateFeedback")
    suspend fun submitCreateFeedback(@Header("token") token: String, @Body map: HashMap<String, Any>): NoBodyResult

    //违规提问申诉
    @POST("chat/sendVerifyContent")
    suspend fun submitSendVerifyContent(@Header("token") token: String, @Body map: HashMap<String, Any>): NoBodyResult

    //回答反馈
    @POST("chat/addUserFeedback")
    suspend fun submitUserFeedback(@Header("token") token: String, @Body map: HashMap<String, Any>): BodyResult<UserFeedbackBean>
}
