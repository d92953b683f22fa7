/*
 * Declares the Retrofit suspend POST calls that CashViewModel makes for the cash tab. Every call
 * sends the stored login token as a header and returns the server's CommonResult wrapped around a
 * bean, which the view model then unwraps. Calls that take input send a string-keyed map as the
 * body, and the keys are listed on each one.
 */
package com.zaltenia.module.main.cash.fragment

import com.zaltenia.http.bean.CommonResult
import com.zaltenia.module.main.cash.bean.BindNotifyBean
import com.zaltenia.module.main.cash.bean.GoldWithdrawListBean
import com.zaltenia.module.main.cash.bean.HaveRecordBean
import com.zaltenia.module.main.cash.bean.RedWithdrawListBean
import com.zaltenia.module.main.video.bean.UserAccountBean
import com.zaltenia.module.main.cash.bean.WithdrawResultBean
import com.zaltenia.module.main.task.bean.AddCashBean
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The cash tab's app-server calls; each sends the login token as the "token" header. */
interface CashService {
    /**
     * Returns the red-packet tiers along with today's check-in count, which CashViewModelHelper
     * saves into SpRedWithdraw.
     */
    @POST("videoNew/getRedWithdrawalList")
    suspend fun getRedWithdrawalList(@Header("token") token: String?): CommonResult<RedWithdrawListBean>

    /**
     * Returns the gold tiers along with today's check-in count, which CashViewModelHelper saves
     * into SpGoldWithdraw.
     */
    @POST("videoNew/getGoldWithdrawalList")
    suspend fun getGoldWithdrawalList(@Header("token") token: String?): CommonResult<GoldWithdrawListBean>

    @POST("videoNew/bindNotify")
    suspend fun bindNotify(@Header("token") token: String?): CommonResult<BindNotifyBean>

    /**
     * CashViewModel.haveRecord stores the returned amount, or "0" when the reply carries none.
     */
    @POST("videoNew/haveRecord")
    suspend fun haveRecord(@Header("token") token: String?): CommonResult<HaveRecordBean>

    /** {cpm, type, isDouble, gold} */
    @POST("videoNew/addCash")
    suspend fun addCash(@Header("token") token: String?, @Body body: HashMap<String, Any?>): CommonResult<AddCashBean>

    /** {amount, cashId} */
    @POST("videoNew/goldWithdraw")
    suspend fun goldWithdraw(@Header("token") token: String?, @Body body: HashMap<String, Any?>): CommonResult<WithdrawResultBean>

    /** {amount} */
    @POST("videoNew/redWithdraw")
    suspend fun redWithdraw(@Header("token") token: String?, @Body body: HashMap<String, Any?>): CommonResult<WithdrawResultBean>

    /**
     * The returned gold and balance overwrite SpUser's cached copies.
     */
    @POST("videoNew/getUserAccount")
    suspend fun getUserAccount(@Header("token") token: String?): CommonResult<UserAccountBean>
}
