/*
 * Returns a suspend lambda, so the map is built only when the caller's coroutine runs it, not when
 * LoginBody is called. The lambda collects the account fields, app id and channel, passes the map
 * to CommonUtil.getDeviceCode, and sends the RSA-encrypted map through SplashService.login.
 */
package com.zaltenia.module.user

import android.content.Context
import android.text.TextUtils
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.SwRsaUtil
import com.zaltenia.config.ConfigManager
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.http.bean.CommonResult
import com.zaltenia.module.splash.SplashService
import com.zaltenia.utils.CommonUtil
import kotlinx.coroutines.CoroutineScope

/** UserViewModel.login's request: the app server's login (videoNew/loginNew2) of a third-party account. */
fun LoginBody(entity: ThreePlatformUserInfoEntity, context: Context): suspend CoroutineScope.() -> CommonResult<UserInfoEntity?> = {
    val map = HashMap<String, Any>()
    map["appId"] = ConfigManager.getInstance().AD_ID
    map["uid"] = entity.id
    map["unionId"] = entity.id2
    map["name"] = entity.name
    map["imgUrl"] = entity.iconUrl
    map["type"] = entity.loginPlatform
    map["channel"] = ChannelHelper.getChannel(context)
    if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
        // TextUtils.isEmpty is true for null as well as "", so in either case the childChannel key
        // is left out.
        map["childChannel"] = ChannelHelper.getSubChannel(context)
    }
    CommonUtil.getDeviceCode(context, map)
    RetrofitUtils.getService(SplashService::class.java).login(SwRsaUtil.encrypt(map))
}
