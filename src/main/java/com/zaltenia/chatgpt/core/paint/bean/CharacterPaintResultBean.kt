package com.zaltenia.chatgpt.core.paint.bean

/** A text-to-image job as polled: status 0 failed, 1/2 drawing, 3 done; imgUrl once done. */
class CharacterPaintResultBean(val id: Int = 0, val status: Int = 0, val imgUrl: String? = null)
