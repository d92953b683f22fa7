/*
 * Fetches image-to-image style options with the user's token and returns the service's BodyResult
 * as is, letting errors propagate.
 */
package com.zaltenia.chatgpt.core.paint.paint

import com.zaltenia.chatgpt.core.paint.bean.PaintStyleBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

internal suspend fun getImgToImgStyles(): BodyResult<PaintStyleBean> {
    return RetrofitUtils.getService(PaintService::class.java).getImgToImgStyles(SpUser.getToken())
}
