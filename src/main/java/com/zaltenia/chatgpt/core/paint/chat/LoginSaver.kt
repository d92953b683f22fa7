/*
 * Stores a successful login result locally. The core user fields go into one UserInfoEntity
 * through SpUser.saveUserInfo. The token, quotas, limits, violation state, phone token, points and
 * user type are each written through their own SpUser setter. The avatar URL is also written to
 * MoorSPUtils under "User_Icon". Last, the platform info is bound using the token.
 */
package com.zaltenia.chatgpt.core.paint.chat

import android.content.Context

import com.zaltenia.chatgpt.bean.LoginBean
import com.moor.imkf.lib.utils.sharedpreferences.MoorSPUtils
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity

internal class LoginSaver(
    private val context: Context
) : (LoginBean) -> Unit {

    override fun invoke(it: LoginBean) {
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
        // This call has to stay after SpUser.setToken, because it reads the token back from SpUser
        // rather than from the response.
        BindPlatformInfoHelper.bindInfo(context, SpUser.getToken())
    }
}
