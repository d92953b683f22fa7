/*
 * Supplies CashAlertDialog's text slots and forwards both buttons to the OppositeListener given
 * through setListener.
 */
package com.zaltenia.super_doubling

import com.zaltenia.interface_.OppositeListener
import com.zaltenia.module.main.cash.dialog.CashAlertDialog

/** The super round's video was not finished: try again or give up. */
class SuperFailDialog : CashAlertDialog() {
    /**
     * While it is null, the confirm and cancel hooks do nothing here.
     */
    private var listener: OppositeListener? = null

    override fun title() = "翻倍失败"
    override fun content(): CharSequence = "完整观看视频才能获得超级翻倍"
    override fun confirmText() = "再试一次"
    override fun cancelText() = "放弃"
    override fun onConfirm() { listener?.onConfirm() }
    override fun onCancel() { listener?.onCancel() }

    fun setListener(listener: OppositeListener): SuperFailDialog {
        this.listener = listener
        return this
    }
}
