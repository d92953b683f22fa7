/*
 * A notice dialog with no data or view model. Tapping the confirm view only dismisses it, and it
 * reports false for its back, cancel and outside-touch settings.
 */
package com.zaltenia.chatgpt.core.feedback.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

class FeedbackAlertDialog:BaseDialogFragment() {
    private var tvConfirm: TextView? = null

    override fun getLayout(): Int {
        return R.layout.dialog_feedback_alert
    }

    override fun initView() {
        // If the layout lacks tv_confirm, this stays null and the safe call in initListener
        // attaches nothing.
        tvConfirm = view?.findViewById(R.id.tv_confirm)

    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {

    }



    override fun isFullWindow(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 0.9f
    }
}
