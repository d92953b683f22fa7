/*
 * Shows an add-cash reward in dialog_gold_reward_double and passes the user's choice to a Listener
 * given through setListener. initView fills the gold line, hides the bonus line when rewardGold is
 * 0 or less, and shows the double button only with canDouble. initListener wires both buttons so
 * that each one reports to the listener and then dismisses. Every close ends in onDestroyView,
 * which posts MainViewEvent so that views listening for it redraw the cached gold.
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
 * Reward dialog of an add-cash of the given type: shows the gold granted and its bonus part. With
 * canDouble it also offers "翻倍领取", which reports onReward() (the caller queues the doubling);
 * "开心收下" reports onConfirm(). Either closes it.
 */
class GoldRewardDoubleDialog(
    val gold: Int, val rewardGold: Int, val type: Int, val canDouble: Boolean
) : BaseDialogFragment() {

    /**
     * No-argument constructor with zero gold, zero bonus, type 0 and no double button. A fragment
     * the framework recreates through it shows +0 and has no listener, so its buttons only
     * dismiss.
     */
    constructor() : this(0, 0, 0, false)

    /**
     * Both callbacks have empty default bodies, so an implementer may override only the one it
     * needs.
     */
    interface Listener {
        fun onConfirm() {}
        fun onReward() {}
    }

    /**
     * Stays null until setListener is called; while it is null, the buttons only dismiss.
     */
    private var listener: Listener? = null

    override fun getLayout(): Int = R.layout.dialog_gold_reward_double

    /**
     * Back, cancel and outside touches are all refused, so only the two buttons close the dialog.
     */
    override fun getCanBack(): Boolean = false

    override fun setCancelable(): Boolean = false

    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun initView() {
        view?.findViewById<TextView>(R.id.tv_gold)?.text = "+$gold"
        val tvRewardGold = view?.findViewById<TextView>(R.id.tv_reward_gold)
        tvRewardGold?.visibility = if (rewardGold > 0) View.VISIBLE else View.GONE
        // The text is set even when the line is hidden; for example, rewardGold 0 leaves a gone
        // line reading 含额外奖励0元宝.
        tvRewardGold?.text = "含额外奖励${rewardGold}元宝"
        view?.findViewById<RelativeLayout>(R.id.rl_double)?.visibility =
            if (canDouble) View.VISIBLE else View.GONE
    }

    override fun initListener() {
        // The listener is told first, then the dialog dismisses with state loss allowed, so a
        // click after the host has saved its state still closes it.
        view?.findViewById<RelativeLayout>(R.id.rl_double)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onReward()
                dismissAllowingStateLoss()
            }
        })
        view?.findViewById<RelativeLayout>(R.id.rl_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {
    }

    /**
     * Returns this so the call can be chained right after construction, as in
     * GoldRewardDoubleDialog(...).setListener(l).
     */
    fun setListener(listener: Listener): GoldRewardDoubleDialog {
        this.listener = listener
        return this
    }

    /**
     * Runs on every close, whichever button was tapped, and posts MainViewEvent after the view is
     * torn down.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.post(MainViewEvent())
    }
}
