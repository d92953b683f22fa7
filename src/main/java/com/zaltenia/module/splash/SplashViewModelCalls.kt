package com.zaltenia.module.splash

import com.google.gson.Gson
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.entity.CryptoBean
import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.utils.ChannelHelper
import com.sw.log.KLog
import com.zaltenia.advertisement.AdManage
import com.zaltenia.cache.video_config.SpVideoConfig
import com.zaltenia.config.ConfigManager
import com.zaltenia.http.ResponseThrowable
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.module.splash.bean.VideoConfigBean

// SplashViewModel's requests and their handlers, which it calls by name.

private fun service() = RetrofitUtils.getService(SplashService::class.java)

suspend fun videoConfigRequest(): CryptoBean =
    service().getVideoConfig(hashMapOf<String?, String?>("appId" to ConfigManager.getInstance().getAD_ID()))
/** The config comes encrypted; it is kept for the screens that read SpVideoConfig. */
fun videoConfigSuccess(bean: CryptoBean) =
    SpVideoConfig.saveVideoConfig(Gson().fromJson(CryptoOffsiteUtils.getInstance().decrypt(bean.data), VideoConfigBean::class.java))
/** A failed request keeps the stored config (or the bean's defaults). */
fun videoConfigError(e: ResponseThrowable) = KLog.e(e.errMsg)
fun videoConfigFinally() {}

suspend fun showAdRequest(activity: SplashActivity) = service().showAd(hashMapOf<String?, Any?>(
    "appId" to ConfigManager.getInstance().getAD_ID(), "channel" to ChannelHelper.getChannel(activity),
    "childChannel" to ChannelHelper.getSubChannel(activity)))
/** Keeps the ad config (whether ads open, the auto-reward placements) and hands it to the splash. */
fun showAdSuccess(activity: SplashActivity, vm: SplashViewModel): (OpenAdBean?) -> Unit = { bean ->
    bean?.let {
        SpInitConfig.saveInitConfig(it)
        AdConfig.OPEN_AD = it.isOpen
        if (SpInitConfig.openDiyAutoReward()) AdManage.getInstance()?.initRewardAutoAd(activity)
    }
    vm.showAdResult.value = bean
}
fun showAdFinally() {}

fun loginFinally() {}
