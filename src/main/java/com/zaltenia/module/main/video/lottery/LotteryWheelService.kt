/*
 * Retrofit endpoints for the turntable: one reads turntable info and the other calls the commit
 * route. Both are suspend GET calls that send the user token in a "token" header and wrap their
 * bean in CommonResult.
 */
package com.zaltenia.module.main.video.lottery

import com.zaltenia.http.bean.CommonResult
import com.zaltenia.module.main.video.lottery.bean.CommitTurntableInfoBean
import com.zaltenia.module.main.video.lottery.bean.TurntableInfoVideoBean

import retrofit2.http.GET
import retrofit2.http.Header

interface LotteryWheelService {

    @GET("videoNew/commitTurntableInfo1New1")
    suspend fun commitTurntableInfo1(@Header("token")token:String):CommonResult<CommitTurntableInfoBean>

    @GET("videoNew/getTurntableInfo1New")
    suspend fun getTurntableInfo1(@Header("token")token:String):CommonResult<TurntableInfoVideoBean>
}
