/*
 * Carries a tool chat info bean, which is nullable and has no default.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.chatgpt.data.bean.ToolChatAIInfoBean
import com.zaltenia.event.BaseEvent

class RetryToolAnswerWenXinEvent(
    var bean: ToolChatAIInfoBean?
) : BaseEvent()
