/*
 * Confirm callback that opens the subscription screen through the portrait creation activity's
 * startActivity helper, which takes a class.
 */
package com.zaltenia.chatgpt.core.main.voice.create

import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import com.sw.basiclib.interfaces.SingleListener

class StartSubscriptionListener(private val activity: VoicePortraitCreateActivity):SingleListener {
    override fun onConfirm() {
        activity.startActivity(SubscriptionActivity::class.java)
    }

}
