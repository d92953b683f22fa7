/*
 * BaseEvent with no payload; subscribers react only to its type being posted.
 */
package com.zaltenia.event

class OpenWhiteEvent : BaseEvent()
