/*
 * Two authenticated settings calls, each carrying the user's token in a header.
 */
package com.zaltenia.chatgpt.core.setting

import com.zaltenia.chatgpt.core.setting.bean.VersionInfoBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoBodyResult
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The chat server's settings calls; bodies are CryptoOffsiteUtils.encryptMap of the parameters. */
interface SettingService {

    @POST("chat/getVersionInfo")
    suspend fun getVersionInfo(@Header("token") token: String, @Body param: HashMap<String, Any>): BodyResult<VersionInfoBean>

    /**
     * Sends no body; the token header alone selects whose chats the server deletes.
     */
    @POST("chat/deleteAllChat")
    suspend fun deleteAllChat(@Header("token") token: String): NoBodyResult
}
