/*
 * Settings screen showing the sensitive-content alert count out of 999 and a web address that can
 * be copied. A version check starts in initData, and SettingListener is built with this activity
 * during initListener. The updateResult observer shows or hides an update red point, and the
 * deleteAllResult observer confirms a clear and posts RefreshChatEvent.
 */
package com.zaltenia.chatgpt.core.setting

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View

import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.event.RefreshChatEvent
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.toast.ToastUtil

import sw.app.R
import sw.app.databinding.ActivitySettingChatBinding

class SettingActivity : BaseMvvmActivity<ActivitySettingChatBinding, SettingViewModel>() {


    override fun getLayout(): Int = R.layout.activity_setting_chat
    override fun initIntentData() {

    }

    override fun initResume() {

    }

    override fun initData() {
        // The check runs while the screen sets up, so the update marker is right as soon as the
        // result arrives.
        viewModel!!.getVersionInfo(this)
    }

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "设置"
        binding.tvSensitiveCount.text = SpUser.getAlertCount().toString()+"/999"
    }

    override fun initListener() {
        SettingListener(this)
        binding.tvWebAlert.setOnClickListener(object : OnFastClickListener(){
            override fun onViewClick(view: View) {
                val cmb: ClipboardManager =
                    getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The address copied here is the same one shown in the label text set below.
                cmb.setPrimaryClip(ClipData.newPlainText("Label", "http://chat-web.example"))
                ToastUtil.show("已复制到粘贴板~")
            }
        })
        binding.tvWebAlert.text = "网页版地址:http://chat-web.example"
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // Only a true result shows the toast and posts the event; a false result does nothing.
        viewModel.deleteAllResult.observe(this){
            if (it){
                ToastUtil.show("清理完成")
                EventBusHelper.post(RefreshChatEvent())
            }
        }
        viewModel.updateResult.observe(this){info ->
            if (info != null){
                // When an update exists, the red point marks it and the status text is cleared so
                // the two do not show together.
                binding.tvRedPoint.visibility = View.VISIBLE
                binding.tvAboutUs.text = ""
            } else {
                binding.tvRedPoint.visibility = View.GONE
                binding.tvAboutUs.text = "已是最新版本"
            }
        }
    }
}
