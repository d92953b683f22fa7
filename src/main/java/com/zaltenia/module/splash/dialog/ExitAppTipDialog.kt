/*
 * A two-button prompt fragment. Each button first requests its own dismissal and then calls the
 * matching Listener method. Callers chain setListener and setCanBack on the instance before
 * showing it.
 */
package com.zaltenia.module.splash.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/**
 * Asked when the disclaimer is declined: leave the app (confirm) or read the terms again (cancel).
 * It closes only through its two buttons.
 */
class ExitAppTipDialog : BaseDialogFragment() {

    /**
     * Optional. While it is null, either button only dismisses the dialog.
     */
    private var listener: Listener? = null
    /**
     * getCanBack returns this value. It stays true unless setCanBack(false) is chained first.
     */
    private var canBack = true

    override fun getLayout(): Int = R.layout.dialog_exit_app_tip

    override fun initView() {}

    override fun initResponseListener() {}

    /**
     * The buttons are looked up through the fragment's view, so this needs the inflated layout. A
     * missing view or id leaves that button without a handler.
     */
    override fun initListener() {
        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onConfirm()
            }
        })
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                listener?.onCancel()
            }
        })
    }

    fun setListener(listener: Listener): ExitAppTipDialog {
        this.listener = listener
        return this
    }

    fun setCanBack(back: Boolean): ExitAppTipDialog {
        canBack = back
        return this
    }

    override fun getCanBack(): Boolean = canBack

    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun setCancelable(): Boolean = false

    override fun setWidth(): Float = 0.85F

    override fun isFullWindow(): Boolean = false

    interface Listener {
        fun onConfirm()
        fun onCancel()
    }
}
