package com.zaltenia.chatgpt.core.main.voice.event

import com.zaltenia.event.BaseEvent

/**
 * 敏感词汇
 */
class VoiceSensitiveStopEvent : BaseEvent() {
}
