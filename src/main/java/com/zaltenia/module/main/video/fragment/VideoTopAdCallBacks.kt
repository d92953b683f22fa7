package com.zaltenia.module.main.video.fragment

import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean

/** Ad 1022 of the double-reward offer: the watched ad is credited as a double reward (type 3). */
class VideoRewardAdCallBack(private val fragment: VideoTopFragment) : RewardVideoAdCallBackImpls() {
    override fun onReward(swRewardBean: SwRewardBean) {
        SpUser.setUserCpm(swRewardBean.cpm)
        fragment.viewModel.addCashError(swRewardBean, 3, false, 0)
    }
}

/** Ad 1021 of the treasure box: the watched ad is credited as a box (type 4). */
class BoxRewardAdCallBack(private val fragment: VideoTopFragment) : RewardVideoAdCallBackImpls() {
    override fun onReward(swRewardBean: SwRewardBean) {
        SpUser.setUserCpm(swRewardBean.cpm)
        fragment.viewModel.addCashError(swRewardBean, 4, false, 0)
    }
}
