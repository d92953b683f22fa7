package com.zaltenia.chatgpt.core.main.assistant.dialog

import com.zaltenia.chatgpt.core.main.chat.dialog.ChatShareDialog
import com.zaltenia.chatgpt.data.bean.AssistantChatAIInfoBean

/** Shares an assistant answer as the home chat's share dialog does. */
class AssistantChatShareDialog(bean: AssistantChatAIInfoBean) : ChatShareDialog(bean.question, bean.content)
