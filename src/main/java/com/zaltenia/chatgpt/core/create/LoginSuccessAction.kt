/*
 * Stores a successful login result. The profile is saved to SpUser as a UserInfoEntity, and each
 * token, limit, violation and account field is then saved through its own setter. The avatar URL
 * is written under User_Icon in MoorSPUtils, and platform binding starts last. The entity's
 * constructor arguments are positional, so their order must match UserInfoEntity.
 */
package com.zaltenia.chatgpt.core.create

import android.content.Context
import com.zaltenia.chatgpt.bean.LoginBean
import com.moor.imkf.lib.utils.sharedpreferences.MoorSPUtils
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity

class LoginSuccessAction(private val context: Context) : (LoginBean) -> Unit {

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
        // Reads the token back from SpUser, so setToken must have run before this call.
        BindPlatformInfoHelper.bindInfo(context, SpUser.getToken())

    }

}
