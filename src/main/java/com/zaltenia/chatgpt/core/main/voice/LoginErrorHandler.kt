/*
 * Handles a failed login by showing the error message as a toast. For a one-tap phone login only,
 * it also retries through VoiceChatViewModel.login with a newly built entity whose platform is 3.
 */
package com.zaltenia.chatgpt.core.main.voice

import android.content.Context

import com.zaltenia.chatgpt.util.DeviceUtils
import com.zaltenia.config.ConfigManager
import com.zaltenia.http.ResponseThrowable
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.toast.ToastUtil

class LoginErrorHandler(
    private val entity: ThreePlatformUserInfoEntity,
    private val model: VoiceChatViewModel,
    private val context: Context
) : Function1<ResponseThrowable, Unit> {
    override fun invoke(it: ResponseThrowable) {
        ToastUtil.show(it.errMsg)
        // A failed one-tap phone login falls back to a visitor login
        if (entity.loginPlatform == 5) {
            // The retry's platform is 3, so if this handler receives its failure, the check above
            // does not retry again.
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
}
