/*
 * Guide listener that passes true to SpGuide.setSendQuestionGuide when the send-question guide is
 * dismissed; showing the guide does nothing.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.zaltenia.cache.SpGuide
import com.zaltenia.widget.guideview.GuideBuilder

class SendQuestionGuideVisibilityListener : GuideBuilder.OnVisibilityChangedListener {
    override fun onShown() {

    }

    override fun onDismiss() {
        SpGuide.setSendQuestionGuide(true)
    }
}
