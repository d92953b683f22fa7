package com.zaltenia.chatgpt.core.main.chat

import com.zaltenia.http.RetrofitUtils
import com.zaltenia.http.bean.CommonResult
import com.zaltenia.module.main.video.lottery.LotteryWheelService
import com.zaltenia.module.main.video.lottery.bean.TurntableInfoVideoBean
import com.sw.basiclib.cache.user.SpUser

/**
 * Uses com.zaltenia.http.RetrofitUtils and returns CommonResult, unlike the BodyResult helpers in
 * this package.
 */
suspend fun fetchTurntableInfo1(): CommonResult<TurntableInfoVideoBean> =
    RetrofitUtils.getService(LotteryWheelService::class.java)
        .getTurntableInfo1(SpUser.getToken())
