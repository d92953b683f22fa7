package com.zaltenia.chatgpt.event

import com.zaltenia.event.BaseEvent

/** The question limits in SpUser were refreshed from the server. */
class LimitCountEvent : BaseEvent()
