/*
 * Retrofit endpoints for the message collection list; each suspend call sends the user token in
 * the token header.
 */
package com.zaltenia.chatgpt.core.collect

import com.zaltenia.chatgpt.core.collect.bean.CollectionListBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoBodyResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface CollectionService {

    /**
     * The paged listing and the single delete send their parameters as a map request body, while
     * clear-all is a GET that carries only the token.
     */
    @POST("chat/getMsgCollections")
    suspend fun getMsgCollections(@Header("token") token: String?, @Body hashMap: HashMap<String, Any>): BodyResult<CollectionListBean?>?

    @GET("chat/deleteAllMsgCollections")
    suspend fun deleteAllMsgCollections(@Header("token") token: String?): NoBodyResult?

    @POST("chat/deleteMsgCollectionById")
    suspend fun deleteMsgCollectionById(@Header("token") token: String?, @Body hashMap: HashMap<String, Any>): NoBodyResult?

}
