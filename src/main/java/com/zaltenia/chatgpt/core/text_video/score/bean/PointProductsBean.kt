package com.zaltenia.chatgpt.core.text_video.score.bean

/** Points packs for sale; BuyScoreActivity lists them and orders one by id. */
class PointProductsBean {
    var list: List<Item>? = null

    class Item {
        var id = 0
        var name: String? = null
        var price: String? = null
    }
}
