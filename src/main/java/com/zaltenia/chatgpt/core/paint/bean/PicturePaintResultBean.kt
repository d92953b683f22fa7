package com.zaltenia.chatgpt.core.paint.bean

/** An image-to-image job as polled. */
class PicturePaintResultBean(val id: Int = 0, val status: Int = 0, val imgUrl: String? = null)
