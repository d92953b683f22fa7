/*
 * Shows the app-trial gold in the shared reward layout, with a fixed caption in the bonus line.
 * Back, cancel and outside touches are all disabled, so the confirm button is the only way the
 * user can close it. Whatever ends the view, the listener's dismiss() runs from onDestroyView.
 */
package com.zaltenia.module.main.dialog

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/** Gold granted for the apps the user tried; every close reports dismiss(). */
class PlayAppTaskGoldRewardDialog(val gold: Int) : BaseDialogFragment() {
    /**
     * Lets the system recreate the dialog; a dialog recreated this way shows +0.
     */
    constructor() : this(0)

    interface Listener {
        fun dismiss()
    }

    private var listener: Listener? = null

    override fun getLayout(): Int = R.layout.dialog_gold_reward

    override fun getCanBack(): Boolean = false

    override fun setCancelable(): Boolean = false

    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun initView() {
        view?.findViewById<TextView>(R.id.tv_gold)?.text = "+$gold"
        view?.findViewById<TextView>(R.id.tv_reward_gold)?.text = "试玩应用奖励"
    }

    override fun initListener() {
        view?.findViewById<RelativeLayout>(R.id.rl_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // This still closes the dialog after the host has saved its state, where a plain
                // dismiss would throw.
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {
    }

    fun setListener(listener: Listener): PlayAppTaskGoldRewardDialog {
        this.listener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reported on every teardown of the view, not only after the confirm click.
        listener?.dismiss()
    }
}
