package com.zaltenia.chatgpt.data.bean

/** One message of a tool chat; RetryToolAnswerWenXinEvent carries the one to answer again. */
class ToolChatAIInfoBean
