/*
 * Shows the sign-in screen, where a pre-ticked agreement box gates the third-party login button.
 * The auth callback hands the returned profile to LoginViewModel.login. The activity then watches
 * the view model's isLogin value: on true it posts ShowRewardAdEvent and closes, on false it stays
 * open. The other buttons close the screen or open the two policy pages in H5Activity.
 */
package com.zaltenia.module.login

import android.app.Activity
import android.content.Intent
import android.view.View

import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.config.ConfigManager
import com.zaltenia.event.ShowRewardAdEvent
import com.zaltenia.event.SwitchMainTabEvent
import com.zaltenia.module.h5.H5Activity
import com.zaltenia.widget.OnFastClickListener
import com.lanrotro.umeng.login.ThreePlatformAuthListener
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.lanrotro.umeng.login.UmThreePlatformAuthManager
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.toast.ToastUtil

import sw.app.R
import sw.app.databinding.ActivityLoginBinding

class LoginActivity : BaseMvvmActivity<ActivityLoginBinding, LoginViewModel>() {


    companion object {
        private const val LOGIN_TYPE = "LOGIN_TYPE"
        public const val KEY_FROM_SPLASH = "KEY_FROM_SPLASH"

        /**
         * Needs an Activity as the context, so no new-task flag is required; the type travels as
         * an int extra under LOGIN_TYPE.
         */
        @JvmStatic
        fun start(
            context: Activity,
            type: Int
        ) {
            context.startActivity(
                Intent(context, LoginActivity::class.java)
                    .putExtra(LOGIN_TYPE, type)
            )
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_login
    }

    override fun initIntentData() {

    }

    /**
     * Returns false: the screen only posts events and has no subscriber methods of its own.
     */
    override fun useEventBus(): Boolean {
        return false
    }

    override fun initView() {
        // If no user is stored, SwitchMainTabEvent(0, -1) is posted as soon as the screen is
        // built.
        if (!SpUser.checkLogin()) {
            EventBusHelper.post(SwitchMainTabEvent(0, -1))
        }
        // Because the box starts ticked, the login button works straight away; unticking it makes
        // every tap show the agreement prompt instead.
        binding.cbLoginAgree.isChecked = true
    }

    override fun initData() {

    }

    override fun initListener() {
        binding.rlWxLogin.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                if (binding.cbLoginAgree.isChecked) {
                    // Platform code 1 matches the code that LoginViewModel turns into request type
                    // 1. Only onSuccess is overridden, so a failed or cancelled auth leaves the
                    // screen unchanged.
                    UmThreePlatformAuthManager(this@LoginActivity).login(
                        1, object : ThreePlatformAuthListener {
                            override fun onSuccess(entity: ThreePlatformUserInfoEntity) {
                                viewModel.login(this@LoginActivity, entity)
                            }
                        }
                    )
                } else {
                    // Tells the user to read and accept the user policy and privacy agreement
                    // first.
                    ToastUtil.show("请先阅读并同意《用户政策》和《隐私协议》")
                }
            }
        })
        binding.ivClose.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                finish()
            }
        })

        binding.tvPrivacyRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                H5Activity.start(
                    this@LoginActivity,
                    ConfigManager.getInstance().PRIVACY_POLICY_URL
                )
            }
        })
        binding.tvUserRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                H5Activity.start(
                    this@LoginActivity,
                    "http://www.app-site.example/static/html/mzsm.html"
                )
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // LoginViewModel.login sets this to true once the reply is stored, and to false on error
        // after it has already shown a toast. Only true posts ShowRewardAdEvent and then finishes.
        viewModel.isLogin.observe(
            this,
            { b: Boolean? ->
                if (b!!) {
                    EventBusHelper.post(ShowRewardAdEvent())
                    this.finish()
                }
            }
        )
    }

    override fun initResume() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

}
