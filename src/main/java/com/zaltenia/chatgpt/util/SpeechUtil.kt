package com.zaltenia.chatgpt.util

import android.content.Context
import android.os.Bundle
import com.zaltenia.chatgpt.chache.SpVoice
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechSynthesizer
import com.iflytek.cloud.SynthesizerListener

class SpeechUtil(var context: Context) {

    private var speecher: SpeechSynthesizer? = null
    init {
        speecher = SpeechSynthesizer.createSynthesizer(context){}

    }

    fun startSpeech(speechContent: String, listener: SpeechStartListener) {
        if (speecher == null) {
            speecher = SpeechSynthesizer.createSynthesizer(context) {
            }
        }
        if (speecher != null) {
            if (speecher!!.isSpeaking) {
                speecher!!.stopSpeaking()
                listener.onStop()
            }
            speecher!!.startSpeaking(speechContent, object :  SynthesizerListener {
                override fun onSpeakBegin() {
                    listener.onBegin()
                }

                override fun onSpeakPaused() {
                    listener.onCompleted()
                }

                override fun onSpeakResumed() {
                    listener.onBegin()
                }

                override fun onBufferProgress(i: Int, i1: Int, i2: Int, s: String?) {}
                override fun onEvent(i: Int, i1: Int, i2: Int, bundle: Bundle?) {}
                override fun onCompleted(speechError: SpeechError?) {
                    listener.onCompleted()
                }

                override fun onSpeakProgress(i: Int, i1: Int, i2: Int) {}
            })
        }
    }

    fun stopSpeech(listener: SpeechStopListener) {
        if (speecher == null) {
            speecher = SpeechSynthesizer.createSynthesizer(context) { }
        } else {
            if (speecher!!.isSpeaking) {
                speecher!!.stopSpeaking()
                listener.onStop()
            }
        }
    }

    interface SpeechStartListener {
        fun onBegin()
        fun onStop()
        fun onCompleted()
    }

    interface SpeechStopListener {
        fun onStop()
    }

    fun setVoice(isEnglish: Boolean) {
        if (speecher == null) {
            speecher = SpeechSynthesizer.createSynthesizer(context) { }
        }
        if (speecher != null) {
            if (isEnglish) {
                speecher!!.setParameter("voice_name", "x3_john")
                speecher!!.setParameter("speed", "50") //语速
                speecher!!.setParameter("volume", "50") //音量
                speecher!!.setParameter("pitch", "50") //音调
            } else {
                if (SpVoice.getVoice() != null) {
                    val voice = SpVoice.getVoice()
                    speecher!!.setParameter("voice_name", voice?.voiceName)
                    speecher!!.setParameter("speed", (voice?.speed!! * 10).toString() + "") //语速
                    speecher!!.setParameter("volume", (voice.volume!! * 10).toString() + "") //音量
                    speecher!!.setParameter("pitch", (voice.treble!! * 10).toString() + "") //音调
                } else {
                    speecher!!.setParameter("voice_name", "x3_panting")
                    speecher!!.setParameter("speed", "50") //语速
                    speecher!!.setParameter("volume", "50") //音量
                    speecher!!.setParameter("pitch", "50") //音调
                }
            }
        }
    }

}
