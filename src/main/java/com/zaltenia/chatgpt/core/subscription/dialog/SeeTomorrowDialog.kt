/*
 * Shows a fixed notice from its layout with one acknowledge button. That button, back and a touch
 * outside each close it, and no result is passed to the caller.
 */
package com.zaltenia.chatgpt.core.subscription.dialog

import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener

import sw.app.R

class SeeTomorrowDialog : BaseDialogFragment() {
    private var tvKnow: TextView?=null
    override fun isFullWindow(): Boolean {
        return false
    }

    override fun getLayout(): Int {
        return R.layout.dialog_see_tomorrow
    }

    override fun initView() {
        tvKnow=view?.findViewById(R.id.tv_know)
    }

    override fun setWidth(): Float {
        return 0.9f
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun initListener() {
        tvKnow?.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                // Allowing state loss avoids an exception if the tap lands after the host saved
                // its state; in that case the dialog is simply not restored.
                dismissAllowingStateLoss()

            }

        })
    }

    override fun initResponseListener() {

    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }
}
