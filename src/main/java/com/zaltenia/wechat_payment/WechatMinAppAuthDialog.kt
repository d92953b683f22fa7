package com.zaltenia.wechat_payment

import com.zaltenia.interface_.SingleListener
import com.zaltenia.module.main.cash.dialog.CashAlertDialog

/** Before a withdrawal: the pay-out goes through the WeChat mini-app, which the user must authorise. */
class WechatMinAppAuthDialog : CashAlertDialog() {
    private var listener: SingleListener? = null

    override fun title() = "微信授权"
    override fun content(): CharSequence = "提现需先在微信小程序中完成授权"
    override fun confirmText() = "去授权"
    override fun onConfirm() { listener?.onConfirm() }

    fun setListener(listener: SingleListener): WechatMinAppAuthDialog {
        this.listener = listener
        return this
    }
}
