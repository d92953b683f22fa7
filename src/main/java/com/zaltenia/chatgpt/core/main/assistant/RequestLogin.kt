/*
 * Builds the login request from app id, the entity's id, name and icon, a platform-dependent type
 * block, channel, device and app version data. The map is serialised with Gson, encrypted by
 * CryptoOffsiteUtils.encryptMap and posted through SplashService.login, whose BodyResult is
 * returned unchanged.
 */
package com.zaltenia.chatgpt.core.main.assistant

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

suspend fun requestLogin(
    entity: ThreePlatformUserInfoEntity,
    context: Context
): BodyResult<LoginBean> {
    val paramsHashMap = HashMap<String, Any>()
    paramsHashMap["appId"] = ConfigManager.getInstance().AD_ID
    paramsHashMap["wxId"] = entity.id
    paramsHashMap["name"] = entity.name
    paramsHashMap["imgUrl"] = entity.iconUrl
    // type echoes loginPlatform for 1 to 5; platforms 1, 2, 4 and 5 also send the stored userId as
    // visitorId when it is non-zero, while 3 never does, and any other value adds no type key.
    when (entity.loginPlatform) {
        1 -> {
            paramsHashMap["type"] = 1
            if (SpUser.getUserInfo().userId != 0L) {
                paramsHashMap["visitorId"] = SpUser.getUserInfo().userId
            }
        }

        2 -> {
            paramsHashMap["type"] = 2
            if (SpUser.getUserInfo().userId != 0L) {
                paramsHashMap["visitorId"] = SpUser.getUserInfo().userId
            }
        }

        3 -> {
            paramsHashMap["type"] = 3
        }

        4 -> {
            paramsHashMap["type"] = 4
            if (SpUser.getUserInfo().userId != 0L) {
                paramsHashMap["visitorId"] = SpUser.getUserInfo().userId
            }
        }

        // Platform 5 also sends the phone token saved in SpUser, with phoneType set to token.
        5 -> {
            paramsHashMap["type"] = 5
            paramsHashMap["phoneType"] = "token"
            paramsHashMap["phoneToken"] = SpUser.getPhoneToken()
            if (SpUser.getUserInfo().userId != 0L) {
                paramsHashMap["visitorId"] = SpUser.getUserInfo().userId
            }
        }
    }
    paramsHashMap["channel"] = ChannelHelper.getChannel(context)
    // childChannel is sent only for a non-empty sub-channel.
    if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
        paramsHashMap["childChannel"] = ChannelHelper.getSubChannel(context)
    }
    paramsHashMap["brand"] = UuidHelper.getDeviceBrand()
    paramsHashMap["model"] = UuidHelper.getDeviceModel()
    paramsHashMap["version"] = UuidHelper.getSystemVersion()
    paramsHashMap["appVersion"] = AppInfoUtils.getVersionCode(context)
    // Gets the live map before serialisation, so any entries it puts in are sent.
    CommonUtil.getDeviceCode(context, paramsHashMap)
    KLog.e("" + paramsHashMap)
    val service = RetrofitUtils.getService(SplashService::class.java)
    val map = CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(paramsHashMap))
    return service.login(map)
}
