/*
 * Saves the piggy-bank counters and the pool gold through SPUtils, one private key per value. Only
 * the speed-up count and the pool gold can be read back here; the other two counters are
 * write-only.
 */
package com.zaltenia.module.main.task.cache

import com.sw.basiclib.utils.SPUtils
import kotlin.jvm.JvmStatic

/** Today's piggy-bank counters as last answered by the server, and the pool gold shown. */
object SpPig {
    private const val ADD_PIGGY_BANK_VIDEO_TIME = "ADD_PIGGY_BANK_VIDEO_TIME"
    private const val ACTIVE_PIGGY_BANK_TIME = "ACTIVE_PIGGY_BANK_TIME"
    private const val PIG_SPEED_UP_TIME = "PIG_SPEED_UP_TIME"
    private const val POOL_GOLD = "POOL_GOLD"

    @JvmStatic
    fun setAddPiggyBankVideoTime(count: Int) = SPUtils.put(ADD_PIGGY_BANK_VIDEO_TIME, count)

    @JvmStatic
    fun setActivePiggyBankTime(count: Int) = SPUtils.put(ACTIVE_PIGGY_BANK_TIME, count)

    @JvmStatic
    fun setPigSpeedUpTime(count: Int) = SPUtils.put(PIG_SPEED_UP_TIME, count)

    /**
     * Returns 0 before the first write. The Int cast holds because only setPigSpeedUpTime writes
     * this private key, and it writes an Int.
     */
    @JvmStatic
    fun getPigSpeedUpTime() = SPUtils.get(PIG_SPEED_UP_TIME, 0) as Int

    @JvmStatic
    fun setPoolGold(gold: Int) = SPUtils.put(POOL_GOLD, gold)

    @JvmStatic
    fun getPoolGold() = SPUtils.get(POOL_GOLD, 0) as Int
}
