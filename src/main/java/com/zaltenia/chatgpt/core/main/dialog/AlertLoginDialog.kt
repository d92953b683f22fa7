/*
 * A login prompt whose two buttons are looked up in initView and wired in initListener. Each
 * button calls the optional listener first and then dismisses with state loss allowed, so the
 * dialog can close even after the host has saved its state.
 */
package com.zaltenia.chatgpt.core.main.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/** Asks a visitor to log in first; confirm and cancel both close it after telling the listener. */
class AlertLoginDialog : BaseDialogFragment() {
    private var tvConfirm: TextView? = null
    private var tvCancel: TextView? = null
    private var listener: OppositeListener? = null

    override fun getLayout(): Int = R.layout.dialog_alert_login

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvCancel = view?.findViewById(R.id.tv_cancel)
    }

    override fun initResponseListener() {}

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onCancel()
                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * Returns the dialog so the call can be chained after construction; with no listener set, both
     * buttons only close the dialog.
     */
    fun setListener(listener: OppositeListener): AlertLoginDialog {
        this.listener = listener
        return this
    }

    /**
     * Outside taps, the back key and cancelling are all allowed; setWidth returns 0.8 and the
     * dialog is not full-window.
     */
    override fun setCanceledOnTouchOutside(): Boolean = true

    override fun getCanBack(): Boolean = true

    override fun setCancelable(): Boolean = true

    override fun setWidth(): Float = 0.8F

    override fun isFullWindow(): Boolean = false
}
