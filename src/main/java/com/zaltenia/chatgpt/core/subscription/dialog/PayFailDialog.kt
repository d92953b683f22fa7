/*
 * Shows a payment-failure notice whose first button changes role with showTryAgain. When it is
 * true, the second button is shown and the first button calls onConfirm. When it is false, the
 * first button is relabelled to contact customer service, the second is hidden, and the first
 * calls onCancel. In both cases the first button notifies the listener and then dismisses, and
 * back and outside touch cannot close the dialog.
 */
package com.zaltenia.chatgpt.core.subscription.dialog

import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.widget.OnFastClickListener

import sw.app.R

class PayFailDialog(var showTryAgain:Boolean) : BaseDialogFragment() {
    /**
     * Used when the framework re-creates the fragment; showTryAgain then falls back to false, the
     * single-button layout.
     */
    constructor() : this(false)

    private var tvAlreadyPay: TextView?=null
    private var tvContactServer: TextView?=null
    private var listener:OppositeListener?=null
    override fun isFullWindow(): Boolean {
        return false
    }

    override fun getLayout()=R.layout.dialog_pay_fail

    override fun initView() {
        tvAlreadyPay=view?.findViewById(R.id.tv_already_pay)
        tvContactServer=view?.findViewById(R.id.tv_contact_server)
        if (showTryAgain){
            tvContactServer?.visibility=View.VISIBLE
        }else{
            tvAlreadyPay?.text="联系客服"
            tvContactServer?.visibility=View.GONE
        }
        tvAlreadyPay?.setFocusable(false)
        tvContactServer?.setFocusable(false)
    }

    override fun setWidth()= 0.9f

    override fun getCanBack()=false

    override fun initListener() {
        tvAlreadyPay?.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                if (showTryAgain) {
                    listener?.onConfirm()
                    dismissAllowingStateLoss()
                }else{
                    listener?.onCancel()
                    dismissAllowingStateLoss()
                }
            }

        })
        tvContactServer?.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {

            }

        })

    }

    override fun initResponseListener() {

    }

    override fun setCancelable()=false

    override fun setCanceledOnTouchOutside()=false

    fun setListener(l:OppositeListener):PayFailDialog{
        listener=l
        return this
    }
}
