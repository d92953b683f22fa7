/*
 * Fills the shared reward layout from three numbers and hides each extra line whose number is 0 or
 * less. Back, cancel and outside touches are disabled. A confirm click calls onConfirm and then
 * dismisses the dialog. The destroyed view then posts MainViewEvent and calls dismiss().
 */
package com.zaltenia.module.main.task.dialog

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/**
 * Plain reward dialog: shows the gold just granted (bonus included) and its bonus part; lastGold,
 * when above 0, is the gold of the reward this one doubled. Confirm closes it; every close reports
 * dismiss() and refreshes the balances shown elsewhere.
 */
class GoldRewardDialog(val gold: Int, val rewardGold: Int, val lastGold: Int) : BaseDialogFragment() {

    /**
     * A dialog recreated by the system shows +0 with both extra lines hidden.
     */
    constructor() : this(0, 0, 0)

    interface Listener {
        // Both methods default to empty, so a caller overrides only the one it needs.
        fun onConfirm() {}
        fun dismiss() {}
    }

    private var listener: Listener? = null

    override fun getLayout(): Int = R.layout.dialog_gold_reward

    override fun getCanBack(): Boolean = false

    override fun setCancelable(): Boolean = false

    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun initView() {
        view?.findViewById<TextView>(R.id.tv_gold)?.text = "+$gold"
        val tvRewardGold = view?.findViewById<TextView>(R.id.tv_reward_gold)
        // The text is set even when the line is hidden. With gold 150 and rewardGold 50, the line
        // reads 含额外奖励50元宝 under +150.
        tvRewardGold?.visibility = if (rewardGold > 0) View.VISIBLE else View.GONE
        tvRewardGold?.text = "含额外奖励${rewardGold}元宝"
        val tvLastGold = view?.findViewById<TextView>(R.id.tv_last_gold)
        tvLastGold?.visibility = if (lastGold > 0) View.VISIBLE else View.GONE
        tvLastGold?.text = "${lastGold}元宝已翻倍"
    }

    override fun initListener() {
        view?.findViewById<RelativeLayout>(R.id.rl_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // A confirm click therefore reaches the listener twice: onConfirm here, then
                // dismiss from onDestroyView.
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {
    }

    fun setListener(listener: Listener): GoldRewardDialog {
        this.listener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The refresh is posted before dismiss(), so any follow-up the listener starts comes after
        // it.
        EventBusHelper.post(MainViewEvent())
        listener?.dismiss()
    }
}
