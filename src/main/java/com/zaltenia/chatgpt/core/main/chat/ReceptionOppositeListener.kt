/*
 * Two-choice listener. Cancel shows a ReceptionCourseDialog. Confirm resets and starts the
 * fragment's timer, passes true to SpReception.setReception, and opens the app market through
 * MarketUtil.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.zaltenia.chatgpt.chache.SpReception
import com.zaltenia.chatgpt.core.user.dialog.ReceptionCourseDialog
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.chatgpt.util.MarketUtil
import com.zaltenia.utils.DialogHelper

class ReceptionOppositeListener(fragment: ChatFragment) : OppositeListener {
    private var fragment = fragment
    override fun onCancel() {
        DialogHelper.show(fragment, ReceptionCourseDialog())
    }

    override fun onConfirm() {
        // When the timer is null the restart is skipped, but the flag and the market launch still
        // run.
        fragment.timer?.let {
            it.reset()
            it.start()
        }
        SpReception.setReception(true)
        MarketUtil().goToMarket(fragment.requireContext())
    }
}
