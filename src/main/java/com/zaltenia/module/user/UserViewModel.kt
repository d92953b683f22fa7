/*
 * Sends a login request built from third-party account data and reports the result through two
 * LiveData values. On success it stores the user and token, hands the token to AdnAdapter, posts
 * MainViewEvent and sets isLogin to true. On failure isLogin becomes false, and isWxLogin
 * separates error code -2, which clears the stored user and token, from all other errors, which
 * show their message.
 */
package com.zaltenia.module.user

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.config.ConfigManager
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.http.ResponseThrowable
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.AdnAdapter
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.log.KLog
import com.sw.toast.ToastUtil

class UserViewModel : BaseViewModel() {
    var isLogin = MutableLiveData<Boolean>()
    var isWxLogin = MutableLiveData<Boolean>()

    fun login(context: Context, entity: ThreePlatformUserInfoEntity) {
        launchOnlyResultBody(LoginBody(entity, context), { it: UserInfoEntity ->
            it.appId = ConfigManager.getInstance().getAD_ID()
            SpUser.saveUserInfo(it)
            // Only the remainder modulo 5 is kept; for example, a videoCount of 12 stores 2.
            SpUser.setDoubleRewardCount(it.videoCount % 5)
            KLog.e("hhh+这边进行写入1了token")
            SpUser.setToken(it.token)
            // The token is written to SpUser and also set on AdnAdapter so that both hold the same
            // value.
            AdnAdapter.getInstance().token = it.token
            EventBusHelper.post(MainViewEvent())
            isLogin.value = true
        }, { it: ResponseThrowable ->
            isLogin.value = false
            if (it.code == -2) {
                SpUser.clearUserInfo()
                SpUser.clearToken()
                isWxLogin.value = true
            } else {
                isWxLogin.value = false
                ToastUtil.showAtCenter(it.errMsg)
            }
        }, LoginCancel, false)
    }
}
