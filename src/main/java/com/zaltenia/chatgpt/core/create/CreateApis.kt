@file:Suppress("ClassName")

package com.zaltenia.chatgpt.core.create

import android.content.Context
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.umeng.analytics.MobclickAgent
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.core.splash.SplashService
import com.zaltenia.chatgpt.http.RetrofitUtils
import java.util.HashMap

/**
 * The chat server's calls CreateViewModel makes through `common`, each with the saved token: the
 * AI-writing ones go to CreateService, login and the shared chat calls to the services that have them.
 */
internal object common {
    private fun create() = RetrofitUtils.getService(CreateService::class.java)
    private fun chat() = RetrofitUtils.getService(ChatService::class.java)
    private fun enc(vararg pairs: Pair<String, Any>) = CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(mapOf(*pairs)))

    suspend fun login(body: HashMap<String, Any>) = RetrofitUtils.getService(SplashService::class.java).login(body)
    suspend fun getAICreateTypes() = create().getAICreateTypes(SpUser.getToken())
    suspend fun getAICreateListsByType(id: Int) = create().getAICreateListsByType(SpUser.getToken(), enc("id" to id))
    suspend fun getAICreateItems(id: Int) = create().getAICreateItems(SpUser.getToken(), enc("id" to id))
    suspend fun getUserAICreateLists(page: Int, pageSize: Int) = com.zaltenia.chatgpt.core.create.getUserAICreateLists(page, pageSize)
    suspend fun deleteAICreate(ids: IntArray) = create().deleteAICreate(SpUser.getToken(), enc("ids" to ids))
    suspend fun addViolation(body: HashMap<String, Any>) = chat().sendViolationInfo(SpUser.getToken(), HashMap(body))
    suspend fun getLimitCount() = com.zaltenia.chatgpt.core.create.getLimitCount()
    suspend fun addMsgCollection(body: HashMap<String, Any>) = chat().addMsgCollection(SpUser.getToken(), HashMap(body))
}

/** The chat tab's own checks CreateViewModel makes through `chatGpt` (ChatService, with the saved token). */
internal object chatGpt {
    private fun chat() = RetrofitUtils.getService(ChatService::class.java)

    suspend fun streamSensitiveCheck(body: HashMap<String, Any>) = chat().verifyWord(SpUser.getToken(), HashMap(body))
    suspend fun searchViolationInfo() = chat().searchViolationInfo(SpUser.getToken())
    suspend fun sendReturnViolationInfo(body: HashMap<String, Any>) = chat().sendReturnViolationInfo(SpUser.getToken(), HashMap(body))
}

/** An analytics event with one attribute (Umeng). */
internal fun event(context: Context, eventId: String, key: String, value: String) =
    MobclickAgent.onEventObject(context, eventId, hashMapOf<String, Any>(key to value))
