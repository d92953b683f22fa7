package com.zaltenia.chatgpt.core.main.tool.helper

import com.zaltenia.chatgpt.core.main.tool.ToolChatActivity
import com.zaltenia.chatgpt.util.HoldToTalk

import android.widget.EditText
import com.sw.basiclib.cache.user.SpUser
import com.sw.toast.ToastUtil
import com.zaltenia.chatgpt.data.bean.ToolChatAIInfoBean
import sw.app.R

/** Checks a typed question before it goes to the tool: not empty, uses left; then stores it and asks. */
class ToolChatInfoCheckHelper(val activity: ToolChatActivity, val id: Int) {
    fun checkEdit(text: String, question: String) {
        if (SpUser.getAlertStatus()) { activity.viewModel.searchViolationInfo(); return }
        if (text.trim().isEmpty()) { ToastUtil.show("请输入您要查询的内容"); return }
        if (SpUser.getToolLimit() <= 0) { ToastUtil.show("今日工具次数已用完"); return }
        activity.findViewById<EditText>(R.id.et_chat_info).setText("")
        activity.viewModel.addUserChatInfo(activity, activity.adapter, ToolChatAIInfoBean(id, false, question.trim(), question.trim()), false)
    }

    /** Hold-to-talk: what is heard until the release is asked like a typed question. */
    fun checkTalk() {
        HoldToTalk.listen(activity) { checkEdit(it, it) }
    }
}
