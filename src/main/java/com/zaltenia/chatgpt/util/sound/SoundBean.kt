package com.zaltenia.chatgpt.util.sound

/** The server's AI voice list (chat/getAiSound). */
class SoundBean {
    var list: List<Item>? = null

    class Item {
        var id: Int = 0
        /** Name shown in the voice picker. */
        var style: String? = null
        /** TTS voice name and its speed, volume and pitch (0–10). */
        var voiceName: String? = null
        var speed: Int? = null
        var volume: Int? = null
        var treble: Int? = null
        /** Set while this voice's sample plays. */
        var isSpeak: Boolean = false
    }
}
