/*
 * Unlike the other retry events, it carries no bean and has no fields.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.event.BaseEvent

class RetryCreateAnswerWenXinEvent : BaseEvent()
