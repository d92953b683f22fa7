/*
 * Shows a fixed points explanation from its layout. The confirm button, back and a touch outside
 * all dismiss it, and it reports to no listener.
 */
package com.zaltenia.chatgpt.core.subscription.dialog

import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener

import sw.app.R

class ScoreExplainDialog : BaseDialogFragment() {
    private var tvConfirm: TextView?=null
    override fun isFullWindow(): Boolean {
        return false
    }

    override fun getLayout()= R.layout.dialog_score_explain

    override fun initView() {
        tvConfirm=view?.findViewById(R.id.tv_confirm)
    }

    override fun getCanBack()=true

    override fun initListener() {
        tvConfirm?.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                // dismissAllowingStateLoss lets the tap close the dialog even after the host has
                // saved its state, where a plain dismiss would throw.
                dismissAllowingStateLoss()

            }

        })
    }

    override fun initResponseListener() {

    }

    override fun setCancelable()=true

    override fun setCanceledOnTouchOutside()=true
}
