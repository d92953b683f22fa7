/*
 * Explains a permission request before the system asks for it. Back, outside touches and cancel
 * are all turned off, so the confirm button is the only way to close it. Confirm dismisses the
 * dialog and then calls the listener, which has to be set before the tap or the tap only closes
 * the dialog.
 */
package com.zaltenia.module.splash.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.interface_.SingleListener
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/** Says why the app asks for the calendar and phone permissions, before the system asks. */
class AskPermissionDialog : BaseDialogFragment() {

    private var listener: SingleListener? = null

    override fun getLayout(): Int = R.layout.dialog_ask_permission

    override fun initView() {}

    override fun initResponseListener() {}

    override fun initListener() {
        // view is null-checked, so if it is not yet there no click listener is attached.
        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Dismissing with state loss allowed lets the tap close the dialog even after the
                // activity has saved its state.
                dismissAllowingStateLoss()
                listener?.onConfirm()
            }
        })
    }

    fun setListener(listener: SingleListener): AskPermissionDialog {
        this.listener = listener
        return this
    }

    /**
     * Back never closes this dialog, unlike DisclaimerDialog, where back can be turned on.
     */
    override fun getCanBack(): Boolean = false

    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun setCancelable(): Boolean = false

    override fun setWidth(): Float = 0.85F

    override fun isFullWindow(): Boolean = false
}
