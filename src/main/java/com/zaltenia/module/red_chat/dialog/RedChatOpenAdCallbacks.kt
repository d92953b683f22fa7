package com.zaltenia.module.red_chat.dialog

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean

/* RedChatOpenDialog's ad 1030 callbacks: a watched ad credits the packet through the dialog's view model. */

/** A red packet (redType 1): the red-envelope group reward. */
fun redPacketAdCallback(dialog: RedChatOpenDialog): RewardVideoAdCallBack = object : RewardVideoAdCallBack {
    override fun onReward(swRewardBean: SwRewardBean) {
        SpUser.setUserCpm(swRewardBean.cpm)
        dialog.viewModel?.addRedEnvelopeGroup(swRewardBean)
    }
}

/** A gold packet (redType 2) on task -1 / 0 / 1: add-cash type 9 / 6 / 7. */
private fun goldAdCallback(dialog: RedChatOpenDialog, type: Int): RewardVideoAdCallBack = object : RewardVideoAdCallBack {
    override fun onReward(swRewardBean: SwRewardBean) {
        SpUser.setUserCpm(swRewardBean.cpm)
        dialog.viewModel?.addCashPacket(swRewardBean, type)
    }
}

fun taskAdCallback(dialog: RedChatOpenDialog): RewardVideoAdCallBack = goldAdCallback(dialog, 9)
fun taskZeroAdCallback(dialog: RedChatOpenDialog): RewardVideoAdCallBack = goldAdCallback(dialog, 6)
fun taskOneAdCallback(dialog: RedChatOpenDialog): RewardVideoAdCallBack = goldAdCallback(dialog, 7)

/** A diamond packet (redType 3). */
fun diamondAdCallback(dialog: RedChatOpenDialog): RewardVideoAdCallBack = object : RewardVideoAdCallBack {
    override fun onReward(swRewardBean: SwRewardBean) {
        SpUser.setUserCpm(swRewardBean.cpm)
        dialog.viewModel?.addDiamond(swRewardBean)
    }
}
