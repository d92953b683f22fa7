/*
 * Event with no fields, so its class alone is the whole message.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.event.BaseEvent

class GoodCommentEvent : BaseEvent()
