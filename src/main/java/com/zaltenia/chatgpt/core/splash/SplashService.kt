/*
 * Sign-in and voice-list calls used at startup.
 */
package com.zaltenia.chatgpt.core.splash

import com.zaltenia.chatgpt.bean.LoginBean
import com.zaltenia.chatgpt.util.sound.SoundBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoBodyResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The chat server's sign-in calls; bodies are CryptoOffsiteUtils.encryptMap of the parameters. */
interface SplashService {

    /**
     * Goes out without a token header, unlike loginChat, and answers with a LoginBean.
     */
    @POST("chat/loginByPoint")
    suspend fun login(@Body param: HashMap<String, Any>): BodyResult<LoginBean>

    @POST("chat/loginChat")
    suspend fun loginChat(@Header("token") token: String, @Body param: HashMap<String, Any>): NoBodyResult

    /**
     * Takes neither a body nor a token and returns the voice list as a SoundBean.
     */
    @POST("chat/getAiSound")
    suspend fun getAiSound(): BodyResult<SoundBean>
}
