/*
 * Stores a successful login response and hands it on to other services. The LoginBean fields go
 * into SpUser both as one UserInfoEntity and through separate setters for the token, limits,
 * violation state, phone token, points and user type. The avatar URL is also stored under
 * User_Icon in MoorSPUtils, and BindPlatformInfoHelper is then called with the token.
 */
package com.zaltenia.chatgpt.core.main.voice

import android.content.Context

import com.zaltenia.chatgpt.bean.LoginBean
import com.moor.imkf.lib.utils.sharedpreferences.MoorSPUtils
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity

class LoginSuccessHandler(
    private val context: Context
) : Function1<LoginBean, Unit> {
    override fun invoke(it: LoginBean) {
        //保存用户信息
        SpUser.saveUserInfo(
            UserInfoEntity(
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
        )
        // The token must be saved before bindInfo below, which reads it back from SpUser rather
        // than from the response.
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

        BindPlatformInfoHelper.bindInfo(
            context,
            SpUser.getToken()
        )
    }
}
