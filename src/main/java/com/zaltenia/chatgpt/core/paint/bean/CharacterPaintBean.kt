package com.zaltenia.chatgpt.core.paint.bean

/** One text-to-image record: status 0 failed, 1/2 drawing, 3 done; resolution "768:768" etc. */
class CharacterPaintBean(val id: Int = 0, val status: Int = 0, val resolution: String? = null, val imgUrl: String? = null)
