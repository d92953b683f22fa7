package com.zaltenia.chatgpt.core.main.voice.bean

import java.io.Serializable

/** An AI portrait a call is made with: its voice ("robot" for on-device speech), opening line and look. */
class VoicePortraitItemBean : Serializable {
    var voiceType: String? = null
    var firstMsg: String? = null
    var imgUrl: String? = null
    var localPath: String? = null
    var nickName: String? = null
    var videoUrl: String? = null
    var voice: Int = 0
    var styleId: Int = 0
    var status: Int = 0
}
