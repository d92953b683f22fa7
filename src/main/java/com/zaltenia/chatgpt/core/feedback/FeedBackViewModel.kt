/*
 * Wraps the feedback requests. Each builds a parameter map, encrypts its JSON through enc, posts
 * it with the token and sets its LiveData in the callbacks. The two submissions without a body
 * report true or false. submitUserFeedback reports the returned record, or null on failure.
 * getLimitCount copies every limit into SpUser before publishing the bean, so code reading SpUser
 * sees the same counts as the observers.
 */
package com.zaltenia.chatgpt.core.feedback

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.core.feedback.bean.UserFeedbackBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.http.RetrofitUtils

/** The feedback dialogs' requests; each posts its outcome (false / null on failure) to its LiveData. */
class FeedBackViewModel : BaseViewModel() {

    val submitCreateFeedbackResult = MutableLiveData<Boolean>()
    val submitSendVerifyContentResult = MutableLiveData<Boolean>()
    val submitUserFeedbackResult = MutableLiveData<UserFeedbackBean?>()
    val getLimitCountResult = MutableLiveData<CountLimitBean>()

    /**
     * Serialises the map with a new Gson on each call and hands the JSON string to encryptMap.
     */
    private fun enc(params: HashMap<String, Any>) = CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params))

    fun submitCreateFeedback(createId: Int, sensitiveWords: String) {
        launchNoResultBodyChat({
            RetrofitUtils.getService(FeedBackService::class.java).submitCreateFeedback(
                SpUser.getToken(), enc(hashMapOf("createId" to createId, "sensitiveWords" to sensitiveWords))
            )
        }, {
            submitCreateFeedbackResult.value = true
        }, {
            submitCreateFeedbackResult.value = false
        }, {}, false)
    }

    fun submitSendVerifyContent(chatType: Int, sensitiveWords: String, question: String, assistId: Int) {
        launchNoResultBodyChat({
            RetrofitUtils.getService(FeedBackService::class.java).submitSendVerifyContent(
                SpUser.getToken(),
                enc(hashMapOf("chatType" to chatType, "sensitiveWords" to sensitiveWords, "question" to question, "assistId" to assistId))
            )
        }, {
            submitSendVerifyContentResult.value = true
        }, {
            submitSendVerifyContentResult.value = false
        }, {}, false)
    }

    /**
     * Keep the singular key sensitiveWord here; the other two requests use sensitiveWords.
     */
    fun submitUserFeedback(chatId: Int, sensitiveWord: String) {
        launchOnlyResultBodyChat({
            RetrofitUtils.getService(FeedBackService::class.java).submitUserFeedback(
                SpUser.getToken(), enc(hashMapOf("chatId" to chatId, "sensitiveWord" to sensitiveWord))
            )
        }, {
            submitUserFeedbackResult.value = it
        }, {
            // Null tells observers that the request failed.
            submitUserFeedbackResult.value = null
        }, {}, false)
    }

    fun getLimitCount() {
        launchOnlyResultBodyChat({
            RetrofitUtils.getService(ChatService::class.java).getLimitCount(SpUser.getToken())
        }, {
            // The stored limits are written before the LiveData fires, so observers that read
            // SpUser see the new values. A failed request leaves SpUser unchanged.
            SpUser.setCountLimit(it.countLimit)
            SpUser.setToolLimit(it.toolLimit)
            SpUser.setAiLimit(it.aiLimit)
            SpUser.setAssistLimit(it.assistLimit)
            SpUser.setDrawLimit(it.drawLimit)
            SpUser.setCallLimit(it.callLimit)
            getLimitCountResult.value = it
        }, {}, {}, false)
    }
}
