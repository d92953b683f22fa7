package com.zaltenia.module.main.cash.dialog

/** The first tier's offer: watch an ad to take part in today's single withdrawal. */
class SingleWithDrawDialog : CashAlertDialog() {
    private var listener: Listener? = null

    override fun title() = "提现机会"
    override fun content(): CharSequence = "观看一个视频即可参与今日提现"
    override fun confirmText() = "看视频"
    override fun onConfirm() { listener?.getGold() }

    fun setListener(listener: Listener): SingleWithDrawDialog {
        this.listener = listener
        return this
    }

    interface Listener {
        fun getGold()
    }
}
