package com.zaltenia.chatgpt.core.photo_album.bean

/** The user's latest model (chat/getAigcImagesResultByUserId): status 1 training, 2 done. */
class PaintPhotoJobBean(val trainJobId: String? = null, val status: Int = 0)
