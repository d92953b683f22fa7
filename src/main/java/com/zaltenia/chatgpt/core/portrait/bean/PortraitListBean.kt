package com.zaltenia.chatgpt.core.portrait.bean

/** A list of AI portraits, the system's or the user's own. */
class PortraitListBean {
    var list: List<PortraitItemBean>? = null
}
