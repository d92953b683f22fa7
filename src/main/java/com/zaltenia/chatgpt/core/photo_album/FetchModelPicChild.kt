/*
 * Puts typeId, page and pageSize into a map and serializes it to JSON with Gson.
 * CryptoOffsiteUtils then turns that JSON into the map that getModelPicChild receives, along with
 * the token, and the resulting CryptoBean is returned.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.CryptoBean

suspend fun fetchModelPicChild(typeId: Int, page: Int, pageSize: Int): CryptoBean {
    val map: HashMap<String, Any> = HashMap()
    map["id"] = typeId
    map["page"] = page
    map["pageSize"] = pageSize
    // Request parameters are sent encrypted
    val encryptMap: HashMap<String, Any> =
        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
    return RetrofitUtils.getService(PaintPhotoService::class.java)
        .getModelPicChild(SpUser.getToken(), encryptMap)
}
