/*
 * Saves and reads one global Boolean sound flag through SPUtils, reading false when it was never
 * saved.
 */
package com.zaltenia.chatgpt.chache

import com.sw.basiclib.utils.SPUtils

object SpAiSound {
    private const val AI_SOUND = "ai_sound"

    @JvmStatic
    fun setAiSound(init: Boolean) {
        SPUtils.put(AI_SOUND, init)
    }

    @JvmStatic
    fun getAiSound(): Boolean {
        return SPUtils.get(AI_SOUND, false) as Boolean
    }
}
