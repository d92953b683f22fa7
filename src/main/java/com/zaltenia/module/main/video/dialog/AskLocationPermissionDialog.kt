/*
 * Small dialog, 80% wide and not full window, whose confirm and cancel buttons report to an
 * OppositeListener given through setListener and then dismiss. Unlike the reward dialogs, it also
 * allows back, outside touches and cancel.
 */
package com.zaltenia.module.main.video.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.zaltenia.interface_.OppositeListener
import sw.app.R

/** Asks, once, for the location permission. */
class AskLocationPermissionDialog : BaseDialogFragment() {

    /**
     * Stays null until setListener is called; while it is null, the buttons only dismiss.
     */
    private var listener: OppositeListener? = null

    override fun getLayout(): Int = R.layout.dialog_ask_location_permission

    override fun initBundle() {}

    override fun initView() {}

    override fun initResponseListener() {}

    override fun initListener() {
        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The listener is told first and then the dialog dismisses, in the same order on
                // both buttons.
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onCancel()
                    dismissAllowingStateLoss()
            }
        })
    }

    fun setListener(listener: OppositeListener): AskLocationPermissionDialog {
        this.listener = listener
        return this
    }

    override fun setWidth(): Float = 0.8F

    override fun isFullWindow(): Boolean = false

    /**
     * Back, outside touches and cancel can close the dialog as well as the buttons.
     */
    override fun getCanBack(): Boolean = true

    override fun setCanceledOnTouchOutside(): Boolean = true

    override fun setCancelable(): Boolean = true
}
