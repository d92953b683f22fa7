/*
 * Submits a drawing request built from the question text in the chat info plus the chosen
 * resolution and style. These are put in a map, serialised with Gson and encrypted. The result is
 * sent with the cached token to PaintChatService.assitTencentAiDraw, which returns the draw ID
 * result.
 */
package com.zaltenia.chatgpt.core.paint.chat

import com.zaltenia.chatgpt.core.paint.bean.PaintDrawIdBean
import com.zaltenia.chatgpt.data.bean.PaintChatAIInfoBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

import java.util.HashMap

internal suspend fun sendPaintMsgRequest(paintChatAIInfoBean: PaintChatAIInfoBean,resolution :String,style :String):BodyResult<PaintDrawIdBean>{
    val json= HashMap<String,Any>().apply {
       put("content",paintChatAIInfoBean.question)
        put("resolution",resolution)
        put("style",style)
    }
    return RetrofitUtils.getService(PaintChatService::class.java).assitTencentAiDraw(
        SpUser.getToken(),
        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(json)))
}
