/*
 * Posts the user's send to the chat room once the ad's reward arrives. Each subclass fixes the
 * packet kind and the add-cash type. onReward stores the ad's eCPM, posts a RedChatSendEvent with
 * the name field's text as it reads at that moment, and closes the send screen.
 */
package com.zaltenia.module.red_chat

import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.zaltenia.event.EventBusHelper
import com.zaltenia.module.red_chat.bean.RedChatSendEvent

/* RedChatSendActivity's ad 1030 callbacks: a watched ad hands the send, named as typed, to the chat room and closes the screen. */

open class RedChatSendCallBack(private val activity: RedChatSendActivity, private val redType: Int, private val type: Int) : RewardVideoAdCallBack {
    override fun onReward(swRewardBean: SwRewardBean) {
        SpUser.setUserCpm(swRewardBean.cpm)
        // The name is read when the reward arrives, not when the ad started, and surrounding
        // spaces are trimmed.
        EventBusHelper.post(RedChatSendEvent(redType, activity.binding.etRedPacketName.text.toString().trim(), swRewardBean, type))
        activity.finish()
    }
}

/**
 * Red packet: redType 1, and the add-cash type is unused, so it is 0.
 */
class RedPacketVideoCallBack(activity: RedChatSendActivity) : RedChatSendCallBack(activity, 1, 0)
/**
 * Gold: the three classes differ only in add-cash type (9, 6, 7), which the view model maps to
 * task -1, 0 and 1.
 */
class YuanbaoTaskNegOneCallBack(activity: RedChatSendActivity) : RedChatSendCallBack(activity, 2, 9)
class YuanbaoTaskZeroCallBack(activity: RedChatSendActivity) : RedChatSendCallBack(activity, 2, 6)
class YuanbaoTaskOneCallBack(activity: RedChatSendActivity) : RedChatSendCallBack(activity, 2, 7)
/**
 * Diamonds: redType 3, with no add-cash type.
 */
class DiamondVideoCallBack(activity: RedChatSendActivity) : RedChatSendCallBack(activity, 3, 0)
