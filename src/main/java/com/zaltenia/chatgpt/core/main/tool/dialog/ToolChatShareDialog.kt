package com.zaltenia.chatgpt.core.main.tool.dialog

import com.zaltenia.chatgpt.core.main.chat.dialog.ChatShareDialog
import com.zaltenia.chatgpt.data.bean.ToolChatAIInfoBean

/** Shares a tool answer as the home chat's share dialog does. */
class ToolChatShareDialog(bean: ToolChatAIInfoBean) : ChatShareDialog(bean.question, bean.content)
