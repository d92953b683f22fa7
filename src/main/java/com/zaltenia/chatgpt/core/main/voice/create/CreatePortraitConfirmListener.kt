/*
 * Confirm callback that sends the activity's image code, relation and memory text and voice id to
 * its view model, then shows any creating dialog.
 */
package com.zaltenia.chatgpt.core.main.voice.create

import com.sw.basiclib.interfaces.SingleListener

class CreatePortraitConfirmListener(private val activity: VoicePortraitCreateActivity):SingleListener {
    override fun onConfirm() {
        activity.viewModel.createPortrait(activity.imgCode,
            activity.binding.etInputRelation.text.toString(),
            activity.binding.etInputMemory.text.toString(),
            activity.voiceId)
        activity.creatingDialog?.show()
    }
}
