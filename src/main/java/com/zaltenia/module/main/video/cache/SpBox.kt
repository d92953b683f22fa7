/*
 * Stores each value under its own key through SPUtils; each getter casts the stored value,
 * returning 0 or 0L when the key is unset.
 */
package com.zaltenia.module.main.video.cache

import com.sw.basiclib.utils.SPUtils

/** Today's treasure box: boxes left, ms between boxes, the cooldown left, and the status (1 ready, 0 cooling, -1 used up). */
object SpBox {
    private const val BOX_COUNT = "BOX_COUNT"
    private const val BOX_BETWEEN = "BOX_BETWEEN"
    private const val BOX_COUNT_DOWN = "BOX_COUNT_DOWN"
    private const val BOX_STATUS = "BOX_STATUS"

    /**
     * The casts assume each key was written with the same type its setter takes.
     */
    @JvmStatic fun getBoxCount() = SPUtils.get(BOX_COUNT, 0) as Int
    @JvmStatic fun setBoxCount(count: Int) = SPUtils.put(BOX_COUNT, count)
    @JvmStatic fun getBoxBetween() = SPUtils.get(BOX_BETWEEN, 0L) as Long
    @JvmStatic fun setBoxBetween(between: Long) = SPUtils.put(BOX_BETWEEN, between)
    @JvmStatic fun getBoxCountDown() = SPUtils.get(BOX_COUNT_DOWN, 0L) as Long
    @JvmStatic fun setBoxCountDown(ms: Long) = SPUtils.put(BOX_COUNT_DOWN, ms)
    @JvmStatic fun getBoxStatus() = SPUtils.get(BOX_STATUS, 0) as Int
    @JvmStatic fun setBoxStatus(status: Int) = SPUtils.put(BOX_STATUS, status)
}
