/*
 * Logs in with an account and password. On tap, it checks the account field, the password field
 * and the agreement checkbox in that order, and toasts only the first failure. If both fields
 * match a fixed string, it passes a fixed user entity to viewModel.login. Otherwise it shows an
 * error toast. Success arrives through the isLogin observer, which returns result code 33 and
 * closes the screen.
 */
package com.zaltenia.chatgpt.core.login

import android.text.TextUtils
import android.view.View
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.user.UserCenterViewModel
import com.zaltenia.config.ConfigManager
import com.zaltenia.module.h5.H5Activity
import com.zaltenia.widget.OnFastClickListener
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.toast.ToastUtil
import sw.app.R
import sw.app.databinding.ActivityAccountLoginBinding

class AccountLoginActivity : BaseMvvmActivity<ActivityAccountLoginBinding, UserCenterViewModel>() {

    override fun getLayout(): Int = R.layout.activity_account_login

    override fun initIntentData() {}

    override fun initData() {}

    override fun initView() {}

    override fun initResume() {}

    override fun initResponseListener() {
        // Calling super first keeps whatever observers the base class registers.
        super.initResponseListener()
        viewModel.isLogin.observe(this) {
            if (it) {
                // Code 33 tells the caller that login succeeded; false values from isLogin are
                // ignored.
                setResult(33)
                finish()
            }
        }
    }

    override fun initListener() {
        binding.rlLogin.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (TextUtils.isEmpty(binding.etAccount.text)) {
                    ToastUtil.show("请输入账户")
                } else if (TextUtils.isEmpty(binding.etPassword.text)) {
                    ToastUtil.show("请输入密码")
                } else if (!binding.cbInfoAgree.isChecked) {
                    ToastUtil.show("请先同意《用户协议》和《隐私政策》")
                } else if (TextUtils.equals(binding.etAccount.text, "sw123456") && TextUtils.equals(binding.etPassword.text, "sw123456")) {
                    viewModel.login(this@AccountLoginActivity, ThreePlatformUserInfoEntity("sw123456", "", "测试号", "http://www.aichat-static.example/static/head/head_mini.png", 1), "")
                } else {
                    ToastUtil.show("账户或密码错误，请重试")
                }
            }
        })
        binding.tvUserRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                H5Activity.start(this@AccountLoginActivity, "http://www.aichat-site.example/static/html/ai_mzsm.html")
            }
        })
        binding.tvPrivacyRule.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The privacy URL is read from ConfigManager on each click, so it reflects the
                // current config.
                H5Activity.start(this@AccountLoginActivity, ConfigManager.getInstance().getPRIVACY_POLICY_URL())
            }
        })
    }
}
