/*
 * Requests model pictures from PaintPhotoService, passing the user token read from SpUser.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.CryptoBean

suspend fun fetchModelPic(): CryptoBean {
    return RetrofitUtils.getService(PaintPhotoService::class.java)
        .getModelPic(SpUser.getToken())
}
