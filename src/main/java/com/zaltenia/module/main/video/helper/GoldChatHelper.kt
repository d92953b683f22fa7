/*
 * Turns the stored gold count (SpUser.getGold) into yuan at 100000 gold per yuan, and builds the
 * red-highlighted text for the gold withdrawal popup. getPopGoldContent reads the cached tier list
 * from SpGoldList. With a cached list it looks for an affordable tier that still has frequency
 * left. If none fits, it falls back to getNowGoldWithdrawItem and getNowWithdrawMax to show either
 * a withdraw prompt or the gold still missing. With no cached list it calls the supplied getList
 * and measures everything against a fixed 0.3-yuan tier.
 */
package com.zaltenia.module.main.video.helper

import android.text.style.ForegroundColorSpan
import androidx.fragment.app.Fragment
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.extensions.getCharSequence
import com.zaltenia.extensions.setSpan
import com.zaltenia.module.main.cash.bean.GoldWithdrawListBean
import com.zaltenia.module.main.cash.cache.SpGoldList
import com.sw.basiclib.cache.user.SpUser
import java.math.BigDecimal
import java.util.ArrayList
import sw.app.R

object GoldChatHelper {

    /**
     * Gold units per yuan: 250000 gold is 2.5 yuan, and 0.3 yuan is 30000 gold.
     */
    const val goldExchangeRate = 100000

    @JvmStatic
    fun getGoldMoney(): Double {
        // Truncates to two decimals rather than rounding: 123456 gold gives 1.23, not 1.24, so a
        // balance is never shown as reaching a tier it hasn't reached.
        return BigDecimal(SpUser.getGold()).divide(BigDecimal(goldExchangeRate), 2, BigDecimal.ROUND_DOWN)
            .toDouble()

    }

    @JvmStatic
    fun getGoldMoneyString(): BigDecimal {
        // Same value as getGoldMoney but kept as a BigDecimal with scale 2, so 100000 gold prints
        // as "1.00".
        return BigDecimal(SpUser.getGold()).divide(BigDecimal(goldExchangeRate), 2, BigDecimal.ROUND_DOWN)

    }

    @JvmStatic
    fun getDifferGold(needGold: Double): Int {
        // The argument is scaled by the rate, so it is a yuan amount: 0.3 becomes 30000 gold;
        // holding 12000 returns 18000, and holding more than needed gives a negative result. toInt
        // drops any fraction.
        val needCash = (needGold * goldExchangeRate).toInt()
        return needCash - SpUser.getGold()
    }

    /** 获取提现弹窗中的文字  分为 立即提现 和 再领 */
    @JvmStatic
    fun getPopGoldContent(fragment: ChatFragment): CharSequence =
        getPopGoldContent(fragment) { fragment.viewModel.getGoldWithdrawalList() }

