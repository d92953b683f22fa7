package com.zaltenia.event

/** Selects main tab [position]; [event] is an action for that tab (e.g. on tab 0: 1 lottery, 2 box), -1 none. */
class SwitchMainTabEvent(val position: Int, val event: Int) : BaseEvent()
