package com.zaltenia.chatgpt.util.sound

/** The AI voices the server offers (chat/getAiSound), kept for the chat's speech. */
object AISoundUtil {
    private var sounds: List<SoundBean.Item> = emptyList()

    @JvmStatic
    fun initAiSound(list: List<SoundBean.Item>?) {
        sounds = list ?: emptyList()
    }

    @JvmStatic
    fun getSoundList(): List<SoundBean.Item> = sounds

    /** The voice with id [voice]; the first voice when none has it, a default voice (mid speed, volume and pitch) when there are none. */
    @JvmStatic
    fun getSoundItem(voice: Int): SoundBean.Item = sounds.firstOrNull { it.id == voice } ?: sounds.firstOrNull()
        ?: SoundBean.Item().apply { speed = 5; volume = 5; treble = 5 }
}
