package com.zaltenia.chatgpt.core.photo_album.bean

/** A training job looked at (chat/getAigcImagesResult): status 1 training, 2 done. */
class AigcImageResultBean(val trainJobId: String? = null, val status: Int = 0)
