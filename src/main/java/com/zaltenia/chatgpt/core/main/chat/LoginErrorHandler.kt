/*
 * Reacts to a failed login by toasting the error message. Only when the failed attempt used
 * loginPlatform 5 does it start a second login through ChatViewModel.login, with an entity built
 * from the device id, a generated uid and the configured default head, passing 3 as the last
 * argument.
 */
package com.zaltenia.chatgpt.core.main.chat

import android.content.Context

import com.zaltenia.chatgpt.util.DeviceUtils
import com.zaltenia.config.ConfigManager
import com.zaltenia.http.ResponseThrowable
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.toast.ToastUtil

class LoginErrorHandler(
    private val entity: ThreePlatformUserInfoEntity,
    private val model: ChatViewModel,
    private val context: Context
) : (ResponseThrowable) -> Unit {

    override fun invoke(it: ResponseThrowable) {
        ToastUtil.show(it.errMsg)
        if (entity.loginPlatform == 5)
            model.login(
                context,
                ThreePlatformUserInfoEntity(
                    DeviceUtils.getDeviceId(context),
                    "",
                    DeviceUtils.genUid(),
                    ConfigManager.getInstance().DEFAULT_HEAD,
                    3
                )
            )
    }
}
