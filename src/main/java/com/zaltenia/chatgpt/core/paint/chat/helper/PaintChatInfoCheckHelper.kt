package com.zaltenia.chatgpt.core.paint.chat.helper

import com.zaltenia.chatgpt.util.HoldToTalk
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

    /** Hold-to-talk: what is heard until the release is drawn like a typed request. */
    fun checkTalk() {
        HoldToTalk.listen(activity) { checkEdit(it, it) }
    }
}
