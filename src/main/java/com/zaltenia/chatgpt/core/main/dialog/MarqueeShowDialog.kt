/*
 * Shows a marquee notice that only its confirm button can close, because cancel, outside touch and
 * back are all turned off. The SingleListener set through setListener is told of the confirm after
 * the dialog asks to dismiss itself.
 */
package com.zaltenia.chatgpt.core.main.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleListener
import sw.app.R

/**
 * 跑马灯展示弹窗
 */
class MarqueeShowDialog : BaseDialogFragment() {
    private var tvConfirm: TextView? = null
    private var listener: SingleListener? = null
    override fun getLayout(): Int {
        return R.layout.dialog_marquee_show
    }

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
                // Does nothing if setListener was never called.
                listener?.onConfirm()
            }
        })
    }

    override fun initResponseListener() {}
    override fun setWidth(): Float {
        return 0.9f
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun isFullWindow(): Boolean {
        return false
    }

    /**
     * Call before showing; it returns this for chaining.
     */
    fun setListener(listener: SingleListener): MarqueeShowDialog {
        this.listener = listener
        return this
    }
}
