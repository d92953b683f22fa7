package com.zaltenia.chatgpt.core.paint.chat

import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult

/**
 * 获取文生图次数
 * */
suspend fun getLimitCount(): BodyResult<CountLimitBean> =
    RetrofitUtils.getService(PaintChatService::class.java)
        .getLimitCount(SpUser.getToken())
