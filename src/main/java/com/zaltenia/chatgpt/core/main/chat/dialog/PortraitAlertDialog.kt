/*
 * A confirm/cancel dialog over a layout chosen at construction. Both buttons close it, but only
 * confirm calls the listener given to setListener, which returns the dialog so calls can be
 * chained before showing.
 */
package com.zaltenia.chatgpt.core.main.chat.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleListener
import sw.app.R

/**
 * Warns, before an answer is read aloud on an old Android version, that the portrait may not play.
 * Other confirm / cancel notices ([WebFunctionAlertDialog]) are this dialog over their own [layout].
 */
open class PortraitAlertDialog(private val layout: Int = R.layout.dialog_portrait_alert) : BaseDialogFragment() {

    private var listener: SingleListener? = null

    /**
     * The layout must contain tv_confirm and tv_cancel; if one is missing, its button is silently
     * left without a handler.
     */
    override fun getLayout(): Int = layout

    override fun initBundle() {}

    override fun initView() {}

    override fun initResponseListener() {}

    override fun initListener() {
        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // With no listener set, confirm only closes the dialog.
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    fun setListener(listener: SingleListener): PortraitAlertDialog {
        this.listener = listener
        return this
    }

    /**
     * The dialog spans 80% of the screen width.
     */
    override fun setWidth(): Float = 0.8F

    override fun isFullWindow(): Boolean = false

    override fun getCanBack(): Boolean = true

    override fun setCanceledOnTouchOutside(): Boolean = true

    override fun setCancelable(): Boolean = true
}
