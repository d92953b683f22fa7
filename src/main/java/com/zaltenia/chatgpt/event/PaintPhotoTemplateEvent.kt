/*
 * Carries a photo template item, its page number and an add flag, all required at construction.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoTemplateListBean
import com.zaltenia.event.BaseEvent

class PaintPhotoTemplateEvent (
    var isAdd: Boolean,
    var page: Int,
    var bean: PaintPhotoTemplateListBean.Item
) : BaseEvent()
