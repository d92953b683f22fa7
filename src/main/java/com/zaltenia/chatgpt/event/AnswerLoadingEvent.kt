/*
 * Carries an integer type and a loading flag, defaulting to 0 and false.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.event.BaseEvent

class AnswerLoadingEvent(
    var type: Int = 0,
    var isLoading: Boolean = false
) : BaseEvent()
