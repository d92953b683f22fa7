/*
 * Keeps one boolean key per video id, made of the prefix plus the id; an id never set reads as
 * false.
 */
package com.zaltenia.module.main.video.cache

import com.sw.basiclib.utils.SPUtils
import kotlin.jvm.JvmStatic

/** Feed videos already rewarded, by video id. */
object SpVideo {
    private const val VIDEO = "VIDEO_REWARDED_"

    @JvmStatic
    fun setVideo(id: String) = SPUtils.put(VIDEO + id, true)

    @JvmStatic
    fun getVideo(id: String) = SPUtils.get(VIDEO + id, false) as Boolean
}
