package com.zaltenia.module.main.video.helper

import com.sw.basiclib.cache.user.SpUser
import java.math.BigDecimal

/**
 * The user's gold in yuan (100000 gold = 1 yuan), cut to two decimals, never rounded up. The
 * video tab's bubble text (getPopGoldContent) comes with VideoTopFragment.
 */
object GoldHelper {
    const val goldExchangeRate = 100000

    @JvmStatic
    fun getGoldMoneyString(): BigDecimal =
        BigDecimal(SpUser.getGold()).divide(BigDecimal(goldExchangeRate), 2, BigDecimal.ROUND_DOWN)

    @JvmStatic
    @JvmName("goldMoneyValue")
    fun getGoldMoney(): Double = getGoldMoneyString().toDouble()

    /** The same as getGoldMoney(), for callers reading it as a property. */
    val goldMoney: Double
        get() = getGoldMoney()
}
