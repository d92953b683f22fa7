package com.zaltenia.chatgpt.core.text_video.score.bean

/** Points history: a purchase has a positive point, spending a negative one. */
class PointListBean {
    var list: List<Item>? = null

    class Item {
        var title: String? = null
        var point = 0
        var createTime: String? = null
    }
}
