package com.zaltenia.chatgpt.core.main.voice.bean

/** The voice tab's scene types (voice/getSceneType). */
class VoiceSceneTypeBean {
    var list: List<Item> = ArrayList()

    class Item : java.io.Serializable {
        var id: Int = 0
        var title: String = ""
    }
}
