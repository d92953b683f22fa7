/*
 * Persists portrait-related state through SPUtils: a PortraitItemBean stored as Gson JSON under a
 * key built from its videoUrl, and three global Boolean flags for portrait creation, the say-hi
 * state and the dialog prompt. Each getter returns false, or a new PortraitItemBean, when nothing
 * has been saved.
 */
package com.zaltenia.chatgpt.chache

import android.text.TextUtils
import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import com.google.gson.Gson
import com.sw.basiclib.utils.SPUtils

object SpAIPortrait {


    private const val SYS_AI_BEAN = "sys_ai_bean"

    //e 将封装AiBean通过sp转为json存起来
    @JvmStatic
    fun setSysAiBean(bean: PortraitItemBean) {
        val json = Gson().toJson(bean)
        // The key is the prefix plus videoUrl, so videoUrl "a.mp4" is stored under
        // "sys_ai_beana.mp4" and each video keeps its own entry.
        SPUtils.put(SYS_AI_BEAN + bean.videoUrl, json)
    }

    //e 将封装AiBean通过sp转为json获取出来
    @JvmStatic
    fun getSysAiBean(bean: PortraitItemBean): PortraitItemBean {
        // Only the argument's videoUrl matters here; its other fields play no part in the lookup.
        val json = SPUtils.get(SYS_AI_BEAN + bean.videoUrl, "") as String
        return if (!TextUtils.isEmpty(json)) {
            Gson().fromJson(
                json,
                PortraitItemBean::class.java
            )
        } else {
            PortraitItemBean()
        }
    }

    //e 保存Ai开关状态
    private const val CREATING_AI_PORTRAIT = "creating_ai_portrait"

    @JvmStatic
    fun setIsCreatePortrait(creating: Boolean) {
        SPUtils.put(CREATING_AI_PORTRAIT, creating)
    }

    @JvmStatic
    fun getIsCreatePortrait(): Boolean {
        return SPUtils.get(CREATING_AI_PORTRAIT, false) as Boolean
    }


    //e ai说hi的状态
    private const val AI_PORTRAIT_SAY_HI = "ai_portrait_say_hi"

    @JvmStatic
    fun setHI(isSayHi: Boolean) {
        SPUtils.put(AI_PORTRAIT_SAY_HI, isSayHi)
    }

    @JvmStatic
    fun getHI(): Boolean {
        return SPUtils.get(AI_PORTRAIT_SAY_HI, false) as Boolean
    }

    //e 去创建对话弹窗
    private const val PORTRAIT_DIALOG = "PORTRAIT_DIALOG"

    /** 保存是否需要提示**/
    @JvmStatic
    fun saveDialogAlert(isGuide: Boolean) {
        SPUtils.put(PORTRAIT_DIALOG, isGuide)
    }

    /** 获取是否需要提示**/
    @JvmStatic
    fun getDialogAlert(): Boolean {
        return SPUtils.get(PORTRAIT_DIALOG, false) as Boolean
    }
}
