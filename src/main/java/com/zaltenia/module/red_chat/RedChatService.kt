package com.zaltenia.module.red_chat

import com.zaltenia.http.bean.CommonResult
import com.zaltenia.module.red_chat.bean.RedChatRandomMsgBean
import com.zaltenia.module.red_chat.bean.RedChatRandomStringBean
import retrofit2.http.GET
import retrofit2.http.Header

/** The chat room's calls for its NPC content; every call sends the login token as a header. */
interface RedChatService {
    @GET("videoNew/getRandomHeadAndName")
    suspend fun getRandomHeadAndName(@Header("token") token: String?): CommonResult<RedChatRandomStringBean>

    @GET("videoNew/getRandomMsg")
    suspend fun getRandomMsg(@Header("token") token: String?): CommonResult<RedChatRandomMsgBean>
}
