/*
 * Declares the AI-writing requests as Retrofit suspend POSTs, each taking the token header. All of
 * them except getAICreateTypes also take a HashMap body. The reads return their bean inside
 * BodyResult, and deleteAICreate returns a NoBodyResult with no payload. getUserAICreateLists is
 * the only read whose bean type is non-null.
 */
package com.zaltenia.chatgpt.core.create

import com.zaltenia.chatgpt.core.create.bean.CreateDetailBean
import com.zaltenia.chatgpt.core.create.bean.CreateRecordBean
import com.zaltenia.chatgpt.core.main.create.bean.CreateBean
import com.zaltenia.chatgpt.core.main.create.bean.CreateTypeBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoBodyResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import java.util.HashMap

/** AI-writing endpoints of the chat server; bodies are encrypted maps, the token goes as a header. */
interface CreateService {
    @POST("chat/getAICreateTypes")
    suspend fun getAICreateTypes(@Header("token") token: String?): BodyResult<CreateTypeBean?>

    @POST("chat/getAICreateListsByType")
    suspend fun getAICreateListsByType(@Header("token") token: String?, @Body body: HashMap<String, Any>): BodyResult<CreateBean?>

    @POST("chat/getAICreateItems")
    suspend fun getAICreateItems(@Header("token") token: String?, @Body body: HashMap<String, Any>): BodyResult<CreateDetailBean?>

    @POST("chat/getUserAICreateLists")
    suspend fun getUserAICreateLists(@Header("token") token: String?, @Body body: HashMap<String, Any>): BodyResult<CreateRecordBean>

    @POST("chat/deleteAICreate")
    suspend fun deleteAICreate(@Header("token") token: String?, @Body body: HashMap<String, Any>): NoBodyResult
}
