package com.zaltenia.chatgpt.core.main.voice.bean

/** The scenes of one type (voice/getSceneList): who answers the call and how it opens. */
class VoiceSceneBean {
    var list: List<Item> = ArrayList()

    class Item {
        var id: Int = 0
        var title: String = ""
        /** The persona the answers keep to. */
        var describe: String = ""
        var firstMsg: String = ""
        var nickName: String = ""
        var imgUrl: String = ""
        var voiceType: String = ""
        var voice: Int = 0
        var styleId: Int = 0
    }
}
