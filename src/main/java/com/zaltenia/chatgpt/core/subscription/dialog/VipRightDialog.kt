/*
 * Shows the membership benefits list from its layout at 0.9 of the width. The close icon, back and
 * a touch outside each dismiss it, and nothing is reported back.
 */
package com.zaltenia.chatgpt.core.subscription.dialog

import android.view.View
import android.widget.ImageView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener

import sw.app.R

class VipRightDialog : BaseDialogFragment() {
    private var ivClose: ImageView?=null
    override fun isFullWindow(): Boolean {
        return false
    }

    override fun getLayout(): Int {
        return R.layout.dialog_vip_list
    }

    override fun initView() {
        // The close icon is the only view looked up; the rest of the layout is static.
        ivClose=view?.findViewById(R.id.iv_close)

    }

    override fun setWidth(): Float {
        return 0.9f
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun initListener() {
        ivClose?.setOnClickListener(object :OnFastClickListener(){
            override fun onViewClick(view: View) {
                // Uses the same dismiss that tolerates state loss as the other dialogs in this
                // package.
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
