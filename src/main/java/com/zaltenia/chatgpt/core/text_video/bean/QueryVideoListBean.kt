package com.zaltenia.chatgpt.core.text_video.bean

/** One page of text-to-video items. */
class QueryVideoListBean {
    var list: MutableList<QueryVideoBean.Data>? = null
}
