/*
 * Rechecks the voice chat activity's daily prize whenever the double reward dialog is dismissed.
 */
package com.zaltenia.chatgpt.core.main.voice

import com.zaltenia.module.main.video.dialog.DoubleRewardDialog

class VoiceChatDailyPrizeDoubleRewardListener(
    private val activity: VoiceChatActivity
) : DoubleRewardDialog.Listener {

    override fun onDismiss() {
        activity.checkDailyPrize()
    }

}
