/*
 * Keeps an assistant chat in step between the local store, the server and the screen. Stored rows
 * are read and written synchronously through dao, keyed by the user's wxId and the assistant id.
 * Each write is followed by posting the same bean to a LiveData that the activity appends.
 * addUserChatInfo is the send path: it stores the question and an empty answer row, then opens a
 * server-sent-events request. The row's content grows on the main thread until the stream ends,
 * when the row is saved once and sendStreamMsgResult becomes true. The remaining methods are
 * one-shot requests whose outcomes land in their LiveData or in a toast.
 */
package com.zaltenia.chatgpt.core.main.assistant

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.core.main.assistant.bean.DefaultQuestionBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.data.bean.AssistantChatAIInfoBean
import com.zaltenia.chatgpt.http.HttpConstant
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.chatgpt.http.interceptor.DnsInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

/** An assistant chat: its messages in the local store, its example questions, and streamed answers. */
class AssistantChatViewModel : BaseViewModel() {
    val addUserInfoResult = MutableLiveData<AssistantChatAIInfoBean>()
    val addAiInfoResult = MutableLiveData<AssistantChatAIInfoBean>()
    /** The answer being streamed changed; true once it is complete. */
    val sendStreamMsgResult = MutableLiveData<Boolean>()
    val deleteMoreChatInfoResult = MutableLiveData<Boolean>()
    val getAssistTipsResult = MutableLiveData<DefaultQuestionBean?>()
    val searchViolationInfoResult = MutableLiveData<ViolationInfoAlterBean?>()
    /**
     * Stream callbacks arrive on OkHttp threads. They hop to the main looper here because
     * LiveData.value may be set only on the main thread, and this keeps every change to the answer
     * row on one thread.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * The !! throws if getInstance returns null.
     */
    private fun dao(ctx: Context) = AiInfoDatabase.getInstance(ctx)!!.assistantChatAiInfoDao()

    fun login(context: Context, entity: ThreePlatformUserInfoEntity) {
        launchOnlyResultBodyChat({ requestLogin(entity, context) }, LoginSuccessAction(context),
            LoginFailureAction(entity, this, context), LoginEmptyAction, false)
    }

    fun searchViolationInfo() {
        // The qualified name calls the package-level searchViolationInfo; an unqualified call
        // would resolve to this member and call it again.
        launchOnlyResultBodyChat({ com.zaltenia.chatgpt.core.main.assistant.searchViolationInfo() }, { searchViolationInfoResult.value = it },
            { searchViolationInfoResult.value = null }, SearchViolationEmptyAction, false)
    }

    fun getAssistTips(id: Int) {
        launchOnlyResultBodyChat({
            // The assistant id is the only parameter.
            RetrofitUtils.getService(AssistantChatService::class.java).getAssistTips(SpUser.getToken(), hashMapOf("id" to id))
        }, { getAssistTipsResult.value = it }, { getAssistTipsResult.value = null }, {}, false)
    }

    /**
     * Reads synchronously on the caller's thread; only rows stored under the current wxId for this
     * assistant are returned.
     */
    fun getAllChatInfo(ctx: Context, id: Int): List<AssistantChatAIInfoBean> = dao(ctx).getAll(SpUser.getUserInfo().wxId, id)

    /** A tapped example question: stored and shown as asked. */
    fun addAutoUserChatInfo(ctx: Context, bean: AssistantChatAIInfoBean) {
        // Stored under the current wxId before the screen is told, so a restart shows the same
        // row.
        dao(ctx).insert(SpUser.getUserInfo().wxId, bean)
        addUserInfoResult.value = bean
    }

    /** The example question's prepared answer: stored and shown. */
    fun addAiAutoChatInfo(ctx: Context, bean: AssistantChatAIInfoBean) {
        dao(ctx).insert(SpUser.getUserInfo().wxId, bean)
        addAiInfoResult.value = bean
    }

    /** Stores the typed question and an empty answer row, then streams the answer into it. */
    fun addUserChatInfo(ctx: Context, bean: AssistantChatAIInfoBean, instruction: String?) {
        addAutoUserChatInfo(ctx, bean)
        // An empty answer row for the same assistant and question, stored and shown at once; the
        // stream below fills its content in place.
        val ai = AssistantChatAIInfoBean(false, bean.assistantId, true, "", true, bean.question, false)
        addAiAutoChatInfo(ctx, ai)
        // The system message comes first only when an instruction is given, because listOfNotNull
        // drops the null. With instruction X, messages is [system X, user question]; without one
        // it is [user question].
        val messages = listOfNotNull(instruction?.let { mapOf("role" to "system", "content" to it) },
            mapOf("role" to "user", "content" to bean.question))
        // messages is put in as a JSON string, so the map holds JSON nested inside JSON.
        val params = hashMapOf<String, Any>("messages" to Gson().toJson(messages), "funType" to 3, "msgType" to 1)
        // The parameter map is serialised, passed through encryptMap, and the encrypted result is
        // serialised again as the request body.
        val body = Gson().toJson(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder().url(HttpConstant.BASE_URL_STREAM + "chat/stream/sendMsgList")
            .header("Accept", "text/event-stream").header("token", SpUser.getToken()).post(body).build()
        // A new client is built for each send. Reads may wait up to two minutes between stream
        // events before the call fails.
        val client = OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(2, TimeUnit.MINUTES)
            .addInterceptor(DnsInterceptor()).build()
        EventSources.createFactory(client).newEventSource(request, object : EventSourceListener() {
            // done makes finish run its body once, although a "[DONE]" event, onClosed and
            // onFailure can each call it. Every finish body runs on the main looper, so the flag
            // needs no locking.
            private var done = false
            // Clearing isStream, saving the row and reporting true all happen together here, so
            // the stored row only ever gets its final content from this path.
            private fun finish() = main.post {
                if (done) return@post
                done = true; ai.isStream = false
                dao(ctx).update(ai)
                sendStreamMsgResult.value = true
            }

            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                // Each event's data is appended raw. Handler posts run in arrival order, so the
                // pieces stay in sequence and a "[DONE]" finish runs after the pieces that came
                // before it.
                if (data == "[DONE]") finish() else main.post { ai.content += data; sendStreamMsgResult.value = false }
            }

            override fun onClosed(eventSource: EventSource) { finish() }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                // The error text is used only when nothing arrived, so a partial answer is kept.
                // This post is queued before finish's post, so the text is in place before the row
                // is saved.
                main.post { if (ai.content.isEmpty()) ai.content = "网络异常，请稍后重试" }
                finish()
            }
        })
    }

    fun updateAiInfo(ctx: Context, bean: AssistantChatAIInfoBean) {
        dao(ctx).update(bean)
    }

    fun deleteMoreChatInfo(ctx: Context, id: Int) {
        // Removes every row of this assistant for the current user, then signals the screen to
        // reset.
        dao(ctx).deleteByAssistant(SpUser.getUserInfo().wxId, id)
        deleteMoreChatInfoResult.value = true
    }

    /**
     * The toast reports the outcome: a fixed success text, or the server's errMsg on failure.
     */
    fun addMsgCollection(title: String, question: String, answer: String) {
        launchNoResultBodyChat({
            val params = hashMapOf<String, Any>("title" to title, "question" to question, "answer" to answer)
            RetrofitUtils.getService(ChatService::class.java).addMsgCollection(
                SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
        }, { ToastUtil.show("收藏成功") }, { ToastUtil.show(it.errMsg) }, {}, false)
    }
}
