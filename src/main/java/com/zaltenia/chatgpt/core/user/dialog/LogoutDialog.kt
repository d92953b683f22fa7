/*
 * Shows a cancellable logout confirmation at 90% width: initView looks up the two buttons and
 * initListener wires them. Only the confirm button calls the listener given to setListener before
 * closing, while cancel, back or an outside tap just dismiss without any callback.
 */
package com.zaltenia.chatgpt.core.user.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleListener
import sw.app.R

class LogoutDialog : BaseDialogFragment() {
    private var listener: SingleListener? = null
    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null

    /**
     * Both views come from initView, and if it has not run first they are null and no click
     * handler is attached.
     */
    override fun initListener() {
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The callback runs before dismissal, and with no listener set, confirm behaves
                // like cancel.
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
    }

    fun setListener(listener: SingleListener): LogoutDialog {
        this.listener = listener
        return this
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun isFullWindow(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 0.9f
    }

    override fun getLayout(): Int {
        return R.layout.dialog_logout
    }

    override fun initView() {
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
    }

    override fun initResponseListener() {

    }
}
