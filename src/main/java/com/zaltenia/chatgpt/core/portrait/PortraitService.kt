package com.zaltenia.chatgpt.core.portrait

import com.zaltenia.chatgpt.core.portrait.bean.PortraitResult
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** AI portraits: the app's own (by appId) and the ones the user made (and makes). Bodies are encrypted maps. */
interface PortraitService {

    //查询数字人列表
    @POST("chat/queryPortrait")
    suspend fun queryPortrait(@Header("token") token: String, @Body map: HashMap<String, Any>): PortraitResult

    //查询我的数字人
    @POST("chat/queryUserPortrait")
    suspend fun queryUserPortrait(@Header("token") token: String, @Body map: HashMap<String, Any>): PortraitResult

    //创建我的数字人
    @POST("chat/createPortrait")
    suspend fun createPortrait(@Header("token") token: String, @Body map: HashMap<String, Any>): PortraitResult
}
