/*
 * Persists a successful login: the LoginBean's profile fields go into SpUser as one
 * UserInfoEntity, then token, limits, violation state, phone token, points and user type are
 * stored one by one. The avatar URL is also saved under User_Icon, and the stored token is then
 * used to bind platform info.
 */
package com.zaltenia.chatgpt.core.main.assistant

import android.content.Context
import com.zaltenia.chatgpt.bean.LoginBean
import com.moor.imkf.lib.utils.sharedpreferences.MoorSPUtils
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity

class LoginSuccessAction constructor(
    private val context: Context
) : (LoginBean) -> Unit {

    override fun invoke(data: LoginBean) {
        SpUser.saveUserInfo(
            UserInfoEntity(
                data.wxId,
                data.name,
                data.imgUrl,
                data.appId,
                data.type,
                data.wordCount,
                data.status,
                data.outDate,
                data.countLimit,
                data.userId
            )
        )
        // bindInfo at the end reads the token back via SpUser.getToken, so this setter must stay
        // ahead of that call.
        SpUser.setToken(data.token)
        SpUser.setStatus(data.status)
        SpUser.setOutDate(data.outDate)
        SpUser.setWordCount(data.wordCount)
        SpUser.setCountLimit(data.countLimit)
        SpUser.setToolLimit(data.toolLimit)
        SpUser.setAiLimit(data.aiLimit)
        SpUser.setAssistLimit(data.assistLimit)
        SpUser.setDrawLimit(data.drawLimit)
        SpUser.setCallLimit(data.callLimit)
        // The server's violation count, start and end times and silence flag are kept under
        // SpUser's Alert names.
        SpUser.setAlertCount(data.violationCount)
        SpUser.setAlertStartTime(data.violationStartTime)
        SpUser.setAlertEndTime(data.violationEndTime)
        SpUser.setAlertStatus(data.silence)
        SpUser.setPhoneToken(data.phoneToken)
        SpUser.setUserPoint(data.userPoint)
        SpUser.setUserType(data.userType)
        MoorSPUtils.getInstance().put("User_Icon", data.imgUrl, false)
        BindPlatformInfoHelper.bindInfo(context, SpUser.getToken())
    }
}
