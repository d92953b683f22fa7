package com.zaltenia.module.main.video.helper

import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.module.main.video.fragment.VideoTopFragment
import java.math.BigDecimal

/**
 * The user's gold in yuan (100000 gold = 1 yuan), cut to two decimals, never rounded up.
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

    /** The video tab's withdraw bubble: the chat tab's text, the list asked for by the video view model. */
    @JvmStatic
    fun getPopGoldContent(fragment: VideoTopFragment): CharSequence =
        GoldChatHelper.getPopGoldContent(fragment) { fragment.viewModel.getGoldWithdrawalList() }
}
