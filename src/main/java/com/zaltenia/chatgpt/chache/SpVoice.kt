/*
 * Persists two voice selections as Gson JSON strings of SoundBean.Item, plus a say-hi flag, in
 * SPUtils. The item getters read the stored string and return null when it is empty. Otherwise
 * they parse the string back into a new Item. getSayHi defaults to true.
 */
package com.zaltenia.chatgpt.chache

import android.text.TextUtils
import com.zaltenia.chatgpt.util.sound.SoundBean
import com.google.gson.Gson
import com.sw.basiclib.utils.SPUtils

object SpVoice {
    private const val VOICE_SEX = "voice_type"

    @JvmStatic
    fun setVoice(item: SoundBean.Item) {
        SPUtils.put(VOICE_SEX, Gson().toJson(item))
    }

    @JvmStatic
    fun getVoice(): SoundBean.Item? {
        val str = SPUtils.get(VOICE_SEX, "") as String
        // An empty string means no item was saved, so null is returned without calling Gson.
        return if (!TextUtils.isEmpty(str)) {
            Gson().fromJson(str, SoundBean.Item::class.java)
        } else null
    }

    private const val VOICE_NULL = "can_say_hi"

    @JvmStatic
    fun setSayHi(canSayHi: Boolean) {
        SPUtils.put(VOICE_NULL, canSayHi)
    }

    @JvmStatic
    fun getSayHi(): Boolean {
        return SPUtils.get(VOICE_NULL, true) as Boolean
    }

    private const val VOICE_SEX_TT_VOICE = "VOICE_SEX_TT_VOICE"//tts 音色

    @JvmStatic
    fun setVoiceTT(item: SoundBean.Item) {
        SPUtils.put(VOICE_SEX_TT_VOICE, Gson().toJson(item))
    }

    @JvmStatic
    fun getVoiceTT(): SoundBean.Item? {
        val str = SPUtils.get(VOICE_SEX_TT_VOICE, "") as String
        return if (!TextUtils.isEmpty(str)) {
            Gson().fromJson(str, SoundBean.Item::class.java)
        } else null
    }
}
