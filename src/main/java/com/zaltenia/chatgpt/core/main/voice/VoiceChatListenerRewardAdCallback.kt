/*
 * Handles reward video ad callbacks for voice chat: on reward it stores the cpm, then passes the
 * reward to the view model's addCashError with fixed arguments; on close or error it clears
 * isAdShow, and each callback ends by calling ivFunctionStopListener.
 */
package com.zaltenia.chatgpt.core.main.voice

import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.VideoControlEvent
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean

class VoiceChatListenerRewardAdCallback(
    private val activity: VoiceChatActivity
) : RewardVideoAdCallBackImpls() {
    override fun onReward(swRewardBean: SwRewardBean) {
        SpUser.setUserCpm(swRewardBean.cpm)
        activity.viewModel.addCashError(swRewardBean, 3, false, 0)
        activity.ivFunctionStopListener()
    }

    override fun onRewardedAdClosed() {
        super.onRewardedAdClosed()
        activity.isAdShow = false
        activity.ivFunctionStopListener()
    }

    override fun onError(errorMessage: String) {
        super.onError(errorMessage)
        // Posted first here, before the flag is cleared and the listener stopped.
        EventBusHelper.post(VideoControlEvent(2))
        activity.isAdShow = false
        activity.ivFunctionStopListener()
    }
}
