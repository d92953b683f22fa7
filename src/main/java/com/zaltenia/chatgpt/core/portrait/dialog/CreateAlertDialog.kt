/*
 * Shows a confirm dialog whose message is rendered from HTML; cancel, back and outside touch are
 * all turned off, so its two buttons close it. initView must run before initListener, which
 * attaches clicks to the views initView looked up. setListener may come at any time before Confirm
 * is tapped.
 */
package com.zaltenia.chatgpt.core.portrait.dialog

import android.text.Html
import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleListener

import sw.app.R

class CreateAlertDialog(var content: String) : BaseDialogFragment() {

    /**
     * Lets Android re-create the fragment; content is then empty, so the layout's own text stays.
     */
    constructor() : this("")

    // 取消
    private var tvCancel: TextView? = null

    // 确定
    private var tvConfirm: TextView? = null

    // 内容
    private var tvContent: TextView? = null

    private var listener: SingleListener? = null

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvContent = view?.findViewById(R.id.tv_content)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        if (!content.isNullOrEmpty()) {
            // Markup in content styles the text rather than showing literally.
            tvContent?.text = Html.fromHtml(content)
        }
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // The callback runs before dismissal; with no listener set, Confirm only closes
                // the dialog.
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

    fun setListener(listener: SingleListener): CreateAlertDialog {
        this.listener = listener
        return this
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun initResponseListener() {
    }

    override fun getLayout(): Int {
        return R.layout.dialog_create_alert
    }

    override fun setCancelable(): Boolean {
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
