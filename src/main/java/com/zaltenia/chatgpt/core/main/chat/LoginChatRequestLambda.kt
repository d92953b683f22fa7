/*
 * Sends a chat-login request for the current device and channel. It fills a map with the
 * configured AD_ID, the channel and, when non-empty, the sub-channel, and passes the map to
 * CommonUtil.getDeviceCode. It then serializes the map with Gson, encrypts it and calls loginChat
 * with the stored token, returning the server's NoBodyResult from this suspend call.
 */
package com.zaltenia.chatgpt.core.main.chat

import android.content.Context
import android.text.TextUtils

import com.zaltenia.chatgpt.core.splash.SplashService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.config.ConfigManager
import com.zaltenia.utils.CommonUtil
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.NoBodyResult
import com.sw.basiclib.utils.ChannelHelper

import java.util.HashMap

class LoginChatRequestLambda(private val context: Context) {

    suspend operator fun invoke(): NoBodyResult {
        val map = HashMap<String, Any?>()
        map["appId"] = ConfigManager.getInstance().AD_ID
        map["channel"] = ChannelHelper.getChannel(context)
        // childChannel is left out entirely, not sent as an empty value, when there is no
        // sub-channel.
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context)))
            map["childChannel"] = ChannelHelper.getSubChannel(context)
        CommonUtil.getDeviceCode(context, map)
        return RetrofitUtils.getService(SplashService::class.java)
            .loginChat(
                SpUser.getToken(),
                CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
            )
    }
}
