/*
 * Asks the user to confirm or cancel a save, reporting each choice through its own optional
 * callback before closing. One setListener overload sets only the confirm callback, the other sets
 * both. Outside touch and back may also close the dialog, and in this class those paths call
 * neither callback.
 */
package com.zaltenia.chatgpt.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleCancleListener
import com.sw.basiclib.interfaces.SingleListener
import sw.app.R

class SaveDialog : BaseDialogFragment() {

    private var listener: SingleListener? = null
    private var listener_cancle: SingleCancleListener? = null
    private var tvConfirm: TextView? = null
    private var tvCancel: TextView? = null


    override fun getLayout(): Int {
        return R.layout.dialog_save
    }

    override fun initView() {
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
    }

    override fun initResponseListener() {}
    override fun initListener() {


        tvCancel?.let {
            object : OnFastClickListener() {
                override fun onViewClick(v: View) {
                    // The cancel callback runs only when one was supplied through the two-argument
                    // setListener; the dialog is dismissed either way.
                    if (listener_cancle != null) {
                        listener_cancle?.onCancle()

                    }
                    dismissAllowingStateLoss()
                }
            }.also { it1 -> it.setOnClickListener(it1) }
        }
        tvConfirm?.let {
            object : OnFastClickListener() {
                override fun onViewClick(v: View) {
                    listener?.onConfirm()

                    dismissAllowingStateLoss()
                }
            }.also { it1 -> it.setOnClickListener(it1) }
        }
    }

    /**
     * Leaves listener_cancle as it was, so a cancel callback set by an earlier two-argument call
     * stays in effect.
     */
    fun setListener(listener: SingleListener): SaveDialog {
        this.listener = listener
        return this
    }

    /**
     * Returns this for chaining, like the one-argument form.
     */
    fun setListener(listener: SingleListener, listener_cancle: SingleCancleListener): SaveDialog {
        this.listener = listener
        this.listener_cancle = listener_cancle
        return this
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setWidth(): Float {
        return 0.9F
    }

    override fun isFullWindow(): Boolean {
        return false
    }
}
