/*
 * Builds and sends the login request for a third-party, visitor or phone login. The parameter map
 * collects app, account, channel, device and version fields. CommonUtil.getDeviceCode is then
 * given the map to add to. Finally the map is serialized to JSON, encrypted into a request map by
 * CryptoOffsiteUtils and sent through SplashService.login.
 */
package com.zaltenia.chatgpt.core.main.voice

import android.content.Context
import android.text.TextUtils

import com.zaltenia.chatgpt.bean.LoginBean
import com.zaltenia.chatgpt.core.splash.SplashService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.config.ConfigManager
import com.zaltenia.utils.CommonUtil
import com.google.gson.Gson
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.UuidHelper
import com.sw.log.KLog

import java.util.HashMap

suspend fun requestLogin(entity: ThreePlatformUserInfoEntity, context: Context): BodyResult<LoginBean> {
    val param = HashMap<String, Any>()
    param["appId"] = ConfigManager.getInstance().AD_ID
    param["wxId"] = entity.id
    param["name"] = entity.name
    param["imgUrl"] = entity.iconUrl
    // Platforms 1, 2, 4 and 5 also send the stored userId as visitorId when it is non-zero.
    // Platform 3 never sends it, and any other platform value leaves type unset.
    when (entity.loginPlatform) {
        1 -> {
            param["type"] = 1
            if (SpUser.getUserInfo().userId != 0L) {
                param["visitorId"] = SpUser.getUserInfo().userId
            }
        }
        2 -> {
            param["type"] = 2
            if (SpUser.getUserInfo().userId != 0L) {
                param["visitorId"] = SpUser.getUserInfo().userId
            }
        }
        3 -> {
            param["type"] = 3
        }
        4 -> {
            param["type"] = 4
            if (SpUser.getUserInfo().userId != 0L) {
                param["visitorId"] = SpUser.getUserInfo().userId
            }
        }
        5 -> {
            param["type"] = 5
            // Phone login sends the phone token saved in SpUser rather than a number, with
            // phoneType set to token.
            param["phoneType"] = "token"
            val phoneToken = SpUser.getPhoneToken()
            param["phoneToken"] = phoneToken
            if (SpUser.getUserInfo().userId != 0L) {
                param["visitorId"] = SpUser.getUserInfo().userId
            }
        }
    }
    param["channel"] = ChannelHelper.getChannel(context)
    // childChannel is sent only when a sub channel exists; an empty one leaves the key out.
    if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context)))
        param["childChannel"] = ChannelHelper.getSubChannel(context)
    val deviceBrand = UuidHelper.getDeviceBrand()
    param["brand"] = deviceBrand
    val deviceModel = UuidHelper.getDeviceModel()
    param["model"] = deviceModel
    val systemVersion = UuidHelper.getSystemVersion()
    param["version"] = systemVersion
    param["appVersion"] = AppInfoUtils.getVersionCode(context)

    // This call must stay before the Gson serialization below, because it receives param and
    // anything it adds is sent only if it is added first.
    CommonUtil.getDeviceCode(context,param)

    KLog.e("$param")

    val request =
        RetrofitUtils.getService(SplashService::class.java)
    val map =
        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(param))

    return request.login(map)
}
