package com.zaltenia.chatgpt.core.main.create.bean

/** `getAICreateListsByType`: the templates of one AI-writing category. */
class CreateBean {
    var list: MutableList<CreateItem> = arrayListOf()
}
