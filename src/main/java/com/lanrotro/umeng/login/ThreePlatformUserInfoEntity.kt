package com.lanrotro.umeng.login

/**
 * Immutable holder for a third-party login result; every field is required and non-null.
 */
class ThreePlatformUserInfoEntity(
    val id: String,
    val id2: String,
    val name: String,
    val iconUrl: String,
    val loginPlatform: Int
) {

}
