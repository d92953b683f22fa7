/*
 * Calls getAigcImagesResultByUserId with only the SpUser token; no body map or encryptMap step is
 * built.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser

suspend fun getAigcImagesResultByUserIdRequest() =
    RetrofitUtils.getService(PaintPhotoService::class.java)
        .getAigcImagesResultByUserId(
            SpUser.getToken()
        )
