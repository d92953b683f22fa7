/*
 * Logout confirmation built from dialog_logout_confirm: the caller attaches a Listener through the
 * chainable setListener, and initListener wires the two buttons once the layout exists, so only
 * the confirm button ever reaches the listener.
 */
package com.zaltenia.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/** "退出登录" confirmation: confirm tells the listener and closes, cancel only closes. */
class LogoutConfirmDialog : BaseDialogFragment() {
    private var listener: Listener? = null

    interface Listener {
        fun confirm()
    }

    fun setListener(listener: Listener): LogoutConfirmDialog {
        this.listener = listener
        return this
    }

    override fun getLayout(): Int = R.layout.dialog_logout_confirm

    override fun initView() {}

    override fun initListener() {
        // The optional calls leave a button unwired if the view or that id is absent.
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The listener runs before the dialog closes; with no listener set, confirm just
                // closes it, and dismissAllowingStateLoss avoids an exception if the host's state
                // was already saved.
                listener?.confirm()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {}

    override fun getCanBack(): Boolean = true

    override fun setCancelable(): Boolean = true

    override fun setCanceledOnTouchOutside(): Boolean = true

    override fun isFullWindow(): Boolean = false
}
