package com.zaltenia.event

/** Common parent of the app's EventBus events. */
open class BaseEvent
