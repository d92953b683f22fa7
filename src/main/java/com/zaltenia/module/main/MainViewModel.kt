/*
 * Runs the main screen's network calls and passes their results on, either through LiveData fields
 * or through the preference caches (SpUser, SpAdConfig, SpAiSound). Most public methods hand a
 * base-class launcher a request lambda, then three handler lambdas named for success, error and
 * finally. getWaterfallFlowGroup and getWaterflow instead launch straight in viewModelScope, so
 * the request is cancelled when the view model is cleared. addUserDownApp and getWaterflow first
 * check a precondition and return without any request when it fails. Two fields keep state across
 * calls: a retry counter for getAdConfig and the last Job started by addCash.
 */
package com.zaltenia.module.main

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.chache.SpAiSound
import com.zaltenia.chatgpt.core.splash.SplashService
import com.zaltenia.chatgpt.util.sound.AISoundUtil
import com.zaltenia.config.ConfigManager
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.module.main.bean.AdConfigWrapperBean
import com.zaltenia.module.main.bean.OtherShareInfo
import com.zaltenia.module.main.bean.PlayAppBean
import com.zaltenia.module.main.task.bean.AddCashBean
import com.zaltenia.module.main.video.bean.UserAccountBean
import com.zaltenia.utils.CommonUtil
import com.google.gson.Gson
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.ad_config.SpAdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.AdConfigBean
import com.sw.basiclib.entity.SwRewardBean
import com.sw.basiclib.utils.ChannelHelper
import com.sw.log.KLog
import com.sw.toast.ToastUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class MainViewModel : BaseViewModel() {
    val getUserAccountResult = MutableLiveData<UserAccountBean>()
    fun addUserDownApp(appName: String, packageName: String) {
        // TextUtils.isEmpty is true for both null and "". A missing show id therefore only logs an
        // error, and no request is sent.
        if (TextUtils.isEmpty(AdConfig.SHOW_ID)) {
            KLog.e("addUserDownApp  SHOW_ID is null")
            return
        }
        launchNoResultBody(
            { addUserDownAppRequest(appName, packageName) },
            { onAddUserDownAppSuccess() },
            { onAddUserDownAppError(it) },
            { onAddUserDownAppFinally() },
            isShowDialog = false
        )
    }

    fun haveRecord() {
        launchOnlyResultBody(
            { haveRecordRequest() },
            { onHaveRecordSuccess(it) },
            { onHaveRecordError(it) },
            { onHaveRecordFinally() },
            isShowDialog = false
        )
    }

    fun getTaskConfig() {
        launchOnlyBean(
            { getTaskConfigRequest() },
            { onTaskConfigSuccess(it) },
            { onTaskConfigError(it) },
            { onTaskConfigFinally() },
            isShowDialog = true
        )
    }

    fun getUserAccount() {
        launchOnlyResultBody(
            { getUserAccountRequest() }, {
                // The success value is posted as it arrives. Observers get the UserAccountBean on
                // the main thread, because setValue is used.
                getUserAccountResult.value = it
            },
            {
                // Null is posted before the toast. Observers can then tell a failure apart from a
                // missing update, since each call ends in exactly one post.
                getUserAccountResult.value = null
                ToastUtil.showAtCenter(it.errMsg)
            },
            { onGetUserAccountFinally() },
            isShowDialog = true
        )
    }

    val getShareCodeInfoResult = MutableLiveData<OtherShareInfo>()
    fun getShareCodeInfo(shareCode: String) {
        launchOnlyResultBody(
            { getShareCodeInfoRequest(shareCode) }, {
                getShareCodeInfoResult.value = it

            },
            {
                // Failure clears the result to null and shows no message. Observers must handle
                // null themselves.
                getShareCodeInfoResult.value = null
            },
            { onGetShareCodeInfoFinally() },
            isShowDialog = false
        )
    }

    /**
     * The Triple holds the returned bean, the isDouble flag and the gold amount, in that order.
     */
    val addCashResult = MutableLiveData<Triple<AddCashBean?, Boolean, Int>>()
    /**
     * This holds the Job returned by the last addCash launch.
     */
    var job: Job? = null
    fun addCash(swRewardBean: SwRewardBean, type: Int, isDouble: Boolean, gold: Int) {
        // Any earlier addCash call that is still running is cancelled before the new one starts.
        // Two quick reward claims therefore post at most one late result, not two interleaved
        // ones.
        job?.cancel("")
        job = launchOnlyResultBody(
            { addCashRequest(type, swRewardBean) }, {
                addCashSuccess(it, type, swRewardBean, isDouble, gold)
            },
            {
                // On failure the bean is null, but isDouble and gold are kept. The observer can
                // still tell which reward attempt failed, for example Triple(null, true, 50).
                addCashResult.value = Triple(null, isDouble, gold)
                ToastUtil.showAtCenter(it.errMsg)
            },
            { onAddCashFinally() },
            isShowDialog = false
        )
    }

    fun getTodayAdCount() {
        launchOnlyResultBody(
            { getTodayAdCountRequest() },
            { onGetTodayAdCountSuccess(it) },
            { onGetTodayAdCountError(it) },
            { onGetTodayAdCountFinally() },
            isShowDialog = false
        )
    }

    val getUnReadDataResult = MutableLiveData<Boolean>()
    fun getUnReadData() {
        launchNoResultBody(
            { getUnReadDataRequest() }, {
                // Only a true or false outcome is posted; no response body is read.
                getUnReadDataResult.value = true
            }, {
                getUnReadDataResult.value = false
            },
            { onGetUnReadDataFinally() },
            isShowDialog = false
        )
    }

    val getPlaytestListResult = MutableLiveData<PlayAppBean>()
    fun getPlaytestList() {
        launchOnlyResultBody(
            { getPlaytestListRequest() }, {
                // Gold is stored in SpUser before the LiveData update. An observer that reads
                // SpUser.getGold() from its callback sees the new value.
                SpUser.setGold(it.gold)
                getPlaytestListResult.value = it
            },
            {
                getPlaytestListResult.value = null
            },
            { onGetPlaytestListFinally() },
            isShowDialog = false
        )
    }

    fun getWaterfallFlowGroup() {
        viewModelScope.launch {
            getWaterfallFlowGroupRequest()
        }
    }

    fun getWaterflow() {
        // Without a stored token the call returns at once and no coroutine is launched.
        if (TextUtils.isEmpty(SpUser.getToken())) return
        viewModelScope.launch {
            getWaterflowRequest()
        }
    }

    /**
     * This counts failed getAdConfig attempts. It is only ever increased here.
     */
    var getAdConfigRetry = 0
    fun getAdConfig() {
        val params = HashMap<String, Any?>()
        params["appId"] = ConfigManager.getInstance().AD_ID
        launchOnlyBean(
            { getAdConfigRequest(params) }, {
                // it.data is decrypted and the result is parsed as JSON. If parsing gives null,
                // the handler returns without saving any config.
                val adConfigWrapperBean =
                    Gson().fromJson(
                        CryptoOffsiteUtils.getInstance().decrypt(it.data),
                        AdConfigWrapperBean::class.java
                    )
                        ?: return@launchOnlyBean
                // Only a resultCode of 1 with a non-null body and data saves the server config.
                // Any other case falls through to the default save below.
                if (adConfigWrapperBean.resultCode == 1 && adConfigWrapperBean.resultBody != null) {
                    adConfigWrapperBean.resultBody?.data?.let { data ->
                        val adConfigWrapperDataBean = adConfigWrapperBean.resultBody
                        if (adConfigWrapperDataBean == null) {
                            KLog.e("fuck==getAdConfig==$adConfigWrapperBean")
                            return@launchOnlyBean
                        }
                        adConfigWrapperDataBean.data ?: run {
                            KLog.e("fuck==getAdConfig==$adConfigWrapperBean")
                            return@launchOnlyBean
                        }
                        SpAdConfig.saveAdConfig(adConfigWrapperDataBean.data)
                        KLog.e("fuck==getAdConfig==$adConfigWrapperBean")
                        return@launchOnlyBean
                    }
                }
                // No usable config from the server: fall back to everything enabled
                SpAdConfig.saveAdConfig(
                    AdConfigBean(
                        true,
                        true,
                        true,
                        true,
                        true,
                        true
                    )
                )

                KLog.e("fuck==getAdConfig==$adConfigWrapperBean")
            },
            {
                // Retry the request a limited number of times
                if (getAdConfigRetry <= 2) {
                    getAdConfigRetry++
                    getAdConfig()
                }
            },
            { },
            isShowDialog = true
        )
    }

    fun loginChat(context: Context) {
        launchNoResultBodyChat(
            {
                // The params map is built inside the request lambda, so each time the request runs
                // it gets a fresh map.
                val params = HashMap<String, Any?>()
                params["appId"] = ConfigManager.getInstance().AD_ID
                params["channel"] = ChannelHelper.getChannel(context)
                // childChannel is only sent when a sub-channel exists. An empty sub-channel leaves
                // the key out instead of sending an empty value.
                if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
                    params["childChannel"] = ChannelHelper.getSubChannel(context)
                }
                // The same map goes to getDeviceCode before it is serialized, so whatever it puts
                // into the map is included.
                CommonUtil.getDeviceCode(context, params)
                // The map is converted to JSON and encrypted as a whole, then sent along with the
                // stored user token.
                RetrofitUtils.getService(SplashService::class.java)
                    .loginChat(
                        SpUser.getToken(),
                        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params))
                    )

            },
            {},
            {
                KLog.e("hhh+" + it.errMsg)
                ToastUtil.show(it.errMsg)
            },
            { },
            isShowDialog = false
        )
    }

    fun getAiSound() {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(SplashService::class.java).getAiSound()
            },
            {
                // A null list counts as size 0. Both a null list and an empty list clear the AI
                // sound flag.
                if ((it.list?.size ?: 0) > 0) {
                    AISoundUtil.initAiSound(it.list)
                    SpAiSound.setAiSound(true)
                } else {
                    SpAiSound.setAiSound(false)
                }
            },
            {
                // A failed request also clears the flag, so SpAiSound only reads true after a
                // non-empty list has been loaded.
                ToastUtil.show(it.errMsg)
                SpAiSound.setAiSound(false)
            },
            { },
            isShowDialog = false
        )
    }
}
