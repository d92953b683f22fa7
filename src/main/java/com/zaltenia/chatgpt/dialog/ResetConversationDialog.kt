/*
 * Asks for confirmation before a reset: the confirm area notifies an optional SingleListener and
 * closes, and the cancel text only closes. Outside touch, back and cancel are all refused here, so
 * these two views are the dialog's own ways to close.
 */
package com.zaltenia.chatgpt.dialog

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleListener
import sw.app.R

class ResetConversationDialog : BaseDialogFragment() {

    /**
     * Typed as a RelativeLayout despite its name; the layout's tv_confirm view must be a
     * RelativeLayout or a subclass, or the assignment throws ClassCastException.
     */
    private var tvConfirm: RelativeLayout? = null
    private var tvCancel: TextView? = null
    private var listener: SingleListener? = null


    override fun getLayout(): Int {
        return R.layout.dialog_reset_conversation
    }

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvCancel = view?.findViewById(R.id.tv_cancel)
    }

    override fun initResponseListener() {}
    override fun initListener() {
        // Each listener object is created and then attached inside also; when the view is null the
        // whole block is skipped.
        tvConfirm?.let {
            object : OnFastClickListener() {
                override fun onViewClick(v: View) {
                    listener?.onConfirm()
                    dismissAllowingStateLoss()
                }
            }.also { it1 -> it.setOnClickListener(it1) }
        }
        tvCancel?.let {
            object : OnFastClickListener() {
                override fun onViewClick(v: View) {
                    dismissAllowingStateLoss()
                }
            }.also { it1 -> it.setOnClickListener(it1) }
        }
    }

    fun setListener(listener: SingleListener): ResetConversationDialog {
        this.listener = listener
        return this
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 0.8F
    }

    override fun isFullWindow(): Boolean {
        return false
    }
}
