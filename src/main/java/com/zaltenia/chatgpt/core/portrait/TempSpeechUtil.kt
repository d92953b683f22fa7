package com.zaltenia.chatgpt.core.portrait

import android.content.Context
import android.os.Bundle
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener
import com.zaltenia.chatgpt.util.sound.SoundBean

/**
 * The portraits' on-device "robot" voice: speaks a text with iFlytek's synthesizer in the voice of a
 * [SoundBean.Item] (its speed, volume and pitch 0–10 scaled to the SDK's 0–100) and reports the
 * start and the end of speech. Instances share the SDK's one synthesizer, so any of them stops it.
 */
class TempSpeechUtil(private val context: Context) {

    interface SpeechStartListener {
        fun onBegin(position: Int)
        fun onCompleted()
    }

    private fun synthesizer(): SpeechSynthesizer? = SpeechSynthesizer.createSynthesizer(context, null)

    fun start(position: Int, item: SoundBean.Item, content: String, listener: SpeechStartListener) {
        val tts = synthesizer() ?: return
        tts.setParameter("voice_name", item.voiceName)
        tts.setParameter("speed", ((item.speed ?: 5) * 10).toString())
        tts.setParameter("volume", ((item.volume ?: 5) * 10).toString())
        tts.setParameter("pitch", ((item.treble ?: 5) * 10).toString())
        tts.startSpeaking(content, object : SynthesizerListener {
            override fun onSpeakBegin() = listener.onBegin(position)
            override fun onBufferProgress(percent: Int, beginPos: Int, endPos: Int, info: String?) {}
            override fun onSpeakPaused() {}
            override fun onSpeakResumed() {}
            override fun onSpeakProgress(percent: Int, beginPos: Int, endPos: Int) {}
            override fun onCompleted(error: SpeechError?) = listener.onCompleted()
            override fun onEvent(eventType: Int, arg1: Int, arg2: Int, obj: Bundle?) {}
        })
    }

    fun stopSpeech() {
        synthesizer()?.stopSpeaking()
    }
}
