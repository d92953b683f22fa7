/*
 * Persists four independent boolean flags through SPUtils, each under its own key with a paired
 * setter and getter. Every getter passes false as the default, so a flag that was never saved
 * reads as false. No method touches more than one key.
 */
package com.zaltenia.chatgpt.chache

import com.sw.basiclib.utils.SPUtils

object SpGuide {
    /**
     * These strings are the stored identifiers, so renaming one leaves values saved under the old
     * name unread.
     */
    private const val MAIN_GUIDE_PORTRAIT = "MAIN_GUIDE_PORTRAIT"
    private const val GUIDE_LOGIN_PORTRAIT = "GUIDE_LOGIN_PORTRAIT"
    private const val GUIDE_COURSE_VIDEO = "GUIDE_COURSE_VIDEO"

    /**
     * 新手引导
     */
    @JvmStatic
    fun saveGuide(isGuide: Boolean) {
        SPUtils.put(MAIN_GUIDE_PORTRAIT, isGuide)
    }

    @JvmStatic
    fun getGuide(): Boolean {
        return SPUtils.get(MAIN_GUIDE_PORTRAIT, false) as Boolean
    }

    @JvmStatic
    fun saveGuideLogin(isGuide: Boolean) {
        SPUtils.put(GUIDE_LOGIN_PORTRAIT, isGuide)
    }

    @JvmStatic
    fun getGuideLogin(): Boolean {
        return SPUtils.get(GUIDE_LOGIN_PORTRAIT, false) as Boolean
    }

    @JvmStatic
    fun setCourseVideo(showCourse: Boolean) {
        SPUtils.put(GUIDE_COURSE_VIDEO, showCourse)
    }

    @JvmStatic
    fun getCourseVideo(): Boolean {
        return SPUtils.get(GUIDE_COURSE_VIDEO, false) as Boolean
    }

    private const val VOICE_CALL_GUIDE = "VOICE_CALL_GUIDE"

    @JvmStatic
    fun saveVoiceCallGuide(isGuide: Boolean) {
        SPUtils.put(VOICE_CALL_GUIDE, isGuide)
    }

    @JvmStatic
    fun getVoiceCallGuide(): Boolean {
        return SPUtils.get(VOICE_CALL_GUIDE, false) as Boolean
    }
}
