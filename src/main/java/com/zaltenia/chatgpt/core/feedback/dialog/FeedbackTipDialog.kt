/*
 * Asks the user to confirm. The confirm view runs an optional SingleListener callback and then
 * dismisses, while the cancel view only dismisses. Callers set the callback with setListener
 * before the user taps confirm.
 */
package com.zaltenia.chatgpt.core.feedback.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleListener
import sw.app.R

class FeedbackTipDialog:BaseDialogFragment() {

    private var tvConfirm: TextView? = null
    /**
     * Holds the tv_cancel TextView.
     */
    private var ivClose: TextView? = null
    private var listener: SingleListener? = null
    override fun getLayout(): Int {
        return R.layout.dialog_feedback_tip
    }

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        ivClose = view?.findViewById(R.id.tv_cancel)
    }

    override fun initListener() {
        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                dismissAllowingStateLoss()
            }
        })

        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // The callback runs before dismissal; with no listener set, confirm just closes
                // the dialog.
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {

    }

    /**
     * Returns this so it can be chained on creation, as in FeedbackTipDialog().setListener(l)
     * before showing; a later call replaces the earlier listener.
     */
    fun setListener(listener: SingleListener):FeedbackTipDialog{
        this.listener = listener
        return this
    }

    override fun isFullWindow(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 0.9f
    }
}
