/*
 * Shows a dialog at the bottom of the screen, filling the full width, with the app name and the
 * stored user's name, and asks the user to confirm a web login. initView binds the views and fills
 * them, and then initListener wires the buttons. Confirm calls the listener given through
 * setListener and then dismisses; cancel only dismisses. Touching outside and cancelling are
 * switched off, so the two buttons are what close the dialog.
 */
package com.zaltenia.chatgpt.core.qrcode.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.interfaces.SingleListener
import com.sw.basiclib.utils.AppInfoUtils

import sw.app.R

//网页登录确认弹窗
class ConfirmWebLoginDialog : BaseDialogFragment() {
    private var tvConfirm: TextView? = null
    private var tvCancel: TextView? = null
    private var tvAppName: TextView? = null

    private var tvAccount: TextView? = null
    /**
     * Stays null unless setListener runs before the user taps confirm; in that case confirm only
     * dismisses.
     */
    private var listener: SingleListener? = null

    override fun getLayout(): Int = R.layout.dialog_confirm_web_login

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvAppName = view?.findViewById(R.id.tv_app_name)
        tvAccount = view?.findViewById(R.id.tv_account)
       tvAppName?.text = AppInfoUtils.getAppName(requireContext())
       tvAccount?.text = SpUser.getUserInfo().name
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onConfirm()
                // Dismissing with state loss allowed avoids an IllegalStateException if the host
                // has already saved its state.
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

    override fun setGravity(): Int = Gravity.BOTTOM
    override fun setWidth(): Float = 1f
    override fun setCanceledOnTouchOutside(): Boolean = false
    override fun setCancelable(): Boolean = false
    override fun isFullWindow(): Boolean =false
    override fun getCanBack(): Boolean = false
    /**
     * Returns this so the call can be chained while building the dialog before it is shown.
     */
    fun setListener(listener: SingleListener): ConfirmWebLoginDialog {
        this.listener = listener
        return this
    }

}
