/*
 * Stores a successful login response on the device. It saves a user record built from the
 * response, then writes the token, the limits, the violation data and the remaining fields one by
 * one to the user cache. It also copies the image URL under the User_Icon key of MoorSPUtils and
 * binds platform info.
 */
package com.zaltenia.chatgpt.core.main.tool

import android.content.Context

import com.zaltenia.chatgpt.bean.LoginBean
import com.moor.imkf.lib.utils.sharedpreferences.MoorSPUtils
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity

class LoginSuccessHandler(private val context: Context) : Function1<LoginBean, Unit> {

    override fun invoke(it: LoginBean) {
        // Only these ten fields go into the saved record; the rest are written separately below.
        val user = UserInfoEntity(
            it.wxId,
            it.name,
            it.imgUrl,
            it.appId,
            it.type,
            it.wordCount,
            it.status,
            it.outDate,
            it.countLimit,
            it.userId
        )
        SpUser.saveUserInfo(user)
        SpUser.setToken(it.token)
        SpUser.setStatus(it.status)
        SpUser.setOutDate(it.outDate)
        SpUser.setWordCount(it.wordCount)
        SpUser.setCountLimit(it.countLimit)
        SpUser.setToolLimit(it.toolLimit)
        SpUser.setAiLimit(it.aiLimit)
        SpUser.setAssistLimit(it.assistLimit)
        SpUser.setDrawLimit(it.drawLimit)
        SpUser.setCallLimit(it.callLimit)
        SpUser.setAlertCount(it.violationCount)
        SpUser.setAlertStartTime(it.violationStartTime)
        SpUser.setAlertEndTime(it.violationEndTime)
        SpUser.setAlertStatus(it.silence)
        SpUser.setPhoneToken(it.phoneToken)
        SpUser.setUserPoint(it.userPoint)
        SpUser.setUserType(it.userType)
        MoorSPUtils.getInstance().put("User_Icon", it.imgUrl, false)
        // The token is read back from the cache, so this call must run after setToken above or it
        // would bind with the previous token.
        BindPlatformInfoHelper.bindInfo(context, SpUser.getToken())
    }
}
