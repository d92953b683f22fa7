/*
 * Declares suspend HTTP endpoints for a Retrofit client covering figure drawing, drawing results,
 * word checks, violation reports, usage limits and invitations. Every call is a POST that carries
 * the token header, and all but getLimitCount also send a HashMap body whose keys the caller
 * fills. Submitting a drawing returns a PaintDrawIdBean, while the drawing result comes back from
 * a separate getTencentAiDrawInfoById call. Each method suspends, so callers must run it in a
 * coroutine.
 */
package com.zaltenia.chatgpt.core.paint.chat

import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.bean.ViolationInfoBean
import com.zaltenia.chatgpt.core.main.bean.InviteUserBean
import com.zaltenia.chatgpt.core.paint.bean.CharacterPaintResultBean
import com.zaltenia.chatgpt.core.paint.bean.PaintDrawIdBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoBodyResult

import java.util.HashMap

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime, and each relative path resolves against the
 * client's base URL.
 */
interface PaintChatService {
    /**
     * 数字人人偶绘制
     */
    @POST("chat/assitTencentAiDrawByPoint")
    suspend fun assitTencentAiDraw(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): BodyResult<PaintDrawIdBean>

    /**
     * 获取数字人人偶绘画结果
     */
    @POST("chat/getTencentAiDrawInfo")
    suspend fun getTencentAiDrawInfoById(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): BodyResult<CharacterPaintResultBean>


    /**
     * 判断文字敏感词
     */
    @POST("chat/verifyWord")
    suspend fun verifyWord(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): NoBodyResult

    /**
     * 上传敏感词文字
     */
    @POST("chat/sendViolationInfoNew")
    suspend fun sendViolationInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): BodyResult<ViolationInfoBean>

    /**
     * 返回敏感词文字
     */
    @POST("chat/sendReturnViolationWord")
    suspend fun sendReturnViolationInfo(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): NoBodyResult

    /**
     * 获取最新限制次数
     */
    @POST("chat/getLimitCount")
    suspend fun getLimitCount(@Header("token") token: String): BodyResult<CountLimitBean>

    /**
     * 提交邀请用户
     */
    @POST("chat/invitedUser")
    suspend fun invitedUser(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): NoBodyResult

    /**
     * Returns an InviteUserBean, sending the same token header and caller-built map as
     * invitedUser.
     */
    @POST("chat/getInvitedUserInfo")
    suspend fun getInvitedUserInfo(
        @Header("token") token: String, @Body map: HashMap<String, Any>
    ): BodyResult<InviteUserBean>

}
