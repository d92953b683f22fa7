/*
 * Waits for the given delay and then marks an AI reply as no longer thinking. It writes the reply
 * to the local database and publishes it with its list position through updateAiAutoInfoResult. A
 * non-positive result or any exception publishes null instead.
 */
package com.zaltenia.chatgpt.core.paint.chat

import android.content.Context
import com.zaltenia.chatgpt.core.paint.bean.PaintChatInfoBean
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.data.bean.PaintChatAIInfoBean
import kotlinx.coroutines.delay

internal suspend fun PaintChatViewModel.updateAiAutoInfo(delayMillis: Long, bean: PaintChatAIInfoBean, context: Context, position: Int) {

    try {
        delay(delayMillis)

        bean.thinking = false

        // A null database or DAO makes the id!! below throw, and the catch then publishes null.
        val id = AiInfoDatabase.getInstance(context)?.paintChatAiInfoDao()?.update(bean)
        if (id!! > 0) {
            val infoBean = PaintChatInfoBean()
            // The value returned by update is stored as the bean's id before it is published.
            bean.id = id
            infoBean.bean = bean
            infoBean.position = position
            updateAiAutoInfoResult.value = infoBean
        } else {
            updateAiAutoInfoResult.value = null
        }
    } catch (e: Exception) {
        updateAiAutoInfoResult.value = null
    }
}
