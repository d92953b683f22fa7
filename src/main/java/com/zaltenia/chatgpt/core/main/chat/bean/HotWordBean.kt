package com.zaltenia.chatgpt.core.main.chat.bean

class HotWordBean
