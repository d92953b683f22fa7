/*
 * Sends a chat message's content to the server for a sensitive-word check. The content is put in a
 * one-key map, serialized to JSON, encrypted, and posted with the user's token. The server's
 * result comes back unchanged.
 */
package com.zaltenia.chatgpt.core.paint.chat

import com.zaltenia.chatgpt.data.bean.PaintChatAIInfoBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.NoBodyResult

suspend fun PaintChatViewModel.verifyThirdPartySensitive(chatAIInfoBean: PaintChatAIInfoBean): NoBodyResult {

    val paramsMap = HashMap<String, Any?>()
    paramsMap["content"] = chatAIInfoBean.content
    return RetrofitUtils.getService(PaintChatService::class.java)
        .verifyWord(SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(paramsMap)))
}
