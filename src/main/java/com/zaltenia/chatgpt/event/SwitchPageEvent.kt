package com.zaltenia.chatgpt.event

import com.zaltenia.event.BaseEvent

/** The app moves to another page of its main shell; a screen open over it (a voice call) closes. */
class SwitchPageEvent : BaseEvent()
