/*
 * Declares the suspend Retrofit POST endpoints used at startup; each map is sent as the request
 * body and each reply comes back in its own wrapper type.
 */
package com.zaltenia.module.splash

import com.zaltenia.chatgpt.util.sound.SoundBean
import com.zaltenia.http.bean.CommonResult
import com.zaltenia.http.bean.DataResult
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.CryptoBean
import com.sw.basiclib.entity.OpenAdBean
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.HashMap

interface SplashService {

    @POST("videoNew/loginNew2")
    suspend fun login(@Body param: HashMap<String, String>): CommonResult<UserInfoEntity?>

    /**
     * Unlike login's map of strings, this map accepts null keys and values of any type.
     */
    @POST("config/showNewAd3")
    suspend fun showAd(@Body param: HashMap<String?, Any?>): DataResult<OpenAdBean>


    @POST("videoNew/getVideoConfig")
    suspend fun getVideoConfig(@Body param: HashMap<String?, String?>): CryptoBean

    @POST("chat/getAiSound")
    suspend fun getAiSound(): BodyResult<SoundBean?>
}
