/*
 * Carries a photo template item, its page number and a delete-all flag, all three required at
 * construction.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoTemplateListBean
import com.zaltenia.event.BaseEvent

class CleanPaintPhotoTemplateEvent(
    var isAllDelete: Boolean,
    var page: Int,
    var bean: PaintPhotoTemplateListBean.Item
) : BaseEvent()
