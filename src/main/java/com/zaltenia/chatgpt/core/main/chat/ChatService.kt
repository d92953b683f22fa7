/*
 * Retrofit interface of suspend chat endpoints, so every call must run inside a coroutine. Each
 * call sends the session token as a "token" header. Some calls also send a HashMap serialized as
 * the request body. Results come back wrapped in either BodyResult with a typed payload or
 * NoBodyResult.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.bean.ViolationInfoBean
import com.zaltenia.chatgpt.core.feedback.bean.AnswerFeedBackListBean
import com.zaltenia.chatgpt.core.main.chat.bean.ChatMarqueeBean
import com.zaltenia.chatgpt.core.main.chat.bean.HotWordBean
import com.zaltenia.chatgpt.core.main.chat.bean.LastFeedBackReplyBean
import com.zaltenia.chatgpt.core.main.chat.bean.UnPayBean
import com.zaltenia.chatgpt.core.paint.bean.ChatNoticeBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoBodyResult

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Only getChatNotice and getUnpayOrder use GET. Every other endpoint is a POST, including those
 * that send no body.
 */
interface ChatService {

    @POST("chat/getReturnFeedBackAll")
    suspend fun getFeedBackReply(
        @Header("token") token: String?,
        @Body body: HashMap<String?, Any?>?
    ): BodyResult<AnswerFeedBackListBean?>

    /**
     * This POST carries only the token header and no body.
     */
    @POST("chat/getLastReturnFeedback")
    suspend fun getLastFeedBackReply(
        @Header("token") token: String?,
    ): BodyResult<LastFeedBackReplyBean?>

    /**
     * 获取聊天提示
     */
    @GET("chat/getChatNotice")
    suspend fun getChatNotice(
        @Header("token") token: String?
    ): BodyResult<ChatNoticeBean?>

    /**
     * 检验敏感词
     */
    @POST("chat/verifyWord")
    suspend fun verifyWord(
        @Header("token") token: String?,
        @Body body: HashMap<String?, Any?>?
    ): NoBodyResult

    /**
     * 轮播横幅
     */
    @POST("chat/getChatMarquee")
    suspend fun getChatMarquee(
        @Header("token") token: String?
    ): BodyResult<ChatMarqueeBean?>

    /**
     * 提交违规
     */
    @POST("chat/sendViolationInfoNew")
    suspend fun sendViolationInfo(
        @Header("token") token: String?,
        @Body body: HashMap<String?, Any?>?
    ): BodyResult<ViolationInfoBean?>

    /**
     * 机器人针对违规消息的回复
     */
    @POST("chat/sendReturnViolationWord")
    suspend fun sendReturnViolationInfo(
        @Header("token") token: String?,
        @Body body: HashMap<String?, Any?>?
    ): NoBodyResult

    /**
     * Here the body map is non-null in the type, so a null body is caught at compile time.
     */
    @POST("chat/addMsgCollection")
    suspend fun addMsgCollection(
        @Header("token") token: String?,
        @Body body: HashMap<String?, Any?>
    ): NoBodyResult

    //获取剩余限量次数
    @POST("chat/getLimitCount")
    suspend fun getLimitCount(
        @Header("token") token: String?
    ): BodyResult<CountLimitBean?>


    /**
     * The method name differs from its path, getHotWordsByStyleId, so search by path when tracing
     * server calls.
     */
    @POST("chat/getHotWordsByStyleId")
    suspend fun getHotWords(
        @Header("token") token: String?,
        @Body body: HashMap<String?, Any?>
    ): BodyResult<HotWordBean>

    /**
     * 判断是否关禁言
     */
    @POST("chat/getSilenceInfo")
    suspend fun searchViolationInfo(
        @Header("token") token: String?,
    ): BodyResult<ViolationInfoAlterBean?>

    /**
     * 查看是否有没有支付的订单
     */
    @GET("chat/getUnpayOrderNew")
    suspend fun getUnpayOrder(
        @Header("token") token: String?,
    ): BodyResult<UnPayBean?>
}
