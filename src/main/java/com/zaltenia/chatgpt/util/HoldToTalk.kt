/*
 * Runs one iFlytek listening session per press. listen creates the recognizer and registers a
 * Release on EventBus so that a StopListenEvent stops the recording. It then gathers results until
 * the last one. The session ends by unregistering its Release, then either passes the gathered
 * text to heard or shows a toast.
 */
package com.zaltenia.chatgpt.util

import android.content.Context
import android.os.Bundle
import com.google.gson.Gson
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.sw.toast.ToastUtil
import com.zaltenia.chatgpt.bean.XFVoiceBean
import com.zaltenia.chatgpt.event.StopListenEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hold-to-talk: iFlytek listens from the press until the release (StopListenEvent), and what was
 * heard is handed on as the question, as the voice call's listening does.
 */
object HoldToTalk {

    fun listen(context: Context, heard: (String) -> Unit) {
        // With no recognizer the user is told to type instead, and nothing is registered.
        val recognizer = SpeechRecognizer.createRecognizer(context, null) ?: return ToastUtil.show("语音识别不可用，请输入文字")
        val release = Release(recognizer)
        EventBus.getDefault().register(release)
        recognizer.startListening(object : RecognizerListener {
            override fun onVolumeChanged(p0: Int, p1: ByteArray?) {}
            override fun onBeginOfSpeech() {}
            override fun onEndOfSpeech() {}
            override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {}

            private val sentence = StringBuilder()

            // Each result is JSON whose ws entries each contribute their first cw word. A null
            // result adds nothing.
            override fun onResult(result: RecognizerResult?, last: Boolean) {
                sentence.append(Gson().fromJson(result?.resultString, XFVoiceBean::class.java)?.ws.orEmpty()
                    .joinToString("") { it.cw?.firstOrNull()?.w.orEmpty() })
                // Only the last result ends the session; earlier ones just add text.
                if (!last) return
                release.end()
                val text = sentence.toString()
                if (text.isEmpty()) ToastUtil.showAtCenter("嗯~ 您好像还没有说话哦") else heard(text)
            }

            // An error also unregisters Release and passes nothing to heard.
            override fun onError(error: SpeechError?) {
                release.end()
                ToastUtil.showAtCenter("嗯~ 您好像还没有说话哦")
            }
        })
    }

    /** Ends the listening at the release (an EventBus subscriber, so not private). */
    class Release(private val recognizer: SpeechRecognizer) {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onStopListen(event: StopListenEvent) {
            recognizer.stopListening()
        }

        /**
         * The check makes a second call do nothing.
         */
        fun end() {
            if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        }
    }
}
