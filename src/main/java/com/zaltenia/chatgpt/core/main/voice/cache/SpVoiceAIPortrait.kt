/*
 * Keeps voice portrait state in shared preferences through SPUtils: three boolean flags for
 * creating-in-progress, say-hi and the portrait dialog, plus Gson-serialized portrait beans. Each
 * flag reads false until it is first written. A bean is stored as JSON under the fixed prefix
 * joined with its videoUrl, so getSysAiBean only finds data saved by setSysAiBean for a bean with
 * the same videoUrl.
 */
package com.zaltenia.chatgpt.core.main.voice.cache

import android.text.TextUtils
import com.zaltenia.chatgpt.core.main.voice.bean.VoicePortraitItemBean
import com.google.gson.Gson
import com.sw.basiclib.utils.SPUtils

object SpVoiceAIPortrait {
    private const val CREATING_VOICE_AI_PORTRAIT = "CREATING_VOICE_AI_PORTRAIT"

    private const val VOICE_AI_PORTRAIT_SAY_HI = "VOICE_AI_PORTRAIT_SAY_HI"

    private const val VOICE_PORTRAIT_DIALOG = "VOICE_PORTRAIT_DIALOG"

    private const val VOICE_SYS_AI_BEAN = "VOICE_SYS_AI_BEAN"

    @JvmStatic
    fun setVoiceIsCreatePortrait(creating: Boolean) {
        SPUtils.put(CREATING_VOICE_AI_PORTRAIT, creating)
    }

    @JvmStatic
    fun getVoiceIsCreatePortrait(): Boolean {
        return SPUtils.get(CREATING_VOICE_AI_PORTRAIT, false) as Boolean
    }

    @JvmStatic
    fun setSysAiBean(bean: VoicePortraitItemBean) {
        val s = Gson().toJson(bean)
        // Concatenating the videoUrl gives each video its own entry, and saving again for the same
        // URL overwrites the earlier JSON.
        SPUtils.put(VOICE_SYS_AI_BEAN+bean.videoUrl, s)
    }

    @JvmStatic
    fun getSysAiBean(bean:VoicePortraitItemBean):VoicePortraitItemBean {
        val beanStr = SPUtils.get(VOICE_SYS_AI_BEAN+bean.videoUrl, "") as String
        // A missing entry reads as the empty default, and then a new default-constructed bean is
        // returned instead of null.
        return if (!TextUtils.isEmpty(beanStr)) {
            Gson().fromJson(beanStr, VoicePortraitItemBean::class.java)
        } else {
            VoicePortraitItemBean()
        }

    }

    @JvmStatic
    fun setHI(isSayHi: Boolean) {
        SPUtils.put(VOICE_AI_PORTRAIT_SAY_HI, isSayHi)
    }

    @JvmStatic
    fun getHI(): Boolean {
        return SPUtils.get(VOICE_AI_PORTRAIT_SAY_HI, false) as Boolean
    }

    @JvmStatic
    fun saveDialogAlert(isGuide:Boolean){
        SPUtils.put(VOICE_PORTRAIT_DIALOG,isGuide)
    }

    @JvmStatic
    fun getDialogAlert(): Boolean {
        return SPUtils.get(VOICE_PORTRAIT_DIALOG, false) as Boolean
    }

}
