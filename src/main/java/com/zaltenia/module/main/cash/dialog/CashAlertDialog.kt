package com.zaltenia.module.main.cash.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/**
 * The cash tab's plain alert: a title, a text and one or two buttons (layout dialog_cash_common).
 * A tap on a button closes the dialog and then runs onConfirm / onCancel. The withdraw, reminder,
 * authorisation and super-doubling dialogs are all of this kind.
 */
abstract class CashAlertDialog : BaseDialogFragment() {
    protected var tvContent: TextView? = null
    protected var tvConfirm: TextView? = null

    abstract fun title(): String
    abstract fun content(): CharSequence
    open fun confirmText(): String = "确定"
    /** Null: no cancel button. */
    open fun cancelText(): String? = "取消"
    /** False: the confirm button does not close the dialog (it waits for a request). */
    open fun closeOnConfirm(): Boolean = true
    open fun onConfirm() {}
    open fun onCancel() {}

    override fun getLayout(): Int = R.layout.dialog_cash_common
    override fun getCanBack(): Boolean = true
    override fun setCancelable(): Boolean = true
    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun initView() {
        view?.findViewById<TextView>(R.id.tv_title)?.text = title()
        tvContent = view?.findViewById(R.id.tv_content)
        tvContent?.text = content()
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvConfirm?.text = confirmText()
        val tvCancel = view?.findViewById<TextView>(R.id.tv_cancel)
        tvCancel?.visibility = if (cancelText() == null) View.GONE else View.VISIBLE
        tvCancel?.text = cancelText()
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (closeOnConfirm()) dismissAllowingStateLoss()
                onConfirm()
            }
        })
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                onCancel()
            }
        })
    }

    override fun initListener() {
    }

    override fun initResponseListener() {
    }
}
