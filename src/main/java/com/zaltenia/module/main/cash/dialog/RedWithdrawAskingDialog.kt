package com.zaltenia.module.main.cash.dialog

import com.zaltenia.module.main.cash.fragment.CashViewModel
import com.sw.toast.ToastUtil

/**
 * Asks to withdraw [amount] yuan of red packet; confirming sends the request through [viewModel].
 * Success reports onSuccess then onCheck (the request waits for review); a refusal by the server
 * (result code 0) is shown as a toast, any other failure reports onFail.
 */
class RedWithdrawAskingDialog(private val viewModel: CashViewModel, private val amount: Double) : CashAlertDialog() {
    private var listener: Listener? = null

    override fun title() = "红包提现"
    override fun content(): CharSequence = "确认提现${amount}元到微信？"
    override fun confirmText() = "确认提现"
    override fun closeOnConfirm() = false
    override fun onConfirm() {
        tvConfirm?.isEnabled = false
        viewModel.redWithdraw(amount, {
            dismissAllowingStateLoss()
            listener?.onSuccess()
            listener?.onCheck()
        }, {
            dismissAllowingStateLoss()
            if (it.code == 0) ToastUtil.showAtCenter(it.errMsg) else listener?.onFail()
        })
    }

    fun setListener(listener: Listener): RedWithdrawAskingDialog {
        this.listener = listener
        return this
    }

    interface Listener {
        fun onSuccess()
        fun onFail()
        fun onCheck()
    }
}
