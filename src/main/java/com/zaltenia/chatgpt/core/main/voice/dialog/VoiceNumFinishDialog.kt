/*
 * Tells the user their uses have run out (per the class comment) with a single full-width confirm
 * button from dialog_voice_num_finish. Confirm calls the OppositeListener's onConfirm when one was
 * set through the chainable setListener, and then dismisses with state loss allowed.
 */
package com.zaltenia.chatgpt.core.main.voice.dialog

import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.widget.OnFastClickListener

import sw.app.R

/**
 * 提示次数已用完
 */
class VoiceNumFinishDialog : BaseDialogFragment() {
    private var listener: OppositeListener? = null
    private var tvConfirm: TextView? = null

    override fun getLayout() = R.layout.dialog_voice_num_finish

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    /**
     * Outside touches and cancel are off, but back is reported as allowed, so the dialog can close
     * without confirm and the listener is not told.
     */
    override fun getCanBack(): Boolean {
        return true
    }

    override fun setWidth(): Float {
        return 1f
    }


    override fun isFullWindow(): Boolean {
        return false
    }

    override fun initView() {
        // Only tv_confirm is bound, so this dialog never calls the listener's onCancel.
        tvConfirm = view?.findViewById(R.id.tv_confirm)
    }

    override fun initListener() {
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

    fun setListener(listener: OppositeListener): VoiceNumFinishDialog {
        this.listener = listener
        return this
    }

}
