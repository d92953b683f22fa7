package com.zaltenia.module.main.cash.dialog

import android.text.SpannedString

/** "Not enough gold": the shortfall text, and a button that plays an ad for more gold. */
class GoldWithDrawTipDialog(private val tip: SpannedString) : CashAlertDialog() {
    private var listener: Listener? = null

    override fun title() = "余额不足"
    override fun content(): CharSequence = tip
    override fun confirmText() = "看视频领元宝"
    override fun onConfirm() { listener?.getGold() }

    fun setListener(listener: Listener): GoldWithDrawTipDialog {
        this.listener = listener
        return this
    }

    interface Listener {
        fun getGold()
    }
}
