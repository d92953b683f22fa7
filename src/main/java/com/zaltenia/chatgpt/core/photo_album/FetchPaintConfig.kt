/*
 * Loads the paint settings from PaintService using the token and returns a BodyResult wrapping
 * PaintConfigBean, the type that PaintConfigApplier takes.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.core.paint.draw.bean.PaintConfigBean
import com.zaltenia.chatgpt.core.paint.paint.PaintService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

suspend fun fetchPaintConfig(): BodyResult<PaintConfigBean> {
    return RetrofitUtils.getService(PaintService::class.java)
        .getPaintConfig(SpUser.getToken())
}
