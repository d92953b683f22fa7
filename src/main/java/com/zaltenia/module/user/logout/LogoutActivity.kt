/*
 * The deletion button calls viewModel.logoff, and the activity observes logoffResult. A true
 * result removes the WeChat authorization, clears the stored user and token, posts
 * LoginStatusEvent(false), shows a toast and closes the screen. A false result changes nothing and
 * keeps the screen open.
 */
package com.zaltenia.module.user.logout

import android.view.View
import com.lanrotro.umeng.login.UmThreePlatformAuthManager
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.user.UserCenterViewModel
import com.zaltenia.event.LoginStatusEvent
import com.zaltenia.widget.OnFastClickListener
import sw.app.R
import sw.app.databinding.ActivityLogoutBinding

/** Account deletion: once the server has removed the account, the user is signed out as by logout. */
class LogoutActivity : BaseMvvmActivity<ActivityLogoutBinding, UserCenterViewModel>() {

    override fun getLayout(): Int = R.layout.activity_logout

    override fun initIntentData() {}

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "注销账号"
    }

    override fun initListener() {
        // The back arrow only closes the screen; no request is sent.
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        binding.tvLogOff.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                viewModel.logoff()
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // The observer is bound to this activity, so results are delivered against its lifecycle.
        viewModel.logoffResult.observe(this) {
            if (it) {
                UmThreePlatformAuthManager(this).deleteWechatOauth(this)
                SpUser.clearUserInfo()
                // User info and token are cleared before the event is posted, so subscribers
                // reacting to LoginStatusEvent(false) already find no stored user.
                SpUser.clearToken()
                EventBusHelper.post(LoginStatusEvent(false))
                ToastUtil.showAtCenter("账号已注销")
                finish()
            }
        }
    }

    override fun initData() {}

    override fun initResume() {}
}
