package com.zaltenia.module.red_chat.bean

import com.sw.basiclib.entity.SwRewardBean

/**
 * Posted by RedChatSendActivity's ad callbacks once the ad paid: the chat room (RedChatFragment) credits
 * the send and shows the user's packet. redType 1 red packet, 2 gold (add-cash [type] 9 / 6 / 7), 3 diamonds.
 */
class RedChatSendEvent(val redType: Int, val redName: String, val swRewardBean: SwRewardBean, val type: Int = 0)
