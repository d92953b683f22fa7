package com.zaltenia.module.main.video.dialog

import com.zaltenia.module.main.cash.dialog.CashAlertDialog

/** A withdrawal failed for a reason the user can't fix: confirm contacts customer service. */
class DeviceUnusualDialog : CashAlertDialog() {
    private var listener: Listener? = null

    override fun title() = "提现失败"
    override fun content(): CharSequence = "当前设备环境异常，暂时无法提现\n如有疑问请联系客服"
    override fun confirmText() = "联系客服"
    override fun onConfirm() { listener?.onConfirm() }

    fun setListener(listener: Listener): DeviceUnusualDialog {
        this.listener = listener
        return this
    }

    interface Listener {
        fun onConfirm()
    }
}
