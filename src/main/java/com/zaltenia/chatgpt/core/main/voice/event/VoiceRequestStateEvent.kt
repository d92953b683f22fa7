package com.zaltenia.chatgpt.core.main.voice.event

import com.zaltenia.event.BaseEvent

/**
 * 语音请求开始，结束
 */
class VoiceRequestStateEvent(var state: Boolean) : BaseEvent() {

}
