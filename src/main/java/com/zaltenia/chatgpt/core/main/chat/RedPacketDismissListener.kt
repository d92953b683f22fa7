/*
 * When the red-packet reward dialog is dismissed, reruns the fragment's checkDailyPrize.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.zaltenia.module.main.video.dialog.RedPacketRewardDialog

class RedPacketDismissListener(fragment: ChatFragment) : RedPacketRewardDialog.Listener {
    private val fragment = fragment
    override fun onDismiss() {
        fragment.checkDailyPrize()
    }
}
