/*
 * Shows a cancellable dialog that reuses the cash alert layout dialog_cash_common with its own
 * texts. Its only output is Listener.onConfirm, set through the chainable setListener. Cancel,
 * back and a touch outside only close it.
 */
package com.zaltenia.module.main

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/** Opened from the payout notice or the widget: offers a reward video; confirm reports onConfirm(). */
class WidgetInDialog : BaseDialogFragment() {
    interface Listener {
        fun onConfirm()
    }

    private var listener: Listener? = null

    override fun getLayout(): Int = R.layout.dialog_cash_common

    override fun getCanBack(): Boolean = true

    override fun setCancelable(): Boolean = true

    override fun setCanceledOnTouchOutside(): Boolean = true

    override fun initView() {
        view?.findViewById<TextView>(R.id.tv_title)?.text = "到账奖励"
        view?.findViewById<TextView>(R.id.tv_content)?.text = "看一段视频，再领一份元宝"
        view?.findViewById<TextView>(R.id.tv_cancel)?.text = "取消"
        view?.findViewById<TextView>(R.id.tv_confirm)?.text = "去领取"
    }

    override fun initListener() {
        // Cancel just dismisses; the listener is not told.
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismissAllowingStateLoss() }
        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The listener runs before the dismiss. With no listener set, the tap only closes
                // the dialog.
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {
    }

    /**
     * Returns this so the call can be chained. The click reads the field at tap time, so a
     * listener set after showing is still used.
     */
    fun setListener(listener: Listener): WidgetInDialog {
        this.listener = listener
        return this
    }
}
