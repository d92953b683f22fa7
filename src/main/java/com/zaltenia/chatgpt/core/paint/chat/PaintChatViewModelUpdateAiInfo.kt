/*
 * Writes a changed AI message back to the local database. It does nothing when the database is
 * unavailable and swallows any exception from the update.
 */
package com.zaltenia.chatgpt.core.paint.chat

import android.content.Context
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.data.bean.PaintChatAIInfoBean

internal suspend fun PaintChatViewModel.updateAiInfo(context: Context, bean: PaintChatAIInfoBean) {

    try {
        AiInfoDatabase.getInstance(context)?.paintChatAiInfoDao()?.update(bean) ?: return
    } catch (e: Exception) {
    }
}
