/*
 * Reward-video callback that always stores the reward's cpm through SpUser. It forwards the reward
 * to the view model, with 4, false and 0, only when the cpm is nonzero.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean

class CheckBoxRewardVideoCallback(fragment: ChatFragment) : RewardVideoAdCallBackImpls() {
    private val fragment = fragment
    override fun onError(errorMessage: String) {
        super.onError(errorMessage)
    }

    override fun onReward(swRewardBean: SwRewardBean) {
        SpUser.setUserCpm(swRewardBean.cpm)
        // A cpm of exactly 0f skips the call, but the stored cpm has still been overwritten with
        // 0.
        if (swRewardBean.cpm != 0f) {
            fragment.viewModel.addCashError(swRewardBean, 4, false, 0)
        }
    }
}
