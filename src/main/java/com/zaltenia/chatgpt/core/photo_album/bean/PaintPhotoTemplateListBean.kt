package com.zaltenia.chatgpt.core.photo_album.bean

/** One page of AI-photo templates; an [Item] is carried by PaintPhotoTemplateEvent and CleanPaintPhotoTemplateEvent. */
class PaintPhotoTemplateListBean {
    class Item
}
