package com.zaltenia.chatgpt.data.bean

/** One message of an assistant chat; RetryAssistantAnswerWenXinEvent carries the one to answer again. */
class AssistantChatAIInfoBean
