package com.zaltenia.chatgpt.core.main.voice.event

import com.zaltenia.event.BaseEvent

/**
 * 角色切换事件
 */
class VoicePortraitChangeEvent : BaseEvent() {

}
