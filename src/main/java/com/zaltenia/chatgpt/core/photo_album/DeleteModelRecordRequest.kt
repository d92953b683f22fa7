/*
 * Sends a delete-record call to PaintPhotoService with the SpUser token and a body built from the
 * ids string.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser

/**
 * 删除记录
 */
suspend fun deleteModelRecordRequest(
    ids: String,
) =
    RetrofitUtils.getService(PaintPhotoService::class.java)
        .deleteModelRecord(
            SpUser.getToken(),
            HashMap<String, Any>().apply {
                put("ids", ids)
            }.let {
                // The map becomes {"ids":"<ids>"}, and what encryptMap returns, not the raw JSON,
                // is what the service receives.
                val gson = Gson()
                val jsonStr: String = gson.toJson(it)
                CryptoOffsiteUtils.getInstance().encryptMap(jsonStr)
            }
        )
