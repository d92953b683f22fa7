/*
 * Stores daily video task progress in SPUtils preferences. Most keys are a constant followed by a
 * yyyyMMdd stamp of the current day, so each calendar day reads and writes a fresh entry and
 * earlier days fall out of use. This object never removes the older entries. The new-welfare count
 * is the one value that is not stamped, so it carries over from day to day.
 */
package com.zaltenia.cache

import com.sw.basiclib.utils.DateUtil
import com.sw.basiclib.utils.SPUtils
import java.util.Date
import kotlin.jvm.JvmStatic

object SpCashTaskVideo {

    private const val TODAY_NEW_WELFARE_VIDEO = "TODAY_03_VIDEO"
    private const val TODAY_TOMORROW_VIDEO = "TODAY_TOMORROW_VIDEO"
    private const val TODAY_500_VIDEO = "TODAY_500_VIDEO"
    private const val TODAY_800_VIDEO = "TODAY_800_VIDEO"
    private const val TODAY_1000_VIDEO = "TODAY_1000_VIDEO"
    private const val TODAY_2000_VIDEO = "TODAY_2000_VIDEO"

    @JvmStatic
    fun setNewWelfareVideo(videoTime: Int) {
        SPUtils.put(TODAY_NEW_WELFARE_VIDEO, videoTime)
    }

    /**
     * The key has no day stamp, so this count carries across days; the default passed is 0.
     */
    @JvmStatic
    fun getNewWelfareVideo() = SPUtils.get(TODAY_NEW_WELFARE_VIDEO, 0) as Int

    @JvmStatic
    fun setTomorrowVideo(videoTime: Int) {
        // Reading and writing must happen on the same calendar day to reach the same key; after
        // midnight the getter looks up a new key.
        SPUtils.put("$TODAY_TOMORROW_VIDEO${DateUtil.format("yyyyMMdd", Date())}", videoTime)
    }

    @JvmStatic
    fun getTomorrowVideo() =
        SPUtils.get("$TODAY_TOMORROW_VIDEO${DateUtil.format("yyyyMMdd", Date())}", 0) as Int


    @JvmStatic
    fun set500Video(isGet: Boolean) {
        SPUtils.put("$TODAY_500_VIDEO${DateUtil.format("yyyyMMdd", Date())}", isGet)
    }

    /**
     * The default passed is false, so a day with nothing saved counts as not yet claimed.
     */
    @JvmStatic
    fun get500Video() =
        SPUtils.get("$TODAY_500_VIDEO${DateUtil.format("yyyyMMdd", Date())}", false) as Boolean


    @JvmStatic
    fun set800Video(isGet: Boolean) {
        SPUtils.put("$TODAY_800_VIDEO${DateUtil.format("yyyyMMdd", Date())}", isGet)
    }

    @JvmStatic
    fun get800Video() =
        SPUtils.get("$TODAY_800_VIDEO${DateUtil.format("yyyyMMdd", Date())}", false) as Boolean


    @JvmStatic
    fun set1000Video(isGet: Boolean) {
        SPUtils.put("$TODAY_1000_VIDEO${DateUtil.format("yyyyMMdd", Date())}", isGet)
    }

    @JvmStatic
    fun get1000Video() =
        SPUtils.get("$TODAY_1000_VIDEO${DateUtil.format("yyyyMMdd", Date())}", false) as Boolean

    @JvmStatic
    fun set2000Video(isGet: Boolean) {
        SPUtils.put("$TODAY_2000_VIDEO${DateUtil.format("yyyyMMdd", Date())}", isGet)
    }

    @JvmStatic
    fun get2000Video() =
        SPUtils.get("$TODAY_2000_VIDEO${DateUtil.format("yyyyMMdd", Date())}", false) as Boolean
}
