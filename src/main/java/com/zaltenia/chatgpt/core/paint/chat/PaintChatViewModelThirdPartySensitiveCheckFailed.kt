/*
 * Builds an error callback for a failed check that flags the message as sensitive and publishes it
 * through thirdPartySensitiveCheckResult.
 */
package com.zaltenia.chatgpt.core.paint.chat

import com.zaltenia.chatgpt.data.bean.PaintChatAIInfoBean
import com.zaltenia.http.ResponseThrowable

fun PaintChatViewModel.thirdPartySensitiveCheckFailed(chatAIInfoBean: PaintChatAIInfoBean): ((ResponseThrowable) -> Unit) = {
    chatAIInfoBean.sensitive = true
    thirdPartySensitiveCheckResult.value = chatAIInfoBean
}
