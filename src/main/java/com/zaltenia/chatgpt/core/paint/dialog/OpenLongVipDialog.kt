/*
 * Confirm-or-cancel dialog whose message comes from the constructor argument cntent. initView
 * writes that text into the title view, and initListener hooks both buttons to an OppositeListener
 * set through setListener, so each button reports its choice and then dismisses. Back and outside
 * taps also close it, but closing it that way calls neither callback.
 */
package com.zaltenia.chatgpt.core.paint.dialog

import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.widget.OnFastClickListener

import sw.app.R

class OpenLongVipDialog(var cntent: String) : BaseDialogFragment() {

    /**
     * The no-arg form leaves cntent as an empty string, so a dialog built this way shows a blank
     * message.
     */
    constructor() : this("")

    private var listener: OppositeListener? = null

    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvContent: TextView? = null

    override fun getLayout(): Int {
        return R.layout.dialog_open_long_vip
    }

    override fun initView() {
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvContent = view?.findViewById(R.id.tv_open_vip_title)
        tvContent?.text = cntent
    }

    override fun initListener() {
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Cancel and confirm both notify before dismissing; with a null listener, either
                // tap is a plain close.
                listener?.onCancel()
                dismissAllowingStateLoss()
            }

        })

        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }

        })
    }

    override fun initResponseListener() {
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setWidth(): Float {
        return 1.0f
    }

    fun setListener(listener: OppositeListener): OpenLongVipDialog {
        this.listener = listener
        return this
    }


}
