/*
 * When the gold-withdraw success dialog reports success, shows a WithdrawSuccessReturnGoldDialog
 * built with 1000 on the fragment through DialogHelper.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.zaltenia.module.main.cash.dialog.GoldWithdrawSuccessTipgDialog
import com.zaltenia.module.main.cash.dialog.WithdrawSuccessReturnGoldDialog
import com.zaltenia.utils.DialogHelper

class GoldWithdrawSuccessListener(fragment: ChatFragment) : GoldWithdrawSuccessTipgDialog.Listener {

    private val fragment = fragment
    override fun onSuccess() {
        DialogHelper.show(
            fragment, WithdrawSuccessReturnGoldDialog(1000)
        )
    }
}
