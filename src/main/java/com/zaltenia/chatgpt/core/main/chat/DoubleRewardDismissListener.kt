/*
 * When the double-reward dialog is dismissed, reruns the fragment's checkDailyPrize.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.zaltenia.module.main.video.dialog.DoubleRewardDialog

class DoubleRewardDismissListener(fragment: ChatFragment) : DoubleRewardDialog.Listener {
    private val fragment = fragment
    override fun onDismiss() {
        fragment.checkDailyPrize()
    }
}
