/*
 * Retrofit interface of suspend POST calls, so each must be invoked from a coroutine. Every call
 * sends the token in the header. All except getLimitCount also send a HashMap request body.
 * Responses come back wrapped in BodyResult with a typed payload, or in NoBodyResult.
 */
package com.zaltenia.chatgpt.core.main.assistant

import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.bean.ViolationInfoBean
import com.zaltenia.chatgpt.core.main.assistant.bean.DefaultQuestionBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoBodyResult
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface AssistantChatService {

    @POST("chat/verifyWord")
    suspend fun verifyWord(@Header("token") token: String,
                                @Body map: HashMap<String, Any>): NoBodyResult

    /**
     * The method name omits the New suffix that appears in the endpoint path.
     */
    @POST("chat/sendViolationInfoNew")
    suspend fun sendViolationInfo(@Header("token") token: String,
                                @Body map: HashMap<String, Any>): BodyResult<ViolationInfoBean>

    @POST("chat/sendReturnViolationWord")
    suspend fun sendReturnViolationInfo(@Header("token") token: String,
                                         @Body map: HashMap<String, Any>): NoBodyResult

    /**
     * Sends only the token header, with no request body.
     */
    @POST("chat/getLimitCount")
    suspend fun getLimitCount(@Header("token") token: String
    ): BodyResult<CountLimitBean>

    @POST("chat/getAssistTips")
    suspend fun getAssistTips(@Header("token") token: String,
                              @Body map: HashMap<String, Any>): BodyResult<DefaultQuestionBean>
}
