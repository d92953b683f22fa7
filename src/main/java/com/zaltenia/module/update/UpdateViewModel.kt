package com.zaltenia.module.update

import androidx.fragment.app.FragmentActivity
import com.zaltenia.chatgpt.core.setting.SettingViewModel
import com.sw.toast.ToastUtil

/** The update check of the main screens: the settings' version check, telling of a newer release. */
class UpdateViewModel : SettingViewModel() {
    fun getVersionInfo(activity: FragmentActivity) {
        updateResult.observe(activity) { info -> info?.let { ToastUtil.show("发现新版本${it.versionName}：${it.content}") } }
        super.getVersionInfo(activity)
    }
}
