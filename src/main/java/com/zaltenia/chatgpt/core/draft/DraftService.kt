/*
 * Declares the draft list's two Retrofit suspend POSTs, each with the token header and a map body
 * whose values may be null. The list call returns a QueryVideoListBean inside BodyResult, and the
 * delete returns no payload.
 */
package com.zaltenia.chatgpt.core.draft

import com.zaltenia.chatgpt.core.text_video.bean.QueryVideoListBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoBodyResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface DraftService {

    //    视频列表（draft 1 为草稿）
    @POST("chat/queryVideoList")
    suspend fun queryVideoList(@Header("token") token: String, @Body map: HashMap<String, Any?>): BodyResult<QueryVideoListBean>

    @POST("chat/deleteVideoInfoById")
    suspend fun deleteVideoInfoById(@Header("token") token: String, @Body map: HashMap<String, Any?>): NoBodyResult
}
