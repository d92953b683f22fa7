/*
 * Shows a full-width prompt anchored to the top of the screen, built from dialog_voice_num_open,
 * and reports the user's choice to an OppositeListener. Cancel and confirm call onCancel or
 * onConfirm, only when a listener was set through setListener, and then dismiss with state loss
 * allowed. Outside touches and cancel are off while back is reported as allowed, so a back press
 * can close the dialog without either callback.
 */
package com.zaltenia.chatgpt.core.main.voice.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.widget.OnFastClickListener

import sw.app.R

class VoiceNumOpenDialog : BaseDialogFragment() {
    private var listener: OppositeListener? = null
    private var tvConfirm: TextView? = null
    private var tvCancel: TextView? = null

    override fun getLayout() = R.layout.dialog_voice_num_open

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun setWidth(): Float {
        return 1f
    }

    /**
     * Gravity.TOP places the window at the top edge of the screen.
     */
    override fun setGravity(): Int {
        return Gravity.TOP
    }

    override fun isFullWindow(): Boolean {
        return false
    }

    override fun initView() {
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
    }

    override fun initListener() {
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The null check guards the !!; without a listener the button still dismisses.
                if (listener != null)
                    listener!!.onCancel()
                dismissAllowingStateLoss()
            }

        })
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (listener != null)
                    listener!!.onConfirm()
                dismissAllowingStateLoss()
            }

        })
    }

    override fun initResponseListener() {

    }

    fun setListener(listener: OppositeListener): VoiceNumOpenDialog {
        this.listener = listener
        return this
    }
}
