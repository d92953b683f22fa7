/*
 * Handles a failed login by showing the server's error message as a toast and, only when the
 * failed attempt used platform 5, retrying once through the view model with a new platform-3
 * identity.
 */
package com.zaltenia.chatgpt.core.main.assistant

import android.content.Context
import com.zaltenia.chatgpt.util.DeviceUtils
import com.zaltenia.config.ConfigManager
import com.zaltenia.http.ResponseThrowable
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.toast.ToastUtil

class LoginFailureAction constructor(
    private val entity: ThreePlatformUserInfoEntity,
    private val viewModel: AssistantChatViewModel,
    private val context: Context
) : (ResponseThrowable) -> Unit {
    override fun invoke(error: ResponseThrowable) {
        ToastUtil.show(error.errMsg)
        // Phone login failed: retry with the fallback login type
        if (entity.loginPlatform == 5) {
            // The retry entity is built from the device id, an empty string, a fresh uid and the
            // configured default head, with platform 3; requestLogin sends no visitorId for 3, and
            // a failed retry is not retried again.
            viewModel.login(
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
}
