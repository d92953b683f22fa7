/*
 * Asks PaintPhotoService to create an AIGC image from one template picture id, sending the SpUser
 * token and an encoded one-key map.
 */
package com.zaltenia.chatgpt.core.photo_album

import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser

suspend fun doAigcImageCreateRequest(
    templatePicId: Int,
) =
    RetrofitUtils.getService(PaintPhotoService::class.java)
        .doAigcImageCreate(
            SpUser.getToken(),
            HashMap<String, Any>().apply {
                put("templatePicId", templatePicId)
            }.let {
                val gson = Gson()
                // Gson writes the Int as a number, so templatePicId 7 gives {"templatePicId":7}
                // before encryptMap.
                val jsonStr: String = gson.toJson(it)
                CryptoOffsiteUtils.getInstance().encryptMap(jsonStr)
            }
        )
