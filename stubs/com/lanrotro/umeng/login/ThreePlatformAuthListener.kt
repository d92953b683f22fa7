// Stand-in for the Umeng third-party sign-in wrapper's callback (a sign-in service that can't be had here).
package com.lanrotro.umeng.login

interface ThreePlatformAuthListener {
    fun onSuccess(entity: ThreePlatformUserInfoEntity)
}
