package com.zaltenia.chatgpt.core.paint.chat

import com.zaltenia.chatgpt.core.text_video.TextVideoService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.CryptoBean

/**
 * 获取用户体力
 * */
suspend fun getUserPoint(): CryptoBean =
    RetrofitUtils.getService(TextVideoService::class.java)
        .getUserPoint(SpUser.getToken())
