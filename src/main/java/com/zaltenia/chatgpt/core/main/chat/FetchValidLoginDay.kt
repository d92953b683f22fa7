/*
 * Puts cashCount in a map under "count", passes the map through SwRsaUtil.encrypt, and sends that
 * value with the current SpUser token to VideoService.getValidLoginDay.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.zaltenia.http.RetrofitUtils
import com.zaltenia.http.bean.CommonResult
import com.zaltenia.module.main.video.fragment.VideoService
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.ValidLoginDayBean
import com.sw.basiclib.utils.SwRsaUtil

suspend fun fetchValidLoginDay(cashCount: Int): CommonResult<ValidLoginDayBean> {
    val map = HashMap<String, Any>()
    map["count"] = cashCount
    return RetrofitUtils.getService(VideoService::class.java)
        .getValidLoginDay(SpUser.getToken(), SwRsaUtil.encrypt(map))
}
