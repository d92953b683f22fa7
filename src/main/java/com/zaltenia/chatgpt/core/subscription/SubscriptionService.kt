/*
 * Declares the Retrofit endpoints for membership pricing, reviews, WeChat and Alipay ordering,
 * order queries, member level and conversion pricing. Each call is a suspend function, so it must
 * run inside a coroutine.
 */
package com.zaltenia.chatgpt.core.subscription

import com.zaltenia.chatgpt.bean.LoginBean
import com.zaltenia.chatgpt.core.subscription.bean.AliOrderBean
import com.zaltenia.chatgpt.core.subscription.bean.CommentBean
import com.zaltenia.chatgpt.core.subscription.bean.ConversionPriceBean
import com.zaltenia.chatgpt.core.subscription.bean.RandomImgBean
import com.zaltenia.chatgpt.core.subscription.bean.VIPBean
import com.zaltenia.chatgpt.core.subscription.bean.WXOrderBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.CryptoBean

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Every method except getRandomImg sends the caller's token in a "token" header. The
 * order-creation and order-query calls also post an untyped map as the body, so the caller must
 * supply the right keys. The conversion-order calls are GETs with no body. Both order queries
 * return LoginBean. getUserLevel returns a CryptoBean rather than a BodyResult wrapper, so its
 * caller must unwrap it differently.
 */
interface SubscriptionService {

    /**
     * 会员充值价格列表
     */
    @POST("chat/getMemberMoneyListByAppIdAndChannelNew")
    suspend fun getMemberMoneyList(@Header("token") token: String): BodyResult<VIPBean>

    //    获取推荐列表显示
    @POST("chat/getAppraiseList")
    suspend fun getAppraiseList(@Header("token") token: String): BodyResult<CommentBean>

    //    创建微信下单
    @POST("chat/createWxOrder")
    suspend fun createWxOrder(@Header("token") token: String, @Body map: HashMap<String, Any?>): BodyResult<WXOrderBean>

    //    创建微信转化下单
    @GET("chat/createWxConversionOrder")
    suspend fun createWxConversionOrder(@Header("token") token: String): BodyResult<WXOrderBean>

    //    查询微信支付订单
    @POST("chat/queryWxOrder")
    suspend fun queryWxOrder(@Header("token") token: String, @Body map: HashMap<String, Any?>): BodyResult<LoginBean>

    //    创建支付宝下单
    @POST("chat/createAliPayOrder")
    suspend fun createAliOrder(@Header("token") token: String, @Body map: HashMap<String, Any?>): BodyResult<AliOrderBean>

    //    创建支付宝转化下单
    @GET("chat/createAliPayConversionOrder")
    suspend fun createAliPayConversionOrder(@Header("token") token: String): BodyResult<AliOrderBean>

    //    查询支付宝订单
    @POST("chat/queryAlipayOrder")
    suspend fun queryAlipayOrder(@Header("token") token: String, @Body map: HashMap<String, Any?>): BodyResult<LoginBean>

    //    获取随机图
    @POST("config/randomImg")
    suspend fun getRandomImg(): BodyResult<RandomImgBean>

    //    获取会员等级
    @GET("chat/getUserLevel")
    suspend fun getUserLevel(@Header("token") token: String): CryptoBean

    //    获取兑换价格
    @GET("chat/getConversionPrice")
    suspend fun getConversionPrice(@Header("token") token: String): BodyResult<ConversionPriceBean>


}
