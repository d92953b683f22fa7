package com.zaltenia.cache

import com.sw.basiclib.utils.SPUtils

object SpOpenMoney {

    private const val OPEN_MONEY = "OPEN_MONEY"

    /** Remembers whether the money (earning) mode is on for this user. */
    @JvmStatic
    fun saveOpenMoney(openMoney: Boolean) {
        SPUtils.put(OPEN_MONEY, openMoney)
    }
}
