/*
 * A data-free BaseEvent subclass whose type alone identifies the notification.
 */
package com.zaltenia.event

class RedPaperChatNumEvent: BaseEvent()
