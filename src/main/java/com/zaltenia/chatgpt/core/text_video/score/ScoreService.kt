/*
 * A points purchase runs through these calls in order: list the packs, create a WeChat or Alipay
 * order for one, then query that order. getPointList serves the history. Every call carries the
 * user's token in a header.
 */
package com.zaltenia.chatgpt.core.text_video.score

import com.zaltenia.chatgpt.bean.LoginBean
import com.zaltenia.chatgpt.core.subscription.bean.AliOrderBean
import com.zaltenia.chatgpt.core.subscription.bean.WXOrderBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.CryptoBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Points purchase; bodies are the encrypted parameter maps, getPointProducts and getPointList answer encrypted. */
interface ScoreService {

    @POST("chat/getPointProducts")
    suspend fun getPointProducts(@Header("token") token: String): CryptoBean

    @POST("chat/createWxPointOrder")
    suspend fun createWxPointOrder(@Header("token") token: String, @Body map: HashMap<String, Any?>): BodyResult<WXOrderBean>

    @POST("chat/createAliPayPointOrder")
    suspend fun createAliPointOrder(@Header("token") token: String, @Body map: HashMap<String, Any?>): BodyResult<AliOrderBean>

    /**
     * An order query answers with a LoginBean rather than an order status, and the Alipay query
     * does the same.
     */
    @POST("chat/queryWxPointOrder")
    suspend fun queryWxPointOrder(@Header("token") token: String, @Body map: HashMap<String, Any?>): BodyResult<LoginBean>

    @POST("chat/queryAlipayPointOrder")
    suspend fun queryAlipayPointOrder(@Header("token") token: String, @Body map: HashMap<String, Any?>): BodyResult<LoginBean>

    /**
     * Takes a parameter map like the order calls but, like getPointProducts, answers encrypted.
     */
    @POST("chat/getPointList")
    suspend fun getPointList(@Header("token") token: String, @Body map: HashMap<String, Any?>): CryptoBean
}
