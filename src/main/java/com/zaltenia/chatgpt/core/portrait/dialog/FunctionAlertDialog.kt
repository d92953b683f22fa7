/*
 * Shows a two-button confirm dialog whose code sets no text; cancel, back and outside touch are
 * all turned off. initView finds the buttons that initListener wires, so initView must run first.
 */
package com.zaltenia.chatgpt.core.portrait.dialog

import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleListener

import sw.app.R

class FunctionAlertDialog : BaseDialogFragment() {

    // 取消
    private var tvCancel: TextView? = null

    // 确定
    private var tvConfirm: TextView? = null

    private var listener: SingleListener? = null

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvCancel = view?.findViewById(R.id.tv_cancel)
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // Confirm calls the listener, if one was set, and then dismisses; Cancel only
                // dismisses and tells the caller nothing.
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * Returns the same dialog so setup can be chained; the listener is read only when Confirm is
     * tapped.
     */
    fun setListener(listener: SingleListener): FunctionAlertDialog {
        this.listener = listener
        return this
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun initResponseListener() {
    }

    override fun getLayout(): Int {
        return R.layout.dialog_function_alert
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun isFullWindow(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 0.9f
    }
}
