/*
 * Reward-video callback tied to a ChatFragment. On every reward, including a cpm of 0, it stores
 * the reward's cpm through SpUser and then passes the reward to the fragment's view model with the
 * fixed arguments 3, false and 0.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean

class AddCoinRedPaperRewardCallback(fragment: ChatFragment) : RewardVideoAdCallBackImpls() {
    private val fragment = fragment
    override fun onError(errorMessage: String) {
        super.onError(errorMessage)
    }

    override fun onReward(swRewardBean: SwRewardBean) {
        SpUser.setUserCpm(swRewardBean.cpm)
        fragment.viewModel.addCashError(swRewardBean,3,false,0)
    }

    override fun onRewardedAdClosed() {
        super.onRewardedAdClosed()
    }
}
