/*
 * Shows a full-width, cancellable dialog with no data or callback. initView finds the views and
 * sets the extra panel's visibility by channel, and initListener makes the confirm button, the
 * panel's confirm button and the close icon simply dismiss it.
 */
package com.zaltenia.chatgpt.core.user.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.utils.ChannelHelper
import sw.app.R

class ReceptionCourseDialog : BaseDialogFragment() {
    private var tvConfirm: TextView? = null
    private var tvConfirmOther: TextView? = null
    private var nsvOther: NestedScrollView? = null
    private var ivClose: ImageView? = null

    /**
     * Every handler dismisses with state loss allowed, so a tap after the host has saved its state
     * still closes the dialog instead of throwing.
     */
    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        tvConfirmOther?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun isFullWindow(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 1.0f
    }

    override fun getLayout(): Int {
        return R.layout.dialog_reception_course
    }

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvConfirmOther = view?.findViewById(R.id.tv_confirm_other)
        nsvOther = view?.findViewById(R.id.nsv_other)
        ivClose = view?.findViewById(R.id.iv_close)
        // The panel appears only for the exact "huawei" channel, and every other value hides it.
        if (ChannelHelper.getChannel() == "huawei") {
            nsvOther?.visibility = View.VISIBLE
        } else {
            nsvOther?.visibility = View.GONE
        }
    }

    override fun initResponseListener() {

    }

}
