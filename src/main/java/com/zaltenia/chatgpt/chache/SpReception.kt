/*
 * Holds four separate boolean sign-in reward flags in SPUtils. Each has a setter that overwrites
 * it and a getter that defaults to false. No method reads or combines another flag, so any order
 * between them is left to callers.
 */
package com.zaltenia.chatgpt.chache

import com.sw.basiclib.utils.SPUtils

//签到
object SpReception {

    /**
     * The value under this key is written and read as a Boolean.
     */
    private const val RECEPTION_REWARD_TIME = "RECEPTION_REWARD_TIME"

    @JvmStatic
    fun getReceptionTime(): Boolean {
        return SPUtils.get(RECEPTION_REWARD_TIME, false) as Boolean
    }

    @JvmStatic
    fun setReceptionTime(init: Boolean) {
        SPUtils.put(RECEPTION_REWARD_TIME, init)
    }

    /**
     * This lowercase key is a different string from the uppercase keys, so it is stored as a
     * separate entry.
     */
    private const val RECEPTION_REWARD = "reception_reward"
    @JvmStatic
    fun getReception(): Boolean {
        return SPUtils.get(RECEPTION_REWARD, false) as Boolean
    }

    @JvmStatic
    fun setReception(init: Boolean) {
        SPUtils.put(RECEPTION_REWARD, init)
    }

    private const val CAN_GET_RECEPTION_REWARD = "can_get_reception_reward"
    @JvmStatic
    fun getCanReception(): Boolean {
        return SPUtils.get(CAN_GET_RECEPTION_REWARD, false) as Boolean
    }

    @JvmStatic
    fun setCanReception(init: Boolean) {
        SPUtils.put(CAN_GET_RECEPTION_REWARD, init)
    }

    private const val RECEPTION_REWARD_SHOW = "RECEPTION_REWARD_SHOW"
    @JvmStatic
    fun getReceptionShow(): Boolean {
        return SPUtils.get(RECEPTION_REWARD_SHOW, false) as Boolean
    }

    @JvmStatic
    fun setReceptionShow(init: Boolean) {
        SPUtils.put(RECEPTION_REWARD_SHOW, init)
    }

}
