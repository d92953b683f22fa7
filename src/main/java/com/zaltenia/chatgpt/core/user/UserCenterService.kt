/*
 * Account calls for the user center. Every call except login sends the user's token in a header,
 * and those returning NoBodyResult report only success or failure.
 */
package com.zaltenia.chatgpt.core.user

import com.zaltenia.chatgpt.bean.LoginBean
import com.zaltenia.chatgpt.core.user.bean.ChatPraiseBean
import com.zaltenia.chatgpt.core.user.bean.ChatPraiseRecordBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoBodyResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The chat server's account calls; bodies are CryptoOffsiteUtils.encryptMap of the parameters. */
interface UserCenterService {

    /**
     * Same endpoint and signature as SplashService.login.
     */
    @POST("chat/loginByPoint")
    suspend fun login(@Body param: HashMap<String, Any>): BodyResult<LoginBean>

    @POST("chat/getAlipayInfo")
    suspend fun getAlipayInfo(@Header("token") token: String, @Body param: HashMap<String, Any>): BodyResult<AliLoginInfoBean>

    @POST("chat/sendCaptcha")
    suspend fun sendCaptcha(@Header("token") token: String, @Body param: HashMap<String, Any>): NoBodyResult

    /**
     * The good-review flow spans this call, addTryCountByPraise and hasChatPraiseRecord, all on
     * the same token.
     */
    @POST("chat/getChatPraise")
    suspend fun getChatPraise(@Header("token") token: String): BodyResult<ChatPraiseBean>

    @POST("chat/addTryCountByPraise")
    suspend fun addTryCountByPraise(@Header("token") token: String, @Body param: HashMap<String, Any>): NoBodyResult

    @POST("chat/hasChatPraiseRecord")
    suspend fun hasChatPraiseRecord(@Header("token") token: String): BodyResult<ChatPraiseRecordBean>

    @POST("chat/chatCheckStore")
    suspend fun chatCheckStore(@Header("token") token: String): NoBodyResult

    /**
     * Like chatCheckStore, takes only the token and returns no data.
     */
    @POST("chat/migrateToPoint")
    suspend fun check_migrateToPoint(@Header("token") token: String): NoBodyResult

    /**
     * Takes no body; the token header is its only input.
     */
    @POST("chat/logoff")
    suspend fun logoff(@Header("token") token: String): NoBodyResult
}
