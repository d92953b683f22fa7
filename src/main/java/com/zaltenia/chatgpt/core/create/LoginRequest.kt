/*
 * Builds a login request from a third-party platform profile plus channel, device and app details,
 * encrypts it and posts it to SplashService.login. The platform code picks the type field. For
 * every type except 3, a saved non-zero userId is also sent as visitorId, and type 5 adds the
 * stored phone token. The map is logged in plain form before encryption.
 */
package com.zaltenia.chatgpt.core.create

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

suspend fun loginRequest(entity: ThreePlatformUserInfoEntity, context: Context): BodyResult<LoginBean> {
    val map = HashMap<String, Any>()
    map["appId"] = ConfigManager.getInstance().getAD_ID()
    map["wxId"] = entity.id
    map["name"] = entity.name
    map["imgUrl"] = entity.iconUrl
    // A platform code outside 1 to 5 adds no type field at all.
    when (entity.loginPlatform) {
        1 -> {
            map["type"] = 1
            // A userId of 0 counts as no saved user, so visitorId is left out.
            if (SpUser.getUserInfo().userId != 0L)
                map["visitorId"] = SpUser.getUserInfo().userId
        }
        2 -> {
            map["type"] = 2
            if (SpUser.getUserInfo().userId != 0L)
                map["visitorId"] = SpUser.getUserInfo().userId
        }
        3 -> {
            map["type"] = 3
        }
        4 -> {
            map["type"] = 4
            if (SpUser.getUserInfo().userId != 0L)
                map["visitorId"] = SpUser.getUserInfo().userId
        }
        5 -> {
            map["type"] = 5
            map["phoneType"] = "token"
            map["phoneToken"] = SpUser.getPhoneToken()
            if (SpUser.getUserInfo().userId != 0L)
                map["visitorId"] = SpUser.getUserInfo().userId
        }
    }

    map["channel"] = ChannelHelper.getChannel(context)
    // childChannel is sent only when a sub-channel exists; null or empty leaves the key out.
    if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
        map["childChannel"] = ChannelHelper.getSubChannel(context)
    }
    val phoneBrand: String = UuidHelper.getDeviceBrand()
    map["brand"] = phoneBrand
    val phoneModel: String = UuidHelper.getDeviceModel()
    map["model"] = phoneModel
    val systemVersion: String = UuidHelper.getSystemVersion()
    map["version"] = systemVersion
    val versionCode: Int = AppInfoUtils.getVersionCode(context)
    map["appVersion"] = versionCode
    // getDeviceCode receives the map itself, so anything it adds travels with the request.
    CommonUtil.getDeviceCode(context, map)
    KLog.e("$map")

    val service: SplashService = RetrofitUtils.getService(SplashService::class.java)
    // Every field must already be in the map here, since it is serialized and encrypted in one
    // step.
    val encryptMap = CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
    return service.login(encryptMap)
}
