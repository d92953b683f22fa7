/*
 * Applies a violation report response by caching its alert count, time window and silence flag in
 * SpUser. It then copies the locally known type and word onto the response and publishes it
 * through the view model.
 */
package com.zaltenia.chatgpt.core.paint.chat

import com.zaltenia.chatgpt.bean.ViolationInfoBean
import com.sw.basiclib.cache.user.SpUser

internal class SendViolationInfoSaver(
    private val type: String,
    private val word: String,
    private val viewModel: PaintChatViewModel
) : (ViolationInfoBean) -> Unit {

    override fun invoke(it: ViolationInfoBean) {
        SpUser.setAlertCount(it.violationCount)
        SpUser.setAlertStartTime(it.violationStartTime)
        SpUser.setAlertEndTime(it.violationEndTime)
        SpUser.setAlertStatus(it.silence)
        it.type = type
        it.word = word
        viewModel.sendViolationInfoResult.value = it
    }
}
