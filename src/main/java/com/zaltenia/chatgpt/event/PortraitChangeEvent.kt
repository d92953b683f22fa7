/*
 * Has no fields or constructor arguments, so only the class itself carries meaning.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.event.BaseEvent

class PortraitChangeEvent : BaseEvent()
