package com.zaltenia.chatgpt.core.main.create.bean

/** One AI-writing template: cover image, how many used it, name and description. */
class CreateItem {
    var id: Int = 0
    var img: String? = null
    var useCount: Int = 0
    var title: String? = null
    var subTitle: String? = null
}
