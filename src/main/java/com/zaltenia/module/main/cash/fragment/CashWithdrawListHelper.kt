/*
 * Builds the text shown under the red and gold tier lists from the selected item plus values
 * cached in SpRedWithdraw and SpUser. CashViewModelHelper calls it after each list loads.
 */
package com.zaltenia.module.main.cash.fragment

import com.zaltenia.cache.SpRedWithdraw
import com.zaltenia.module.main.cash.bean.GoldWithdrawListBean
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import sw.app.databinding.FragmentCashBinding

/** Writes the progress line under each tier list for the selected tier. */
class CashWithdrawListHelper(val fragment: CashFragment, val binding: FragmentCashBinding) {

    /** [position] in the red adapter, -1 for none. */
    fun initRedProgress(position: Int) {
        val item = fragment.redAdapter.data.getOrNull(position)
        // A position of -1 or past the end shows the prompt. Check-ins are capped at
        // AdConfig.WITHDRAW_COUNT.
        binding.tvRedProgress.text = if (item == null) "请选择提现金额" else
            "提现${item.money}元：今日打卡${SpRedWithdraw.getRedWithdraw().coerceAtMost(AdConfig.WITHDRAW_COUNT)}/${AdConfig.WITHDRAW_COUNT}，余额${SpUser.getBalance()}元"
    }

    fun goldProgress(item: GoldWithdrawListBean.Item) {
        // Gold needed is the amount times 100000, truncated, so 0.3 yuan needs 30000.
        binding.tvGoldProgress.text = if (item.frequency == 0) "该档位今日不可提现" else
            "提现${item.amount}元需${(item.amount * 100000).toInt()}元宝，当前${SpUser.getGold()}元宝"
    }
}
