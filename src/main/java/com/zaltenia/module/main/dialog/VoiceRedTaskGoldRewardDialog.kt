package com.zaltenia.module.main.dialog

import com.zaltenia.module.main.task.dialog.TaskCommonDialog

/** A voice red-packet task's gold (type 12), under the given title image; canDouble adds "翻倍领取". */
class VoiceRedTaskGoldRewardDialog(val gold: Int, val canDouble: Boolean, override val titleImage: Int) : TaskCommonDialog() {
    override val title = "恭喜获得 +$gold 元宝"
    override val content = "语音红包任务奖励已到账"
    override val secondText = if (canDouble) "翻倍领取" else null
}
