/*
 * Retrofit endpoint that posts a token header and a map body for the device check and returns an
 * EncryBean.
 */
package com.zaltenia.chatgpt.core.risk

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface RiskService {
    @POST("app/checkDeviceNew")
    suspend fun checkRisk(@Header("token") token: String, @Body hashMap: HashMap<String, Any>):EncryBean
}
