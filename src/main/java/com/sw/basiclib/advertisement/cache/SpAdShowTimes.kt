package com.sw.basiclib.advertisement.cache

import com.sw.basiclib.utils.SPUtils

/** Counts rewarded videos watched on this device and keeps the last one's eCPM. */
object SpAdShowTimes {
    private const val REWARD_VIDEO_SHOW_TIME = "REWARD_VIDEO_SHOW_TIME"
    private const val LAST_REWARD_CPM = "LAST_REWARD_CPM"

    @JvmStatic
    fun addRewardVideoShowTime() {
        SPUtils.put(REWARD_VIDEO_SHOW_TIME, getRewardVideoShowTime() + 1)
    }

    @JvmStatic
    fun getRewardVideoShowTime(): Int = SPUtils.get(REWARD_VIDEO_SHOW_TIME, 0) as Int

    @JvmStatic
    fun setLastRewardCpm(cpm: Double) {
        SPUtils.put(LAST_REWARD_CPM, cpm.toString())
    }
}
