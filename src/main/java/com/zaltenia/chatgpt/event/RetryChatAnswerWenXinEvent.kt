/*
 * Carries a chat info bean that may be null; readers must handle the null case.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.zaltenia.event.BaseEvent

class RetryChatAnswerWenXinEvent (
    var bean: ChatAIInfoBean?
) : BaseEvent()
