/*
 * Carries a video template item, its page and a delete-all flag, none of them defaulted.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.chatgpt.core.video.bean.VideoTemplateBean
import com.zaltenia.event.BaseEvent

class CleanVideoTemplateEvent(
    var isAllDelete: Boolean,
    var page: Int,
    var bean: VideoTemplateBean.Item
) : BaseEvent()
