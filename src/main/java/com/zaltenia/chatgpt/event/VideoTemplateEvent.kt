/*
 * Carries a video template item, its page number and an add flag, all required.
 */
package com.zaltenia.chatgpt.event

import com.zaltenia.chatgpt.core.video.bean.VideoTemplateBean
import com.zaltenia.event.BaseEvent

class VideoTemplateEvent(
    var isAdd: Boolean,
    var page: Int,
    var bean: VideoTemplateBean.Item
) : BaseEvent()
