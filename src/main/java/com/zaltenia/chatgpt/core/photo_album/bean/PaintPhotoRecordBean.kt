package com.zaltenia.chatgpt.core.photo_album.bean

import java.io.Serializable

/** The user's AI photos (chat/getModelRecord), newest first. */
class PaintPhotoRecordBean(val list: MutableList<Item>? = null) {
    class Item(val id: Int = 0, val templateId: Int = 0, val imgUrl: String? = null, val createDate: Long? = null) : Serializable
}
