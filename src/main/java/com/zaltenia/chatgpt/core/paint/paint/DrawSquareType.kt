/*
 * Requests the draw-square type list from PaintService with the stored token and returns the
 * BodyResult unchanged, with no encryption or error handling.
 */
package com.zaltenia.chatgpt.core.paint.paint

import com.zaltenia.chatgpt.core.paint.bean.PaintPlazaTypeBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

internal suspend fun getDrawSquareType(): BodyResult<PaintPlazaTypeBean> {
    return RetrofitUtils.getService(PaintService::class.java).getDrawSquareType(SpUser.getToken())
}
