package com.zaltenia.module.main.task.dialog

/** Gold received from the piggy bank of the given stage. */
class PiggyPopGoldRewardDialog(val level: Int, val gold: Int) : TaskCommonDialog() {
    override val title = "恭喜获得 +$gold 元宝"
    override val content = "第${level}阶段存钱罐已领取"
}
