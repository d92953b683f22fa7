/*
 * Declares the Retrofit calls for chat tools: fetch tools by type, search tools by name, and list
 * all tool categories. Each is a suspending POST that sends the token as a header, and the two
 * tool queries send their parameters as a map body.
 */
package com.zaltenia.chatgpt.core.main.tool

import com.zaltenia.chatgpt.core.main.tool.bean.ToolBean
import com.zaltenia.chatgpt.core.main.tool.bean.ToolTypeBean
import com.sw.basiclib.entity.BodyResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ToolService {
    /**
     * 按类型获取工具
     */
    @POST("chat/getChatTool")
    suspend fun getToolByType(@Header("token") token:String?,@Body map: HashMap<String, Any?>): BodyResult<ToolBean>

    /**
     * 搜索工具
     */
    @POST("chat/queryChatTool")
    suspend fun getToolByName(@Header("token") token:String?,@Body map: HashMap<String, Any?>): BodyResult<ToolBean>

    /**
     * 获取全部工具分类
     */
    @POST("chat/getChatToolType")
    suspend fun getAIToolTypes(@Header("token") token:String?): BodyResult<ToolTypeBean>
}
