package com.zaltenia.chatgpt.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.interfaces.SingleListener
import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.dialog.BannedAlertDialog
import com.zaltenia.utils.DialogHelper

/** Tells a silenced user how long the silence lasts; a lifted silence is stored and nothing is shown. */
object BannedAlterDialogHelper {
    @JvmStatic
    fun showBannedInfo(bean: ViolationInfoAlterBean, activity: Activity) {
        SpUser.setAlertStatus(bean.silence)
        if (!bean.silence || activity !is FragmentActivity) return
        DialogHelper.show(activity, BannedAlertDialog("因多次发送违规内容，您已被暂时禁言", "我知道了", bean.between)
            .setListener(object : SingleListener {
                override fun onConfirm() {}
            }))
    }
}
