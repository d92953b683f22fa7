package com.zaltenia.chatgpt.core.main.voice.event

import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.zaltenia.event.BaseEvent

/**
 * 重新获取回答
 */
class VoiceRetryAnswerWenXinEvent(var bean: ChatAIInfoBean?) : BaseEvent() {
}
