package com.zaltenia.chatgpt.core.paint.bean

/** One image-to-image record. */
class PicturePaintBean(val id: Int = 0, val status: Int = 0, val resolution: String? = null, val imgUrl: String? = null)
