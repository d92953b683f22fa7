/*
 * Rechecks the voice chat activity's daily prize whenever the red packet reward dialog is
 * dismissed.
 */
package com.zaltenia.chatgpt.core.main.voice

import com.zaltenia.module.main.video.dialog.RedPacketRewardDialog

class VoiceChatDailyPrizeRedPacketListener(
    private val activity: VoiceChatActivity
) : RedPacketRewardDialog.Listener {

    override fun onDismiss() {
        activity.checkDailyPrize()
    }

}
