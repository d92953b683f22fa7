/*
 * Exposes a function value, backed by a private singleton, that returns a new VoiceTypeAdapter on
 * every call.
 */
package com.zaltenia.chatgpt.core.main.voice.create

import com.zaltenia.chatgpt.core.main.voice.adapter.VoiceTypeAdapter

val voiceTpeUpdateAdapterProvider: () -> VoiceTypeAdapter = VoiceUpdateAdapterProvider
private object VoiceUpdateAdapterProvider: () -> VoiceTypeAdapter{
   override fun invoke(): VoiceTypeAdapter {
        return VoiceTypeAdapter()
    }
}
