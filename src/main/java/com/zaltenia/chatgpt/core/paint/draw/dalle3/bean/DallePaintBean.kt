package com.zaltenia.chatgpt.core.paint.draw.dalle3.bean

/** A DALL-E 3 job: status 1/2 drawing, 3 done. */
class DallePaintBean(val id: Int = 0, val status: Int = 0, val img: String? = null)
