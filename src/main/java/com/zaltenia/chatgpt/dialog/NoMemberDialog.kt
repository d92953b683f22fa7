/*
 * Offers two choices: the close button only dismisses, while the confirm button opens
 * SubscriptionActivity and then dismisses. initView looks the views up and initListener wires
 * them, and its null-safe calls attach nothing if a lookup found no view. Outside touch and back
 * are allowed to close it as well.
 */
package com.zaltenia.chatgpt.dialog

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

class NoMemberDialog : BaseDialogFragment() {


    private var tvClose: TextView? = null
    private var tvOk: TextView? = null


    override fun getLayout(): Int {
        return R.layout.dialog_no_huiyuan
    }

    override fun initView() {
        tvClose = view?.findViewById(R.id.tv_cancle)
        tvOk = view?.findViewById(R.id.tv_confirm)
    }

    override fun initResponseListener() {}
    override fun initListener() {
        tvClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {

                dismissAllowingStateLoss()
            }

        })
        tvOk?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // The activity is launched before dismissing, while the fragment can still supply
                // a context.
                startActivity(SubscriptionActivity::class.java)

                dismissAllowingStateLoss()
            }
        })
    }

    private fun startActivity(c: Class<*>) {
        // Builds an explicit Intent for the given class; requireContext throws
        // IllegalStateException if the fragment is not attached.
        requireContext().startActivity(Intent(requireContext(), c))
    }


    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setWidth(): Float {
        return 0.9F
    }

    override fun isFullWindow(): Boolean {
        return false
    }


}
