/*
 * Submits a list of picture strings to PaintPhotoService's doAigcImages call, with the SpUser
 * token and an encoded JSON map.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser

/**
 * 提交训练模型
 */
suspend fun doAigcImagesRequest(
    idList: ArrayList<String>,
) =
    RetrofitUtils.getService(PaintPhotoService::class.java)
        .doAigcImages(
            SpUser.getToken(),
            HashMap<String, Any>().apply {
                // The list goes under the key picUrl, not idList, so ["a","b"] becomes
                // {"picUrl":["a","b"]}.
                put("picUrl", idList)
            }.let {
                val gson = Gson()
                val jsonStr: String = gson.toJson(it)
                CryptoOffsiteUtils.getInstance().encryptMap(jsonStr)
            }
        )
