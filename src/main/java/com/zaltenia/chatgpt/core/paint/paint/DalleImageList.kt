/*
 * Fetches one page of Dalle paint records and publishes the outcome to the view model's
 * getDalleImageListResult. Page and pageSize are sent as encrypted JSON along with the user's
 * token. The reply's data string is then decrypted and parsed as a Result wrapper. A list is
 * published only when resultCode is 1 and both body and list are non-null; every other outcome,
 * thrown exceptions included, sets null.
 */
package com.zaltenia.chatgpt.core.paint.paint

import com.zaltenia.chatgpt.core.paint.draw.dalle3.bean.DallePaintRecordBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.http.Result

internal suspend fun getDalleImageList(page: Int, pageSize: Int, model: PaintViewModel) {
    try {
        // For page 2 and pageSize 20, this map holds page=2 and pageSize=20 and becomes a JSON
        // object before encryption.
        val map = HashMap<String, Any?>().apply {
            this["page"] = page
            this["pageSize"] = pageSize
        }
        val result = RetrofitUtils.getService(PaintService::class.java)
            .getDalleImgList(
                SpUser.getToken(),
                CryptoOffsiteUtils.getInstance().encryptMap(
                    Gson().toJson(map)
                )
            )
        // The inner catch sets null when data is not a String, decryption fails or the JSON does
        // not parse.
        try {
            // The anonymous TypeToken subclass keeps the generic argument, so Gson can build the
            // nested bean.
            val type = object : TypeToken<Result<DallePaintRecordBean>>() {}.type
            val resultBean =
                Gson().fromJson<Result<DallePaintRecordBean>>(
                    CryptoOffsiteUtils.getInstance()
                        .decrypt(result.data as String), type
                )
            if (resultBean.resultCode == 1) {
                // A non-1 code, a null body or a null list all set null, so observers cannot tell
                // a failure from a missing list.
                resultBean.resultBody?.let { it ->
                    if (it.list == null) {
                        model.getDalleImageListResult.value = null
                    } else {
                        model.getDalleImageListResult.value = it.list!!
                    }
                } ?: run {
                    model.getDalleImageListResult.value = null
                }
            } else {
                model.getDalleImageListResult.value = null
            }
        } catch (_: Exception) {
            model.getDalleImageListResult.value = null
        }
    } catch (_: Exception) {
        model.getDalleImageListResult.value = null
    }
}
