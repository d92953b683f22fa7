/*
 * Retrofit endpoints for the hot-search list and the AI list query; both are POSTs that send the
 * user token in a header.
 */
package com.zaltenia.chatgpt.core.search

import com.zaltenia.chatgpt.core.main.create.bean.CreateHotBean
import com.zaltenia.chatgpt.core.search.bean.SearchBean
import com.sw.basiclib.entity.BodyResult

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SearchService {

    @POST("chat/getHotSearch")
    suspend fun getHotSearch(@Header("token") token: String): BodyResult<CreateHotBean>


    /**
     * The body is the encrypted map that SearchViewModel builds from its parameters.
     */
    @POST("chat/queryAIListsByVideo")
    suspend fun getQueryAiLists(
        @Header("token") token: String,
        @Body map: HashMap<String, Any>
    ): BodyResult<SearchBean>

}
