package com.zaltenia.chatgpt.core.photo_album.bean

/** A model training started from the user's photos (chat/doAigcImagesByPoint). */
class CreateJobBean(val trainJobId: String? = null)
