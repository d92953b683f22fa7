/*
 * Fetches one drawing result by id, sending the token and an encrypted JSON payload.
 */
package com.zaltenia.chatgpt.core.paint.chat

import com.zaltenia.chatgpt.core.paint.bean.CharacterPaintResultBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

suspend fun getTencentAiDrawInfo(id: String): BodyResult<CharacterPaintResultBean> {
    // Wrapping the id in a map makes Gson emit a single-key JSON object before encryption.
    val map = HashMap<String, Any>()
    map["id"] = id
    return RetrofitUtils.getService(PaintChatService::class.java)
        .getTencentAiDrawInfoById(
            SpUser.getToken(),
            CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
        )
}
