/*
 * Retrofit endpoints that first report a scanned QR code and then confirm the login, each sending
 * the token header with a map body.
 */
package com.zaltenia.chatgpt.core.qrcode

import com.sw.basiclib.entity.NoBodyResult

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface QrCodeService {
    //扫码登录
    @POST("chat/scanQr")
    suspend fun scanQr(@Header("token") token:String,@Body hashMap: HashMap<String, Any>): NoBodyResult

    //确认登录
    @POST("chat/qrLogin")
    suspend fun qrLogin(@Header("token") token:String,@Body hashMap: HashMap<String, Any>): NoBodyResult
}