    /** The same text for any tab; [getList] asks for the withdrawal list when none is cached. */
    @JvmStatic
    fun getPopGoldContent(fragment: Fragment, getList: () -> Unit): CharSequence {
        // The cache is read again on the next line; a non-null result here decides between the
        // tier-list path and the fixed 0.3 path.
        if (SpGoldList.getItemTime() != null) {
            val itemTime = SpGoldList.getItemTime()
            val list: ArrayList<GoldWithdrawListBean.Item>? = itemTime?.list
            // After reversal the loop tries entries from the end of the stored order first and
            // returns on the first one that is both affordable and has frequency left.
            list?.reverse()
            for (item in list!!) {
                // A balance exactly equal to a tier amount matches it.
                if (item.frequency > 0 && getGoldMoney() >= item.amount) {
                    return getCharSequence(
                        "立即提现%s元",
                        item.amount.toString().setSpan(
                            ForegroundColorSpan(fragment.resources.getColor(R.color.red_f84900))
                        )
                    )
                }
            }
        } else {
            //没有缓存的提现列表时，先请求列表，走初始流程
            getList()
            // The 0.3-yuan threshold is 30000 gold, and holding exactly that amount qualifies.
            return if (SpUser.getGold() >= (goldExchangeRate * 0.3)) {
                // At 30000 gold or more, the default tier can be withdrawn now.
                getCharSequence(
                    "立即提现%s元", "0.3".setSpan(
                        ForegroundColorSpan(
                            fragment.resources.getColor(R.color.red_f84900)
                        )
                    )
                )
            } else {
                // Shortfall toward the default tier, e.g. 12000 gold shows 18000 more gold needed
                // for 0.3 yuan.
                getCharSequence(
                    "再领%s元宝\n可提现%s元",
                    getDifferGold(0.3).toString()
                        .setSpan(
                            ForegroundColorSpan(
                                fragment.resources.getColor(R.color.red_f84900)
                            )
                        ),
                    "0.3".setSpan(
                        ForegroundColorSpan(
                            fragment.resources.getColor(R.color.red_f84900)
                        )
                    )
                )
            }
        }
        // Reached when the cached list has no entry that is both affordable and has frequency
        // left, including an empty list.
        val nowGoldWithdrawItem = getNowGoldWithdrawItem()
        // Target tier converted to gold, e.g. 0.5 yuan becomes 50000.
        val nowGoldWithdratGold = (nowGoldWithdrawItem * goldExchangeRate).toInt()
        // This check can pass even though the loop matched nothing, e.g. when the target is a
        // fallback entry with no frequency left; the amount shown then comes from
        // getNowWithdrawMax.
        return if (SpUser.getGold() >= nowGoldWithdratGold) {
            getCharSequence("立即提现%s元",
                getNowWithdrawMax().toString().setSpan(
                    ForegroundColorSpan(
                        fragment.resources.getColor(R.color.red_f84900)
                    )
                ))
        } else {
            // Gold still missing for the target, e.g. target 0.5 with 20000 gold shows 30000.
            getCharSequence("再领%s元宝\n可提现%s元", (nowGoldWithdratGold -SpUser.getGold()).toString().setSpan(
                ForegroundColorSpan(
                    fragment.resources.getColor(R.color.red_f84900)
                )
            ),nowGoldWithdrawItem.toString().setSpan(
                ForegroundColorSpan(
                    fragment.resources.getColor(R.color.red_f84900)
                )
            ))
        }
    }

    /** 获取提当前提现金额 用于显示当前提现判断条件 */
    @JvmStatic
    fun getNowGoldWithdrawItem(): Double {
        if (SpGoldList.getItemTime() != null) {
            val itemTime = SpGoldList.getItemTime()
            val list: ArrayList<GoldWithdrawListBean.Item>? = itemTime?.list
            // Picks the first entry with remaining frequency, in list order. If none has any, the
            // first entry is used; an empty list gives 0.3, as no list does.
            for (item in list!!) {
                if (item.frequency > 0) {
                    return item.amount
                }
            }
            return list.getOrNull(0)?.amount ?: 0.3
        } else return 0.3
    }

    /** 获取当前可提现最多的金额 用于显示当前提现判断条件 */
    @JvmStatic
    fun getNowWithdrawMax(): Double {
        if (SpGoldList.getItemTime() != null) {
            val itemTime = SpGoldList.getItemTime()
            val list: ArrayList<GoldWithdrawListBean.Item>? = itemTime?.list
            list?.reverse()
            for (item in list!!) {
                // Compares the tier against the truncated two-decimal balance, so 0.499 yuan worth
                // of gold does not meet a 0.5 tier.
                if (item.frequency > 0 && getGoldMoney() >= item.amount) {
                    return item.amount
                }
            }
            // When nothing matches, this is the first element after reversal, i.e. the last one in
            // stored order; an empty list gives 0.3.
            return list.getOrNull(0)?.amount ?: 0.3
        }
        // With no cached list, the same 0.3 default is used as in getPopGoldContent.
        return 0.3
    }
}
