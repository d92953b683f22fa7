/*
 * Pairs a role string with message content; as a data class, equality and copy cover both fields.
 */
package com.zaltenia.chatgpt.bean

data class ConversationBean(var role: String, var content: String)
