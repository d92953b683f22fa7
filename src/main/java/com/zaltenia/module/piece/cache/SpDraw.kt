/*
 * Counts per product id in SPUtils: addTime reads the stored value (0 when absent) and writes it
 * back plus one, and resetTime writes 0.
 */
package com.zaltenia.module.piece.cache

import com.sw.basiclib.utils.SPUtils

/**
 * 夺宝相关信息缓存
 */
object SpDraw {

    /**
     * SpRanking builds its counter keys from the same prefix, so both objects read and write one
     * stored value per pid.
     */
    private const val RANKING_RESTART_TIME = "ranking_restart_time"

    /**
     * 按商品id记录的次数加一
     */
    @JvmStatic
    fun addTime(pid: Int) {
        try {
            SPUtils.put(RANKING_RESTART_TIME + pid, getTime(pid) + 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    @JvmStatic
    fun getTime(pid: Int): Int {
        return SPUtils.get(RANKING_RESTART_TIME + pid, 0) as Int
    }

    @JvmStatic
    fun resetTime(pid: Int) {
        try {
            SPUtils.put(RANKING_RESTART_TIME + pid, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
