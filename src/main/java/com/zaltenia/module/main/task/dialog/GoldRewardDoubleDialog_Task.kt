package com.zaltenia.module.main.task.dialog

/**
 * A task ad's reward (type 6 or 7): the gold with its bonus part, and "翻倍领取" when canDouble,
 * which reports onReward() so the caller queues the doubling. lastGold, above 0, is the gold this
 * one doubled.
 */
class GoldRewardDoubleDialog_Task(
    val gold: Int, val rewardGold: Int, val lastGold: Int, val type: Int, val canDouble: Boolean
) : TaskCommonDialog() {
    interface Listener {
        fun onReward()
    }

    private var listener: Listener? = null
    override val title = "恭喜获得 +$gold 元宝"
    override val content = (if (rewardGold > 0) "含额外奖励${rewardGold}元宝" else "") +
        (if (lastGold > 0) " ${lastGold}元宝已翻倍" else "")
    override val secondText = if (canDouble) "翻倍领取" else null

    override fun onSecond() {
        listener?.onReward()
    }

    fun setListener(listener: Listener): GoldRewardDoubleDialog_Task {
        this.listener = listener
        return this
    }
}
