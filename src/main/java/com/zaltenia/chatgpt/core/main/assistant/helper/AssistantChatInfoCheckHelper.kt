package com.zaltenia.chatgpt.core.main.assistant.helper

import com.zaltenia.chatgpt.util.HoldToTalk
import com.sw.basiclib.cache.user.SpUser
import com.sw.toast.ToastUtil
import com.zaltenia.chatgpt.core.main.assistant.AssistantChatActivity
import com.zaltenia.chatgpt.data.bean.AssistantChatAIInfoBean

/** Checks a typed question before it goes to the assistant: not silenced, not empty, uses left; then stores it and asks. */
class AssistantChatInfoCheckHelper(val activity: AssistantChatActivity, val id: Int) {
    fun checkEdit(text: String, question: String) {
        if (SpUser.getAlertStatus()) { activity.viewModel.searchViolationInfo(); return }
        if (text.trim().isEmpty()) { ToastUtil.show("请输入您要查询的内容"); return }
        if (SpUser.getAssistLimit() <= 0) { ToastUtil.show("今日助手次数已用完"); return }
        activity.binding.chatMain.etChatInfo.setText("")
        activity.viewModel.addUserChatInfo(activity,
            AssistantChatAIInfoBean(false, id, false, question.trim(), false, question.trim(), false), activity.defaultQuestion)
    }

    /** Hold-to-talk: what is heard until the release is asked like a typed question. */
    fun checkTalk() {
        HoldToTalk.listen(activity) { checkEdit(it, it) }
    }
}
