/*
 * Declares the Retrofit POST calls of the main shell under videoNew and config. Each suspend
 * method is awaited by a request function in MainViewModelCalls. Most send the stored token in a
 * "token" header. getWaterfallFlowGroup and getAdConfig send only a body, the first identifying
 * the device by its id. Replies arrive as a CommonResult body, a bare NoBodyResult, or, for
 * getAdConfig, a CryptoBean.
 */
package com.zaltenia.module.main

import com.zaltenia.http.bean.CommonResult
import com.zaltenia.http.bean.NoBodyResult
import com.zaltenia.module.main.bean.OtherShareInfo
import com.zaltenia.module.main.bean.PlayAppBean
import com.zaltenia.module.main.bean.TaskConfigBean
import com.zaltenia.module.main.bean.TodayAdCountBean
import com.zaltenia.module.main.bean.WaterflowBean
import com.sw.basiclib.entity.CryptoBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The main shell's own requests (the account, records and add-cash go through CashService). */
interface MainService {
    @POST("videoNew/addUserDownApp")
    suspend fun addUserDownApp(@Header("token") token: String?, @Body body: HashMap<String, Any?>): NoBodyResult

    @POST("videoNew/getTaskConfig")
    suspend fun getTaskConfig(@Header("token") token: String?): CommonResult<TaskConfigBean>

    @POST("videoNew/getShareCodeInfo")
    suspend fun getShareCodeInfo(@Header("token") token: String?, @Body body: HashMap<String, Any?>): CommonResult<OtherShareInfo>

    @POST("videoNew/getTodayAdCount")
    suspend fun getTodayAdCount(@Header("token") token: String?): CommonResult<TodayAdCountBean>

    @POST("videoNew/getUnReadData")
    suspend fun getUnReadData(@Header("token") token: String?): NoBodyResult

    @POST("videoNew/getPlaytestList")
    suspend fun getPlaytestList(@Header("token") token: String?): CommonResult<PlayAppBean>

    /**
     * Carries no token header: the device id in the body is the only identification.
     */
    @POST("videoNew/getWaterfallFlowGroup")
    suspend fun getWaterfallFlowGroup(@Body body: HashMap<String, Any?>): CommonResult<WaterflowBean>

    @POST("videoNew/getWaterflow")
    suspend fun getWaterflow(@Header("token") token: String?): CommonResult<WaterflowBean>

    /**
     * Returns the raw CryptoBean; the request map is passed through unchanged from
     * getAdConfigRequest.
     */
    @POST("config/getAdConfig")
    suspend fun getAdConfig(@Body body: HashMap<String, Any?>): CryptoBean
}
