package com.zaltenia.event

/** [operate]: 1 = pause the playing video, 2 = resume it. */
class VideoControlEvent(val operate: Int) : BaseEvent()
