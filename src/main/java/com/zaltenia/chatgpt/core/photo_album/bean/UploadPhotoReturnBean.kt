package com.zaltenia.chatgpt.core.photo_album.bean

/** A photo that passed the check (chat/aigcVerifyImg): its address. */
class UploadPhotoReturnBean(val url: String? = null)
