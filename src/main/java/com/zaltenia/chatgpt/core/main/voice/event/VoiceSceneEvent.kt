package com.zaltenia.chatgpt.core.main.voice.event

import com.zaltenia.chatgpt.core.main.voice.bean.VoiceSceneBean
import com.zaltenia.event.BaseEvent

/**
 * 场景切换
 */
class VoiceSceneEvent(var item: VoiceSceneBean.Item) : BaseEvent() {
}
