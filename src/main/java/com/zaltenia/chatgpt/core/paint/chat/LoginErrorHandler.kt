/*
 * Handles a failed login response by first showing its error message as a toast. Only a request
 * made with platform code 5 triggers a second login through the view model. That login uses a new
 * entity built from the device ID, a freshly generated uid and the configured default avatar, with
 * platform code 3.
 */
package com.zaltenia.chatgpt.core.paint.chat

import android.content.Context

import com.zaltenia.chatgpt.util.DeviceUtils
import com.zaltenia.config.ConfigManager
import com.zaltenia.http.ResponseThrowable
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.toast.ToastUtil

internal class LoginErrorHandler(
    private val entity: ThreePlatformUserInfoEntity,
    private val viewModel: PaintChatViewModel,
    private val context: Context
) : (ResponseThrowable) -> Unit {

    override fun invoke(t: ResponseThrowable) {
        ToastUtil.show(t.errMsg)
        // a failed token login falls back to a device-based login
        if (entity.loginPlatform == 5) {
            viewModel.login(
                context, ThreePlatformUserInfoEntity(
                    DeviceUtils.getDeviceId(context),
                    "",
                    DeviceUtils.genUid(),
                    ConfigManager.getInstance().getDEFAULT_HEAD(),
                    3
                )
            )
        }
    }
}
