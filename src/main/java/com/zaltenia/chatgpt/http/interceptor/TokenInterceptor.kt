/*
 * Builds an OkHttp logging interceptor at body level that also watches for an expired-token
 * notice, and a match triggers login() with either the stored user's identity or a device-based
 * guest identity. login() gathers platform, channel and device parameters, encrypts their JSON and
 * posts it to chat/loginByPoint. On success the callback writes the returned token, limits and
 * profile into SpUser. On failure it shows the server message, and a failed platform-5 attempt is
 * retried as a type-3 login.
 */
package com.zaltenia.chatgpt.http.interceptor

import android.content.Context
import android.text.TextUtils

import com.zaltenia.base.MyApplication
import com.zaltenia.chatgpt.bean.LoginBean
import com.zaltenia.chatgpt.http.HttpConstant
import com.zaltenia.chatgpt.util.DeviceUtils
import com.zaltenia.config.ConfigManager
import com.zaltenia.utils.CommonUtil
import com.google.gson.Gson
import com.moor.imkf.lib.utils.sharedpreferences.MoorSPUtils
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.http.ClassCallBack
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.UuidHelper
import com.sw.log.KLog
import com.sw.toast.ToastUtil
import com.zhy.http.okhttp.OkHttpUtils

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.logging.HttpLoggingInterceptor

