/*
 * Fetches AIGC image results for one job from PaintPhotoService, sending the SpUser token and an
 * encoded JSON map.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser

suspend fun getAigcImagesRequest(
    jobId: String,
) =
    RetrofitUtils.getService(PaintPhotoService::class.java)
        .getAigcImagesResult(
            SpUser.getToken(),
            HashMap<String, Any>().apply {
                // The argument named jobId is sent under the key trainJobId, so "42" gives
                // {"trainJobId":"42"}.
                put("trainJobId", jobId)
            }.let {
                val gson = Gson()
                val jsonStr: String = gson.toJson(it)
                CryptoOffsiteUtils.getInstance().encryptMap(jsonStr)
            }
        )
