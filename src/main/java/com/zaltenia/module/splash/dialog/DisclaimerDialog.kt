/*
 * Shows the first-start terms and waits for a decision. The two text links each open a page in
 * H5Activity and leave the dialog open. Confirm and cancel each dismiss the dialog first and then
 * call the listener method that matches. Back follows canBack, which is true unless setCanBack
 * turns it off, while outside touches and cancel are always off. The setters return the dialog for
 * chaining, so the listener and canBack are set before it is shown.
 */
package com.zaltenia.module.splash.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.config.ConfigManager
import com.zaltenia.module.h5.H5Activity
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/**
 * The first-start disclaimer and privacy terms: the user reads them (both open in H5Activity) and
 * agrees or declines. It closes only through its two buttons.
 */
class DisclaimerDialog : BaseDialogFragment() {

    private var listener: Listener? = null
    /**
     * canBack starts true, so back is allowed until setCanBack(false) is called.
     */
    private var canBack = true

    override fun getLayout(): Int = R.layout.dialog_disclaimer

    override fun initView() {}

    override fun initResponseListener() {}

    override fun initListener() {
        view?.findViewById<TextView>(R.id.tv_user_rule)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The disclaimer page has a fixed address, while the privacy page below comes from
                // ConfigManager.
                H5Activity.start(requireActivity(), "http://www.app-site.example/static/html/mzsm.html")
            }
        })
        view?.findViewById<TextView>(R.id.tv_privacy_rule)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                H5Activity.start(requireActivity(), ConfigManager.getInstance().PRIVACY_POLICY_URL)
            }
        })
        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The dialog closes before the listener runs, so the listener can show the next
                // screen without this dialog still on top.
                dismissAllowingStateLoss()
                listener?.onConfirm()
            }
        })
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Cancel closes the dialog the same way, then calls onCancel.
                dismissAllowingStateLoss()
                listener?.onCancel()
            }
        })
    }

    fun setListener(listener: Listener): DisclaimerDialog {
        this.listener = listener
        return this
    }

    /**
     * The base dialog reads this value through getCanBack.
     */
    fun setCanBack(back: Boolean): DisclaimerDialog {
        canBack = back
        return this
    }

    override fun getCanBack(): Boolean = canBack

    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun setCancelable(): Boolean = false

    override fun setWidth(): Float = 0.85F

    override fun isFullWindow(): Boolean = false

    /**
     * Exactly one of the two methods runs per decision, and only if a listener was set.
     */
    interface Listener {
        fun onConfirm()
        fun onCancel()
    }
}
