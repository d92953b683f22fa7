/*
 * Handles a failed login by showing the error message as a toast. For platform code 5 only, it
 * then calls the view model's login again with a replacement entity built from device data.
 */
package com.zaltenia.chatgpt.core.main.tool

import android.content.Context

import com.zaltenia.chatgpt.util.DeviceUtils
import com.zaltenia.config.ConfigManager
import com.zaltenia.http.ResponseThrowable
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.toast.ToastUtil

class LoginFailureHandler(
    private val entity: ThreePlatformUserInfoEntity,
    private val model: ToolChatViewModel,
    private val context: Context
) : Function1<ResponseThrowable, Unit> {

    override fun invoke(it: ResponseThrowable) {
        ToastUtil.show(it.errMsg)
        // The replacement entity pairs the device id with an empty name, a generated uid, the
        // default head image and the code 3.
        if (entity.loginPlatform == 5) {
            model.login(
                context, ThreePlatformUserInfoEntity(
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
