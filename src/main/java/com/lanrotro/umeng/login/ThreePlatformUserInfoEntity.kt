/*
 * Wraps the id, name, avatar URL and platform code from a third-party login and re-exposes them
 * under the login request's field names, adding device values.
 */
package com.lanrotro.umeng.login

import com.sw.basiclib.utils.UuidHelper
import com.zaltenia.base.MyApplication

class ThreePlatformUserInfoEntity(
    val id: String,
    val id2: String,
    val name: String,
    val iconUrl: String,
    val loginPlatform: Int
) {
    // The chat server's login (CreateViewModel.login) names these fields its own way.
    val platformId: Int get() = loginPlatform
    val thirdToken: String get() = id
    val thirdName: String get() = name
    val thirdAvatar: String get() = iconUrl
    /**
     * Gender is always sent as an empty string.
     */
    val thirdGender: String get() = ""
    /**
     * Both device values are read again on every access, not cached.
     */
    val androidId: String get() = UuidHelper.getAndroidId(MyApplication.getAppContext())
    val phoneOsVersion: String get() = UuidHelper.getSystemVersion()
}
