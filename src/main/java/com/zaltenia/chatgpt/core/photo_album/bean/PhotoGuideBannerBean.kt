package com.zaltenia.chatgpt.core.photo_album.bean

/** One picture of the AI-photo introduction banner. */
class PhotoGuideBannerBean(val img: String)
