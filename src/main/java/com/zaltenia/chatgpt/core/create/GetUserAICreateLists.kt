/*
 * Requests one page of the user's AI creation records: page and pageSize go into a map, which is
 * serialized to JSON, encrypted by CryptoOffsiteUtils and sent with the saved token to
 * CreateService.
 */
package com.zaltenia.chatgpt.core.create

import com.zaltenia.chatgpt.core.create.bean.CreateRecordBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult
import java.util.HashMap

suspend fun getUserAICreateLists(page: Int, pageSize: Int): BodyResult<CreateRecordBean> {
    val map = HashMap<String, Any>()
    map["page"] = page
    map["pageSize"] = pageSize
    val service: CreateService = RetrofitUtils.getService(CreateService::class.java)
    val token = SpUser.getToken()
    val encryptMap = CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
    return service.getUserAICreateLists(token, encryptMap)
}
