/*
 * Confirming a code runs two steps on MainViewModel. invitedUser submits the code; when
 * getInvitedUserResult reports true, getInvitedUserInfo is called, and its result fills the
 * inviter line. Blank input is stopped with a toast before any request is made.
 */
package com.zaltenia.module.invite

import android.view.View
import com.sw.basiclib.cache.user.SpUser
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.main.MainViewModel
import com.zaltenia.widget.OnFastClickListener
import sw.app.R
import sw.app.databinding.ActivityInviteBinding

/**
 * Invite friends: shows the user's own invite code (the user id) and takes the code of the friend who invited them;
 * once taken, that friend's name is shown (MainViewModel's invite calls).
 */
class InviteActivity : BaseMvvmActivity<ActivityInviteBinding, MainViewModel>() {

    override fun getLayout(): Int = R.layout.activity_invite

    override fun initIntentData() {}

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "邀请好友"
        binding.tvInviteCode.text = "我的邀请码：" + SpUser.getUserInfo().userId
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
        binding.tvInviteConfirm.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                val code = binding.etInviteCode.text.toString().trim()
                // The text is trimmed first, so input made only of spaces counts as empty.
                if (code.isEmpty()) {
                    ToastUtil.showAtCenter("请输入邀请码")
                    return
                }
                viewModel.invitedUser(code)
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getInvitedUserResult().observe(this) {
            // Any value other than true, null included, is reported as an invalid code, and no
            // lookup follows.
            ToastUtil.showAtCenter(if (it == true) "邀请码填写成功" else "邀请码无效")
            // The lookup re-reads the field's current trimmed text rather than keeping the code
            // that was submitted.
            if (it == true) viewModel.getInvitedUserInfo(binding.etInviteCode.text.toString().trim())
        }
        viewModel.getGetInvitedUserInfoResult().observe(this) {
            // A null info result leaves the inviter line unchanged.
            if (it != null) binding.tvInviter.text = "邀请人：" + it.name
        }
    }

    override fun initData() {}

    override fun initResume() {}
}
