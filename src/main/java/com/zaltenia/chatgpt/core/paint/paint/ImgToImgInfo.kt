/*
 * Looks up one image-to-image result by its id through PaintService.
 */
package com.zaltenia.chatgpt.core.paint.paint

import com.zaltenia.chatgpt.core.paint.bean.PicturePaintResultBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

internal suspend fun getImgToImgInfo(id: String): BodyResult<PicturePaintResultBean> {
    // The id goes into a one-entry map, which is serialized to JSON and encrypted before the call;
    // exceptions from the call reach the caller.
    val map = HashMap<String, Any?>()
    map["id"] = id
    val service = RetrofitUtils.getService(PaintService::class.java)
    return service.getImgToImgInfo(
        SpUser.getToken(),
        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
    )
}
