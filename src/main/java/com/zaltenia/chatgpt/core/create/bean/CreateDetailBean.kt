package com.zaltenia.chatgpt.core.create.bean

/** `getAICreateItems`: one AI-writing template as the writing screen shows it, with the hint for the prompt. */
class CreateDetailBean {
    var id: Int = 0
    var title: String? = null
    var subTitle: String? = null
    var hint: String? = null
}
