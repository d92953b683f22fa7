/*
 * Stores an incrementing chat id in shared preferences; the counter starts at 100, so the first
 * addChatId returns 101.
 */
package com.zaltenia.chatgpt.core.main.voice.cache

import com.sw.basiclib.utils.SPUtils

object SpVoiceChatId {
    private const val VOICE_CHAT_ID = "VOICE_CHAT_ID"

    @JvmStatic
    fun addChatId(): Int {
        val chatId = getChatId() + 1
        SPUtils.put(VOICE_CHAT_ID, chatId)
        return chatId
    }

    @JvmStatic
    fun getChatId(): Int {
        return SPUtils.get(VOICE_CHAT_ID, 100) as Int
    }
}
