package com.zaltenia.module.red_chat.bean

/** An add-cash reply as RedChatOpenDialog reads it: the ad's eCPM, the add-cash type and the gold won. */
class RedChatGetPacketBean(val cpm: Double, val type: Int, val getGold: Int)
