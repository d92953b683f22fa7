package com.zaltenia.module.main.task.dialog

/** Tells that the piggy bank of the given stage was sped up; closing reports onClose(). */
class PigSpeedUpResultDialog(val level: Int) : TaskCommonDialog() {
    interface Listener {
        fun onClose()
    }

    private var listener: Listener? = null
    override val title = "加速成功"
    override val content = "第${level}阶段存钱罐已加速60秒"

    override fun onConfirmClick() {
        listener?.onClose()
    }

    fun setListener(listener: Listener): PigSpeedUpResultDialog {
        this.listener = listener
        return this
    }
}
