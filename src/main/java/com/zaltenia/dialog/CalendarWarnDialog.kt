package com.zaltenia.dialog

import com.zaltenia.module.main.cash.dialog.CashAlertDialog

/** The daily prompt to turn on the calendar reminder for waiting red packets. */
class CalendarWarnDialog : CashAlertDialog() {
    private var listener: Listener? = null

    override fun title() = "开启提现提醒"
    override fun content(): CharSequence = "开启日历提醒，每天8点提醒您提现红包"
    override fun confirmText() = "开启提醒"
    override fun onConfirm() { listener?.onConfirm() }

    fun setListener(listener: Listener): CalendarWarnDialog {
        this.listener = listener
        return this
    }

    interface Listener {
        fun onConfirm()
    }
}
