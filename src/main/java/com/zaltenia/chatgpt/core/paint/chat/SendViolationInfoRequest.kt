/*
 * Reports a violation to the server by packing content, word and type into a map and serialising
 * it to JSON with Gson. The JSON is encrypted by CryptoOffsiteUtils and posted with the cached
 * SpUser token through PaintChatService.sendViolationInfo. Callers must run it inside a coroutine.
 */
package com.zaltenia.chatgpt.core.paint.chat

import com.zaltenia.chatgpt.bean.ViolationInfoBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

import java.util.HashMap

internal suspend fun sendViolationInfoRequest(content: String, word: String,type:String) : BodyResult<ViolationInfoBean> {
    val json = HashMap<String, Any>().apply {
        put("content", content)
        put("word", word)
        put("type", type)
    }
    return RetrofitUtils.getService(PaintChatService::class.java).sendViolationInfo(
        SpUser.getToken(),
        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(json))
    )
}
