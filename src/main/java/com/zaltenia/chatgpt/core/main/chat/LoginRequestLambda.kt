/*
 * Builds and sends the login request for a ThreePlatformUserInfoEntity. Identity fields from the
 * entity, a platform-dependent type, the channel, device details and app version are collected in
 * one map. The map is logged without phoneToken, serialized with Gson, encrypted and posted to
 * SplashService.login, and this suspend call returns the server's BodyResult<LoginBean>.
 */
package com.zaltenia.chatgpt.core.main.chat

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

class LoginRequestLambda(private val entity: ThreePlatformUserInfoEntity, private val context: Context) {

    suspend operator fun invoke(): BodyResult<LoginBean> {
        val map = HashMap<String, Any?>()
        map["appId"] = ConfigManager.getInstance().AD_ID
        map["wxId"] = entity.id
        map["name"] = entity.name
        map["imgUrl"] = entity.iconUrl
        // type mirrors loginPlatform 1 to 5, and any other value sends no type key at all. For 1,
        // 2, 4 and 5 the stored userId goes out as visitorId unless it is 0, so platform 2 with
        // stored userId 42 sends type 2 and visitorId 42, while platform 3 never sends visitorId.
        when (entity.loginPlatform) {
            1 -> {
                map["type"] = 1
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

            // Platform 5 also sends the stored phone token, marked by phoneType "token".
            5 -> {
                map["type"] = 5
                map["phoneType"] = "token"
                map["phoneToken"] = SpUser.getPhoneToken()
                if (SpUser.getUserInfo().userId != 0L)
                    map["visitorId"] = SpUser.getUserInfo().userId
            }
        }
        map["channel"] = ChannelHelper.getChannel(context)
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context)))
            map["childChannel"] = ChannelHelper.getSubChannel(context)
        map["brand"] = UuidHelper.getDeviceBrand()
        map["model"] = UuidHelper.getDeviceModel()
        map["version"] = UuidHelper.getSystemVersion()
        map["appVersion"] = AppInfoUtils.getVersionCode(context)
        CommonUtil.getDeviceCode(context, map)
        // The log line filters out phoneToken so the token value is not written to the log.
        KLog.e("${map.filterKeys { it != "phoneToken" }}")
        return RetrofitUtils.getService(SplashService::class.java)
                .login(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map)))
    }
}
