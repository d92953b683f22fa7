/*
 * Observes the view model's two tier lists and ignores replies with a null list. For each list it
 * stores the check-in count, checks whether the remembered selection still applies, marks that
 * item, and hands the list to the adapter. The init block reads fragment.viewModel at once, so it
 * must exist before this helper is built.
 */
package com.zaltenia.module.main.cash.fragment

import com.zaltenia.cache.SpGoldWithdraw
import com.zaltenia.cache.SpRedWithdraw
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.GoldWithdrawAdEvent
import sw.app.databinding.FragmentCashBinding

/**
 * Puts the tier lists into the cash page's adapters. Each list also carries today's check-in ad
 * count, kept in SpGoldWithdraw / SpRedWithdraw; a selection is kept when its tier is still open.
 */
class CashViewModelHelper(val fragment: CashFragment, val binding: FragmentCashBinding) {
    init {
        fragment.viewModel.getRedWithdrawalListResult.observe(fragment) { bean ->
            val list = bean?.list ?: return@observe
            SpRedWithdraw.setRedWithdraw(bean.count)
            // The red selection is dropped when it points past the new list or at a tier with
            // state 2. For example, lastRedPosition 4 with a 3-item list becomes -1, and the
            // progress line then asks the user to choose an amount.
            if (fragment.lastRedPosition >= list.size || list.getOrNull(fragment.lastRedPosition)?.state == 2) {
                fragment.lastRedPosition = -1
            }
            // The item is marked before setList, so the adapter receives it already selected; a
            // position of -1 matches no item.
            list.getOrNull(fragment.lastRedPosition)?.isSelect = true
            fragment.redAdapter.setList(list)
            fragment.listHelper.initRedProgress(fragment.lastRedPosition)
        }
        fragment.viewModel.getGoldWithdrawalListResult.observe(fragment) { bean ->
            val list = bean?.list ?: return@observe
            SpGoldWithdraw.setGoldWithdraw(bean.count)
            // The event is posted after the new gold count has been stored.
            EventBusHelper.post(GoldWithdrawAdEvent())
            val last = list.getOrNull(fragment.lastGoldPosition)
            // A gold selection is kept only when its tier exists and its frequency is not 0.
            // Otherwise it resets to -1, and the gold progress line is not rewritten.
            if (last == null || last.frequency == 0) {
                fragment.lastGoldPosition = -1
            } else {
                last.isSelect = true
                fragment.listHelper.goldProgress(last)
            }
            fragment.goldAdapter.setList(list)
        }
    }
}
