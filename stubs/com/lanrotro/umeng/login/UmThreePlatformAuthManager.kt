// Stand-in for the Umeng third-party sign-in (WeChat): no WeChat here, so the "authorised" account is
// one made on this machine from its device id, handed back at once as WeChat (platform 1) would.
package com.lanrotro.umeng.login

import android.app.Activity
import android.provider.Settings

class UmThreePlatformAuthManager(private val activity: Activity) {

    fun login(platform: Int, listener: ThreePlatformAuthListener) {
        val device = Settings.Secure.getString(activity.contentResolver, Settings.Secure.ANDROID_ID) ?: "device"
        val id = "wx_$device"
        listener.onSuccess(ThreePlatformUserInfoEntity(id, "union_$device", "微信用户${device.takeLast(4)}", "", platform))
    }

    /** Revokes the WeChat authorisation: this stand-in keeps none between logins, so nothing is left to revoke. */
    fun deleteWechatOauth(activity: Activity) {}
}
