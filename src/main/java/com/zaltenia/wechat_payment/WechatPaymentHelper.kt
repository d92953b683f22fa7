package com.zaltenia.wechat_payment

import com.zaltenia.http.RetrofitUtils
import com.zaltenia.http.bean.CommonResult
import com.sw.basiclib.cache.user.SpUser
import com.sw.log.KLog
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import retrofit2.http.Header
import retrofit2.http.POST

/** Fetches the WeChat payment config after a login and keeps it in SpWechatPaymentConfig. */
object WechatPaymentHelper {

    interface Service {
        @POST("app/getWechatPaymentConfig")
        suspend fun getWechatPaymentConfig(@Header("token") token: String): CommonResult<WechatPaymentConfigBean>
    }

    @JvmStatic
    fun getWechatPaymentConfig() {
        MainScope().launch {
            try {
                SpWechatPaymentConfig.saveWechatPaymentConfig(
                    RetrofitUtils.getService(Service::class.java).getWechatPaymentConfig(SpUser.getToken()).resultBody
                )
            } catch (e: Exception) {
                KLog.e(e.message)
            }
        }
    }

    /** True while withdrawals need the mini-app authorisation and this user has not given it. */
    @JvmStatic
    fun needWechatMiniAppAuth(): Boolean =
        SpWechatPaymentConfig.getWechatPaymentConfig()?.let { it.openMiniAppAuth && !it.miniAppAuth } ?: false
}
