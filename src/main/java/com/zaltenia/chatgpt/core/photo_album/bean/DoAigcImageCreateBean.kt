package com.zaltenia.chatgpt.core.photo_album.bean

/** A photo made from a template (chat/doAigcImageCreateByPoint). */
class DoAigcImageCreateBean(val id: Int = 0, val templateId: Int = 0, val imgUrl: String? = null, val createDate: Long? = null)
