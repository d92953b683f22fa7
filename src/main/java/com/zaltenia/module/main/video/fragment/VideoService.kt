package com.zaltenia.module.main.video.fragment

import com.sw.basiclib.cache.user.ValidLoginDayBean
import com.zaltenia.chatgpt.core.subscription.bean.RandomImgBean
import com.zaltenia.http.bean.CommonResult
import com.zaltenia.module.main.video.bean.BoxInfoBean
import com.zaltenia.module.main.video.bean.RedInfoBean
import com.zaltenia.module.red_chat.bean.AddRedBean
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** The earning side's calls on the app server; every call sends the login token as a header. */
interface VideoService {

    /** Valid login days toward a cash-out step; the body is SwRsaUtil.encrypt({count}). */
    @POST("videoNew/getValidLoginDay")
    suspend fun getValidLoginDay(@Header("token") token: String, @Body body: HashMap<String, String>): CommonResult<ValidLoginDayBean>

    @GET("videoNew/getDailyBoxCount")
    suspend fun getBoxCount(@Header("token") token: String): CommonResult<BoxInfoBean>

    /** Body: {appId, wxId, isAd, reportKey, sign (the token RSA-encrypted)}. */
    @POST("videoNew/rewardRedEnvelopeGroup")
    suspend fun rewardRedEnvelopeGroup(@Header("token") token: String, @Body body: HashMap<String, Any?>): CommonResult<AddRedBean>

    /** Heads for the video tab's barrage. */
    @GET("videoNew/getHeadImgs")
    suspend fun getHeadImgs(@Header("token") token: String): CommonResult<RandomImgBean>

    @GET("videoNew/getRedInfo")
    suspend fun getRedInfo(@Header("token") token: String): CommonResult<RedInfoBean>
}
