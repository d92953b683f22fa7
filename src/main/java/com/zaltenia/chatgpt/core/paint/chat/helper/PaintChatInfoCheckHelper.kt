package com.zaltenia.chatgpt.core.paint.chat.helper

import com.sw.toast.ToastUtil
import com.zaltenia.chatgpt.core.paint.chat.PaintChatActivity
import com.zaltenia.chatgpt.data.bean.PaintChatAIInfoBean

/** Checks what the user asks the painter before it is sent: not empty, then the server's word check. */
class PaintChatInfoCheckHelper(val activity: PaintChatActivity, val id: Int) {

    fun checkEdit(text: String, question: String) {
        if (text.isBlank()) {
            ToastUtil.show("请输入你想画的内容")
            return
        }
        activity.viewModel.verify(PaintChatAIInfoBean().apply { portraitId = this@PaintChatInfoCheckHelper.id; this.question = question.trim(); content = text.trim() })
    }

    /** Voice input: no speech service can be had here (iFlytek stand-in), so it says so. */
    fun checkTalk() {
        ToastUtil.show("语音识别暂不可用，请输入文字")
    }
}