class TokenInterceptor {
    fun interceptor(): HttpLoggingInterceptor {
        // Logged messages are scanned for an expired-token notice, which triggers a re-login.
        val loggingInterceptor = HttpLoggingInterceptor { message ->
            try {
                // This runs inside the logger callback, so a re-login starts for every logged line
                // that contains the notice.
                if (message.contains("token失效")) {
                    // A logged-in user is re-authenticated with an identity rebuilt from the
                    // stored user info.
                    if (SpUser.checkLogin()) {
                        login(
                            MyApplication.getAppContext(),
                            ThreePlatformUserInfoEntity(
                                SpUser.getUserInfo().wxId,
                                "",
                                SpUser.getUserInfo().name,
                                SpUser.getUserInfo().imgUrl,
                                SpUser.getUserInfo().type
                            )
                        )
                    } else {
                        // Otherwise a guest identity is built from the device id, a generated uid
                        // and the default avatar, with 3 as the last argument, which is the same
                        // identity the platform-5 fallback uses.
                        login(
                            MyApplication.getAppContext(),
                            ThreePlatformUserInfoEntity(
                                DeviceUtils.getDeviceId(MyApplication.getAppContext()),
                                SpUser.getUserInfo().unionId,
                                DeviceUtils.genUid(),
                                ConfigManager.getInstance().DEFAULT_HEAD,
                                3
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                // Failures are printed and swallowed, so nothing thrown here propagates into the
                // HTTP call being logged.
                e.printStackTrace()
            }
        }
        // BODY is required, because at lower levels response bodies never reach the logger and a
        // notice carried in a body would never be matched.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        return loggingInterceptor
    }

    internal fun login(context: Context, loginLoopEntity: ThreePlatformUserInfoEntity?) {
        val params: HashMap<String, Any> = HashMap()
        params["appId"] = ConfigManager.getInstance().AD_ID
        // The !! operators mean that a null entity, id, name or iconUrl throws before anything is
        // sent; when called from the logger, that throw lands in the catch above.
        params["wxId"] = loginLoopEntity!!.id!!
        params["name"] = loginLoopEntity.name!!
        params["imgUrl"] = loginLoopEntity.iconUrl!!
        // Each known platform sets its own type, and all of them except 3 also attach the stored
        // userId as visitorId when it is non-zero. For example, platform 1 with userId 42 sends
        // type=1 and visitorId=42, while platform 3 sends only type=3, and an unknown platform
        // adds no type at all.
        when (loginLoopEntity.loginPlatform) {
            1 -> {
                params["type"] = 1
                if (SpUser.getUserInfo().userId != 0L) {
                    params["visitorId"] = SpUser.getUserInfo().userId
                }
            }
            2 -> {
                params["type"] = 2
                if (SpUser.getUserInfo().userId != 0L) {
                    params["visitorId"] = SpUser.getUserInfo().userId
                }
            }
            3 -> params["type"] = 3
            4 -> {
                params["type"] = 4
                if (SpUser.getUserInfo().userId != 0L) {
                    params["visitorId"] = SpUser.getUserInfo().userId
                }
            }
            5 -> {
                params["type"] = 5
                // Platform 5 also sends the saved phone token, tagged with phoneType "token".
                params["phoneType"] = "token"
                val phoneToken: String = SpUser.getPhoneToken()
                params["phoneToken"] = phoneToken
                if (SpUser.getUserInfo().userId != 0L) {
                    params["visitorId"] = SpUser.getUserInfo().userId
                }
            }
        }
        params["channel"] = ChannelHelper.getChannel(context)
        // childChannel is sent only when a sub-channel exists.
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
            params["childChannel"] = ChannelHelper.getSubChannel(context)
        }
        params["brand"] = UuidHelper.getDeviceBrand()
        params["model"] = UuidHelper.getDeviceModel()
        params["version"] = UuidHelper.getSystemVersion()
        params["appVersion"] = AppInfoUtils.getVersionCode(context)
        // getDeviceCode is handed the same map before it is serialized.
        CommonUtil.getDeviceCode(context, params)
        // The params are turned into JSON, encrypted by encryptMap, and that result is serialized
        // again as the body. The call is asynchronous, so this method returns before any token is
        // stored.
        OkHttpUtils.postString().url(HttpConstant.BASE_URL + "chat/loginByPoint")
            .content(Gson().toJson(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params))))
            .mediaType("application/json; charset=utf-8".toMediaTypeOrNull()!!)
            .build()
            .execute(object : ClassCallBack<BodyResult<LoginBean>>() {
                override fun onResponse(response: BodyResult<LoginBean>, id: Int) {
                    // Success requires resultCode 1 and a non-null body; only then are the
                    // profile, token and quota fields copied into SpUser and the avatar into
                    // MoorSPUtils.
                    if (response.resultCode == 1 && response.resultBody != null) {
                        SpUser.saveUserInfo(
                            UserInfoEntity(
                                response.resultBody!!.wxId,
                                response.resultBody!!.name,
                                response.resultBody!!.imgUrl,
                                response.resultBody!!.appId,
                                response.resultBody!!.type,
                                response.resultBody!!.wordCount,
                                response.resultBody!!.status,
                                response.resultBody!!.outDate,
                                response.resultBody!!.countLimit,
                                response.resultBody!!.userId
                            )
                        )
                        KLog.e("hhh+这边进行写入1了token")
                        SpUser.setToken(response.resultBody!!.token)
                        SpUser.setStatus(response.resultBody!!.status)
                        SpUser.setUserPoint(response.resultBody!!.userPoint)
                        SpUser.setOutDate(response.resultBody!!.outDate)
                        SpUser.setWordCount(response.resultBody!!.wordCount)
                        SpUser.setCountLimit(response.resultBody!!.countLimit)
                        SpUser.setToolLimit(response.resultBody!!.toolLimit)
                        SpUser.setAiLimit(response.resultBody!!.aiLimit)
                        SpUser.setAssistLimit(response.resultBody!!.assistLimit)
                        SpUser.setDrawLimit(response.resultBody!!.drawLimit)
                        SpUser.setCallLimit(response.resultBody!!.callLimit)
                        SpUser.setAlertCount(response.resultBody!!.violationCount)
                        SpUser.setAlertStartTime(response.resultBody!!.violationStartTime)
                        SpUser.setAlertEndTime(response.resultBody!!.violationEndTime)
                        SpUser.setAlertStatus(response.resultBody!!.silence)
                        SpUser.setPhoneToken(response.resultBody!!.phoneToken)
                        SpUser.setUserType(response.resultBody!!.userType)
                        MoorSPUtils.getInstance()
                            .put("User_Icon", response.resultBody!!.imgUrl, false)
                        // bindInfo reads the token back from SpUser, so it must follow setToken.
                        BindPlatformInfoHelper.bindInfo(context, SpUser.getToken())
                    } else {
                        ToastUtil.show(response.resultMsg)
                        // A failed platform-5 login falls back to an automatic (type 3) login.
                        if (loginLoopEntity.loginPlatform == 5) {
                            // This retry is not a platform-5 login, so if it fails it ends with
                            // the toast and does not retry again.
                            login(
                                context,
                                ThreePlatformUserInfoEntity(
                                    DeviceUtils.getDeviceId(
                                        context
                                    ), SpUser.getUserInfo().unionId, DeviceUtils.genUid(),
                                    ConfigManager.getInstance().DEFAULT_HEAD,
                                    3
                                )
                            )
                        }
                    }
                }

                // Network errors are ignored, with no toast and no retry, and the stored
                // credentials stay as they were.
                override fun onError(call: Call, e: Exception, id: Int) {}
            })
    }
}
