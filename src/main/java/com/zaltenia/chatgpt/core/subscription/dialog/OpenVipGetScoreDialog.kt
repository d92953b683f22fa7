/*
 * Shows a prompt with a caller-supplied tip and sends its three taps to a Listener. initView fills
 * in the tip and picks the confirm label from SpUser.getStatus(). initListener then wires the
 * taps. Cancel and confirm notify the listener and then dismiss, while the score-tip tap only
 * calls onTip and leaves the dialog open.
 */
package com.zaltenia.chatgpt.core.subscription.dialog

import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser

import sw.app.R

class OpenVipGetScoreDialog(var tip: String, var isVip:Boolean) : BaseDialogFragment() {
    /**
     * No-argument form used when the framework re-creates the fragment; the tip then shows empty.
     */
    constructor() : this("", false)

    private var tvTip: TextView?=null
    private var tvScoreTip: TextView?=null
    private var tvCancel: TextView?=null
    private var tvConfirm: TextView?=null
    private var listener:Listener?=null
    override fun isFullWindow(): Boolean {
        return false
    }

    override fun getLayout()= R.layout.dialog_open_vip_get_score

    override fun initView() {
        tvTip=view?.findViewById(R.id.tv_tip)
        tvScoreTip=view?.findViewById(R.id.tv_score_tip)
        tvCancel=view?.findViewById(R.id.tv_cancel)
        tvConfirm=view?.findViewById(R.id.tv_confirm)
        tvTip?.text=tip
        // A status of 1 gets the buy-membership label; any other value gets the buy-points label.
        if (SpUser.getStatus()==1){
            tvConfirm?.text="前往购买会员"
        }else{
            tvConfirm?.text="前往购买积分"
        }

    }

    override fun getCanBack()=false


    override fun initListener() {
        tvScoreTip?.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                listener?.onTip()
            }

        })
        tvCancel?.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                listener?.onCancel()
                dismissAllowingStateLoss()

            }

        })
        tvConfirm?.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                listener?.onConfirm()
                dismissAllowingStateLoss()

            }

        })
    }

    override fun initResponseListener() {

    }

    /**
     * With back and outside touch also off, the cancel and confirm buttons are the only ways to
     * close the dialog.
     */
    override fun setCancelable()=false

    override fun setCanceledOnTouchOutside()=false

    /**
     * Returns this for chaining. The listener is read at tap time, so with none set, cancel and
     * confirm only dismiss and the tip tap does nothing.
     */
    fun setListener(l:Listener):OpenVipGetScoreDialog{
        listener=l
        return this
    }
    interface Listener{
        fun onTip()
        fun onCancel()
        fun onConfirm()
    }
}
