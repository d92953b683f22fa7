/*
 * Builds the login request body from the platform entity, stored user data, the channel and device
 * details. It serializes the body to JSON with Gson, encrypts it and sends it through the splash
 * service's login call, suspending until the result arrives.
 */
package com.zaltenia.chatgpt.core.main.tool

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

internal suspend fun loginRequest(
    threePlatformUserInfoEntity: ThreePlatformUserInfoEntity,
    it: Context
): BodyResult<LoginBean> {
    val body: HashMap<String, Any> = HashMap()
    body["appId"] = ConfigManager.getInstance().AD_ID
    body["wxId"] = threePlatformUserInfoEntity.id
    body["name"] = threePlatformUserInfoEntity.name
    body["imgUrl"] = threePlatformUserInfoEntity.iconUrl
    // Platform codes 1, 2, 4 and 5 attach the stored user id as visitorId when it is non-zero, and
    // code 3 never does. Any other code leaves out the type key. For example, code 2 with a stored
    // id of 0 sends type 2 and no visitorId.
    when (threePlatformUserInfoEntity.loginPlatform) {
        1 -> {
            body["type"] = 1
            if (SpUser.getUserInfo().userId != 0L) {
                body["visitorId"] = SpUser.getUserInfo().userId //老用户id
            }
        }
        2 -> {
            body["type"] = 2
            if (SpUser.getUserInfo().userId != 0L) {
                body["visitorId"] = SpUser.getUserInfo().userId //老用户id
            }
        }
        3 -> {
            body["type"] = 3
        }
        4 -> {
            body["type"] = 4
            if (SpUser.getUserInfo().userId != 0L) {
                body["visitorId"] = SpUser.getUserInfo().userId //老用户id
            }
        }
        // Code 5 also sends the saved phone token, with a phoneType of token.
        5 -> {
            body["type"] = 5
            body["phoneType"] = "token"
            body["phoneToken"] = SpUser.getPhoneToken()
            if (SpUser.getUserInfo().userId != 0L) {
                body["visitorId"] = SpUser.getUserInfo().userId //老用户id
            }
        }
    }
    body["channel"] = ChannelHelper.getChannel(it)
    // The childChannel key is left out when the sub-channel is null or empty.
    if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(it))) {
        body["childChannel"] = ChannelHelper.getSubChannel(it)
    }
    body["brand"] = UuidHelper.getDeviceBrand()
    body["model"] = UuidHelper.getDeviceModel()
    body["version"] = UuidHelper.getSystemVersion()
    body["appVersion"] = AppInfoUtils.getVersionCode(it)
    // The map itself is handed over before serialization, so any entries this call adds are sent
    // as well.
    CommonUtil.getDeviceCode(it, body)
    // Logs the body before encryption, with all of its fields.
    KLog.e("$body")
    return RetrofitUtils.getService(SplashService::class.java)
        .login(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(body)))

}
