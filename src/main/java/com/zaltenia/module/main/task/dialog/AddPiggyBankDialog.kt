package com.zaltenia.module.main.task.dialog

import com.zaltenia.interface_.SingleListener

/** Gold just put into the piggy bank; "翻倍领取" reports onClick() (receive twice the pool), confirm onConfirm(). */
class AddPiggyBankDialog(val gold: Int) : TaskCommonDialog() {
    private var listener: SingleListener? = null
    override val title = "存入 +$gold 元宝"
    override val content = "存钱罐里的元宝可翻倍领取"
    override val secondText = "翻倍领取"

    override fun onSecond() {
        listener?.onClick()
    }

    override fun onConfirmClick() {
        listener?.onConfirm()
    }

    fun setListener(listener: SingleListener): AddPiggyBankDialog {
        this.listener = listener
        return this
    }
}
