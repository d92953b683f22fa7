/*
 * Defines two reward dialogs that reuse TaskCommonDialog's layout by overriding only title and
 * content. Each tells its listener from onDestroyView, so the listener hears of every close that
 * destroys the view, not only button taps.
 */
package com.zaltenia.module.red_chat.dialog

import com.zaltenia.module.main.task.dialog.TaskCommonDialog

/** After sending a red packet: the amount the send won. */
class RedChatRedRewardDialog(val amount: Double) : TaskCommonDialog() {
    interface Listener {
        fun dismiss()
    }

    private var listener: Listener? = null
    /**
     * The amount prints with Double's toString, so 0.3 shows as "+0.3元".
     */
    override val title = "恭喜获得 +${amount}元"
    override val content = "红包已存入余额"

    /**
     * The setter returns the dialog so it can be chained while building it.
     */
    fun setListener(listener: Listener): RedChatRedRewardDialog {
        this.listener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The parent's teardown finishes before the listener runs.
        listener?.dismiss()
    }
}

/** After sending gold: the gold won and the reward gold. */
class RedChatGoldRewardDialog(val gold: Int, val rewardGold: Int) : TaskCommonDialog() {
    interface Listener {
        fun dismiss()
    }

    private var listener: Listener? = null
    override val title = "恭喜获得 +$gold 元宝"
    /**
     * When rewardGold is 0 or below, the second line says the gold went to the account instead of
     * naming a bonus.
     */
    override val content = if (rewardGold > 0) "另得奖励 $rewardGold 元宝" else "元宝已存入账户"

    fun setListener(listener: Listener): RedChatGoldRewardDialog {
        this.listener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        listener?.dismiss()
    }
}
