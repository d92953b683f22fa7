/*
 * Shows a confirm dialog with a plain-text message; cancel, back and outside touch are all turned
 * off, so its two buttons close it. Views are looked up in initView and wired in initListener, so
 * that order is needed. The listener is read when Confirm is tapped, so setListener can come at
 * any time before.
 */
package com.zaltenia.chatgpt.core.portrait.dialog

import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleListener

import sw.app.R

class CreateAlertWarnDialog(var content: String) : BaseDialogFragment() {

    /**
     * Used when Android re-creates the fragment; content is then empty, and the layout's own text
     * is kept.
     */
    constructor() : this("")

    // 取消
    private var tvCancel: TextView? = null

    // 确定
    private var tvConfirm: TextView? = null

    // 内容
    private var tvContent: TextView? = null

    // 监听器
    private var listener: SingleListener? = null

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvContent = view?.findViewById(R.id.tv_content)
        // Shown as plain text, so HTML tags appear as written, unlike in CreateAlertDialog.
        if (!content.isNullOrEmpty()) tvContent?.text = content
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // Callback first, then dismissal; dismissAllowingStateLoss still closes the dialog
                // after the host's state has been saved.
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

    fun setListener(listener: SingleListener): CreateAlertWarnDialog {
        this.listener = listener
        return this
    }

    override fun initResponseListener() {
    }

    override fun getLayout(): Int {
        return R.layout.dialog_create_alert_warn
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun isFullWindow(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 1f
    }
}
