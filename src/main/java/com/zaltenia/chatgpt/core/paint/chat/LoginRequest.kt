/*
 * Builds the login body from the platform user entity, cached user state, channel and device
 * details. It then sends the body to the login endpoint and returns the server's result. The map
 * is filled first, then serialised to JSON with Gson and encrypted through CryptoOffsiteUtils. The
 * encrypted text is passed to SplashService.login obtained from RetrofitUtils. Being a suspend
 * function, it has to be called from a coroutine.
 */
package com.zaltenia.chatgpt.core.paint.chat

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

internal suspend fun loginRequest(entity: ThreePlatformUserInfoEntity, context: Context): BodyResult<LoginBean> {
    val json = HashMap<String, Any>().apply {
        this["appId"] = ConfigManager.getInstance().getAD_ID()
        this["wxId"] = entity.id
        this["name"] = entity.name
        this["imgUrl"] = entity.iconUrl
        // The platform code is copied into "type". Codes 1, 2, 4 and 5 also send the cached userId
        // as "visitorId", but only when it is nonzero. Code 3 never sends one, and any other code
        // adds neither key.
        when (entity.loginPlatform) {
            1 -> {
                this["type"] = 1
                if (SpUser.getUserInfo().userId != 0L) {
                    this["visitorId"] = SpUser.getUserInfo().userId
                }
            }
            2 -> {
                this["type"] = 2
                if (SpUser.getUserInfo().userId != 0L) {
                    this["visitorId"] = SpUser.getUserInfo().userId
                }
            }
            3 -> {
                this["type"] = 3
            }
            4 -> {
                this["type"] = 4
                if (SpUser.getUserInfo().userId != 0L) {
                    this["visitorId"] = SpUser.getUserInfo().userId
                }
            }
            // Code 5 additionally sends the phone token previously saved in SpUser, marked with
            // phoneType "token".
            5 -> {
                this["type"] = 5
                this["phoneType"] = "token"
                this["phoneToken"] = SpUser.getPhoneToken()
                if (SpUser.getUserInfo().userId != 0L) {
                    this["visitorId"] = SpUser.getUserInfo().userId
                }
            }
        }
        put("channel", ChannelHelper.getChannel(context))
        // childChannel is added only when a sub-channel exists; a null or empty value leaves the
        // key out.
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
            put("childChannel", ChannelHelper.getSubChannel(context))
        }
        put("brand", UuidHelper.getDeviceBrand())
        put("model", UuidHelper.getDeviceModel())
        put("version", UuidHelper.getSystemVersion())
        put("appVersion", AppInfoUtils.getVersionCode(context))
        CommonUtil.getDeviceCode(context, this)
    }
    // the login token is kept out of the log
    KLog.e("${json - "phoneToken"}")
    return RetrofitUtils.getService(SplashService::class.java)
        .login(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(json)))
}
