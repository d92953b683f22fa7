package com.zaltenia.chatgpt.core.photo_album.bean

import java.io.Serializable

/** One page of AI-photo templates; an [Item] is carried by PaintPhotoTemplateEvent and CleanPaintPhotoTemplateEvent. */
class PaintPhotoTemplateListBean(val list: MutableList<Item>? = null) {
    class Item(val id: Int = 0, val name: String? = null, val imgUrl: String? = null) : Serializable
}
