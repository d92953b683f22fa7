/*
 * Works like the per-type picture request but without an id. The page and pageSize values become
 * JSON, pass through encryptMap, and go to getModelTrainPage with the token. A new Gson instance
 * is created on each call.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.CryptoBean

suspend fun fetchModelTrainPage(page: Int, pageSize: Int): CryptoBean {
    val map: HashMap<String, Any> = HashMap()
    map["page"] = page
    map["pageSize"] = pageSize
    // Request parameters are sent encrypted
    val encryptMap: HashMap<String, Any> =
        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
    return RetrofitUtils.getService(PaintPhotoService::class.java)
        .getModelTrainPage(SpUser.getToken(), encryptMap)
}
