/*
 * Shows a non-cancelable alert at 90% of the screen width, built from
 * dialog_voice_create_failalert, with a confirm and a cancel button. Confirm notifies the
 * SingleListener, if one is set, and then dismisses. Cancel only dismisses, so the listener never
 * learns of it. initListener depends on the views that initView looked up; if those were still
 * null, the safe calls would attach no handlers.
 */
package com.zaltenia.chatgpt.core.main.voice.dialog

import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleListener

import sw.app.R

/**
 * 语音聊天
 */
class VoiceCreateFailAlertDialog : BaseDialogFragment() {
    private var listener: SingleListener? = null
    private var tvConfirm: TextView? = null
    private var tvCancel: TextView? = null

    override fun getLayout() = R.layout.dialog_voice_create_failalert

    /**
     * These three all return false, so outside touches, cancel and back are turned off, and the
     * two buttons are left as the way to close the dialog.
     */
    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return false
    }

    /**
     * This is the fraction of the screen width. It is 0.9 here, compared with 1 in the other voice
     * dialogs.
     */
    override fun setWidth(): Float {
        return 0.9f
    }

     override fun isFullWindow(): Boolean {
        return false
    }

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvCancel = view?.findViewById(R.id.tv_cancel)
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (listener != null)
                    listener!!.onConfirm()
                // dismissAllowingStateLoss still dismisses after the host's state has been saved,
                // where a plain dismiss would throw.
                dismissAllowingStateLoss()
            }

        })
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {

    }

    /**
     * Returns this so the call can be chained off the constructor. The handlers read the field
     * only when a button is clicked, so any listener set before the click is used.
     */
    fun setListener(listener: SingleListener): VoiceCreateFailAlertDialog {
        this.listener = listener
        return this
    }
}
