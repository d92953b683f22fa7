/*
 * Template kinds; an Item's id selects what getModelPicChild fetches.
 */
package com.zaltenia.chatgpt.core.photo_album.bean

/** The template kinds (chat/getModelPic). */
class PaintPhotoTemplateTypeBean(val list: List<Item>? = null) {
    class Item(val id: Int = 0, val name: String? = null)
}
