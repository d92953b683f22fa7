/*
 * Fills CashAlertDialog's texts. It forwards "参与" to onConfirm and "直接提现" to onCancel of the
 * Listener set by setListener.
 */
package com.zaltenia.super_doubling

import com.zaltenia.module.main.cash.dialog.CashAlertDialog

/** Offers the super round before a withdrawal. */
class WithdrawScanDialog : CashAlertDialog() {
    /**
     * While it is null, both button hooks do nothing here.
     */
    private var listener: Listener? = null

    override fun title() = "超级提现"
    override fun content(): CharSequence = "参与超级翻倍，提现额外返元宝"
    override fun confirmText() = "参与"
    override fun cancelText() = "直接提现"
    override fun onConfirm() { listener?.onConfirm() }
    override fun onCancel() { listener?.onCancel() }

    fun setListener(listener: Listener): WithdrawScanDialog {
        this.listener = listener
        return this
    }

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }
}
