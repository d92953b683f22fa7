package com.zaltenia.chatgpt.core.main.voice.event

import com.zaltenia.event.BaseEvent

/**
 * 当前界面关闭
 */
class VoiceStopEvent : BaseEvent() {

}
