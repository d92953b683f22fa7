/*
 * Holds top-level request and handler functions that MainViewModel calls by name. Each Request
 * function builds its body from SpUser's token, AdConfig or the device id and awaits MainService
 * or CashService. The matching Success, Error and Finally handlers write the outcome into SpUser,
 * Config or the view model's LiveData, or only log it. The two waterflow requests differ: they
 * catch their own failures inside keepWaterflow and return nothing.
 */
package com.zaltenia.module.main

import com.zaltenia.config.Config
import com.zaltenia.http.ResponseThrowable
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.module.main.bean.TaskConfigBean
import com.zaltenia.module.main.bean.TodayAdCountBean
import com.zaltenia.module.main.bean.WaterflowBean
import com.zaltenia.module.main.cash.bean.HaveRecordBean
import com.zaltenia.module.main.cash.fragment.CashService
import com.zaltenia.module.main.task.bean.AddCashBean
import com.zaltenia.http.bean.CommonResult
import com.sw.advertisement.topon.TopOnWaterfallFlowGroupHelper
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.zaltenia.utils.DeviceUtils
import com.sw.log.KLog

// MainViewModel's requests and their handlers, which it calls by name.

private fun service() = RetrofitUtils.getService(MainService::class.java)
/**
 * The services are looked up again through RetrofitUtils on every call rather than kept in a
 * field.
 */
private fun cashService() = RetrofitUtils.getService(CashService::class.java)

suspend fun addUserDownAppRequest(appName: String, packageName: String) =
    service().addUserDownApp(SpUser.getToken(), hashMapOf("appName" to appName, "packageName" to packageName, "showId" to AdConfig.SHOW_ID))
fun onAddUserDownAppSuccess() {}
fun onAddUserDownAppError(e: ResponseThrowable) = KLog.e(e.errMsg)
fun onAddUserDownAppFinally() {}

suspend fun haveRecordRequest() = cashService().haveRecord(SpUser.getToken())
/** A user with red-packet withdrawals waiting is not asked again (SpUser record 1). */
fun onHaveRecordSuccess(bean: HaveRecordBean?) {
    // A null bean or amount stores "0". The record flag is set to 1 only when have is true and is
    // never cleared here.
    SpUser.setRecord_Amount(bean?.amount ?: "0")
    if (bean?.have == true) SpUser.setRecord(1)
}
fun onHaveRecordError(e: ResponseThrowable) = KLog.e(e.errMsg)
fun onHaveRecordFinally() {}

suspend fun getTaskConfigRequest() = service().getTaskConfig(SpUser.getToken())
fun onTaskConfigSuccess(result: CommonResult<TaskConfigBean>) {
    // A null body leaves Config.INSERT_TIME at its previous value.
    result.resultBody?.let { Config.INSERT_TIME = it.insertTime }
}
fun onTaskConfigError(e: ResponseThrowable) = KLog.e(e.errMsg)
fun onTaskConfigFinally() {}

suspend fun getUserAccountRequest() = cashService().getUserAccount(SpUser.getToken())
fun onGetUserAccountFinally() {}

suspend fun getShareCodeInfoRequest(shareCode: String) = service().getShareCodeInfo(SpUser.getToken(), hashMapOf("shareCode" to shareCode))
fun onGetShareCodeInfoFinally() {}

suspend fun addCashRequest(type: Int, swRewardBean: SwRewardBean) =
    cashService().addCash(SpUser.getToken(), hashMapOf("cpm" to swRewardBean.cpm, "type" to type))
fun MainViewModel.addCashSuccess(bean: AddCashBean?, type: Int, swRewardBean: SwRewardBean, isDouble: Boolean, gold: Int) {
    // The triple carries the server's bean, the doubling flag and the gold passed in. The account
    // is then fetched again so the balances refresh after the credit.
    addCashResult.value = Triple(bean, isDouble, gold)
    getUserAccount()
}
fun onAddCashFinally() {}

suspend fun getTodayAdCountRequest() = service().getTodayAdCount(SpUser.getToken())
/** Today's credited ads become the stored user's ad count (read by the zero-ad report); the rest of the record stays. */
fun onGetTodayAdCountSuccess(bean: TodayAdCountBean?) = SpUser.updateAdCount(bean?.count ?: 0)
fun onGetTodayAdCountError(e: ResponseThrowable) = KLog.e(e.errMsg)
fun onGetTodayAdCountFinally() {}

suspend fun getUnReadDataRequest() = service().getUnReadData(SpUser.getToken())
fun onGetUnReadDataFinally() {}

suspend fun getPlaytestListRequest() = service().getPlaytestList(SpUser.getToken())
fun onGetPlaytestListFinally() {}

/** Keeps the traffic group the server assigns, and hands it to TopOn; a failed request keeps the old one. */
private suspend fun keepWaterflow(request: suspend () -> CommonResult<WaterflowBean>) {
    try {
        // A null body or null waterflow string skips both the store and the TopOn update, so the
        // previous group stays.
        request().resultBody?.waterflow?.let {
            SpUser.updateWaterFlow(it)
            // Runs after the store, and only when a new group was stored.
            TopOnWaterfallFlowGroupHelper.updateCustomInfo()
        }
    } catch (e: Exception) {
        // The exception is logged and not rethrown, so callers of the waterflow requests see no
        // error.
        KLog.e(e.message)
    }
}
suspend fun getWaterfallFlowGroupRequest() = keepWaterflow {
    service().getWaterfallFlowGroup(hashMapOf("deviceId" to DeviceUtils.getDeviceId(com.zaltenia.base.MyApplication.getAppContext())))
}
suspend fun getWaterflowRequest() = keepWaterflow { service().getWaterflow(SpUser.getToken()) }

/**
 * Hands the caller's parameter map to config/getAdConfig as it is.
 */
suspend fun getAdConfigRequest(params: HashMap<String, Any?>) = service().getAdConfig(params)
/**
 * Exposes addCashResult under a getter-style name.
 */
val MainViewModel.getAddCashResult get() = addCashResult
