/*
 * Fetches one page of Mj paint records and publishes the outcome to getMjImageListResult on the
 * view model, following the same flow as the Dalle list. Page and pageSize are sent as encrypted
 * JSON, and the reply's data string is decrypted and parsed. A list is published only when
 * resultCode is 1 and both body and list are non-null; every other path, exceptions included, sets
 * null.
 */
package com.zaltenia.chatgpt.core.paint.paint

import com.zaltenia.chatgpt.core.paint.draw.mj.bean.MjPaintRecordBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.http.Result

internal suspend fun getMjImageList(page: Int, pageSize: Int, model: PaintViewModel) {
    try {
        val map = HashMap<String, Any?>().apply {
            this["page"] = page
            this["pageSize"] = pageSize
        }
        val result = RetrofitUtils.getService(PaintService::class.java)
            .getMjImgList(
                SpUser.getToken(),
                CryptoOffsiteUtils.getInstance()
                    .encryptMap(Gson().toJson(map))
            )
        try {
            // Uses the named MjImageListTypeToken subclass so Gson receives the full
            // Result<MjPaintRecordBean> type.
            val type = MjImageListTypeToken().type
            val resultBean =
                Gson().fromJson<Result<MjPaintRecordBean>>(
                    CryptoOffsiteUtils.getInstance()
                        .decrypt(result.data as String), type
                )
            if (resultBean.resultCode == 1) {
                resultBean.resultBody?.let { it ->
                    if (it.list == null) {
                        model.getMjImageListResult.value = null
                    } else {
                        model.getMjImageListResult.value = it.list!!
                    }
                } ?: run {
                    model.getMjImageListResult.value = null
                }
            } else {
                model.getMjImageListResult.value = null
            }
        } catch (_: java.lang.Exception) {
            model.getMjImageListResult.value = null
        }
    } catch (_: java.lang.Exception) {
        model.getMjImageListResult.value = null
    }
}
