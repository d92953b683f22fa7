/*
 * Stores free-chat counts and an invite tip flag through SPUtils. The daily and invite counters
 * are raised by reading through their getter, adding one and writing back, so an absent entry
 * (read with default 0) becomes 1. setInviteFreeNum overwrites the invite count directly.
 */
package com.zaltenia.chatgpt.chache

import com.zaltenia.chatgpt.util.DateUtil
import com.sw.basiclib.utils.SPUtils
import java.util.Date

//免费聊天
object SpGetFree {
    /**
     * The date suffix is formatted once, when the object loads, so each day's count sits under its
     * own key.
     */
    private var AD_FREE_NUM = "AD_FREE_NUM${DateUtil.format("yyyyMMdd", Date())}"

    /*每日免费 次数*/
    @JvmStatic
    fun addAdFreeNum() {
        var adFreeNum = getAdFreeNum() + 1
        SPUtils.put(AD_FREE_NUM, adFreeNum)
    }

    @JvmStatic
    fun getAdFreeNum(): Int {
        return SPUtils.get(AD_FREE_NUM, 0) as Int
    }

    /*邀请免费 次数*/
    private var AD_FREE_NUM_INVITE = "AD_FREE_NUM_INVITE"

    @JvmStatic
    fun addInviteFreeNum() {
        var adFreeNum = getInviteFreeNum() + 1
        SPUtils.put(AD_FREE_NUM_INVITE, adFreeNum)
    }

    @JvmStatic
    fun setInviteFreeNum(num: Int) {
        SPUtils.put(AD_FREE_NUM_INVITE, num)
    }

    @JvmStatic
    fun getInviteFreeNum(): Int {
        return SPUtils.get(AD_FREE_NUM_INVITE, 0) as Int
    }

    /*邀请免费 提示*/
    private var AD_FREE_NUM_INVITE_TIP = "AD_FREE_NUM_INVITE_TIP"

    @JvmStatic
    fun setInviteFreeNumTiP(bool: Boolean) {
        SPUtils.put(AD_FREE_NUM_INVITE_TIP, bool)
    }

    @JvmStatic
    fun getInviteFreeNumTiP(): Boolean {
        return SPUtils.get(AD_FREE_NUM_INVITE_TIP, false) as Boolean
    }
}
