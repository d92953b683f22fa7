package com.zaltenia.chatgpt.data.bean

/** One message of the home chat, question or answer; RetryChatAnswerWenXinEvent carries the one to answer again. */
class ChatAIInfoBean
