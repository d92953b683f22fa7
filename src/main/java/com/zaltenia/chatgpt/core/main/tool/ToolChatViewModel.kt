/*
 * Keeps a tool chat's rows in the local database under the current user's wxId and runs the
 * network calls: login, violation lookup, collecting and the streamed answer. addUserChatInfo
 * stores the question and an empty answer row, publishing each, and then sendStreamMsg posts the
 * encrypted request as server-sent events. The event callbacks only append text to a shared buffer
 * and raise a stop flag. A separate thread running StreamEventTask is given that shared state, the
 * adapter and this view model.
 */
package com.zaltenia.chatgpt.core.main.tool

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.StreamTextBean
import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.core.main.tool.adapter.ToolChatAdapter
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.data.bean.ToolChatAIInfoBean
import com.zaltenia.chatgpt.http.HttpConstant
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.chatgpt.http.interceptor.DnsInterceptor
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.jvm.internal.Ref
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

/** A tool chat: its messages in the local store, the streamed answer typed in by [StreamEventTask]. */
class ToolChatViewModel : BaseViewModel() {
    val sendStreamMsgResult = MutableLiveData<StreamTextBean>()
    val sendStreamMsgFinalResult = MutableLiveData<Pair<StreamTextBean, Boolean>>()
    val addUserInfoResult = MutableLiveData<ToolChatAIInfoBean>()
    val addAiInfoResult = MutableLiveData<ToolChatAIInfoBean>()
    val deleteMoreChatInfoResult = MutableLiveData<Boolean>()
    val addMsgCollectionResult = MutableLiveData<Boolean>()
    val searchViolationInfoResult = MutableLiveData<ViolationInfoAlterBean?>()

    /**
     * Every store call goes through here; a null database throws at the non-null assertion.
     */
    private fun dao(ctx: Context) = AiInfoDatabase.getInstance(ctx)!!.toolChatAiInfoDao()

    fun login(context: Context, entity: ThreePlatformUserInfoEntity) {
        launchOnlyResultBodyChat({ loginRequest(entity, context) }, LoginSuccessHandler(context),
            LoginFailureHandler(entity, this, context), LoginEmptyHandler, false)
    }

    fun searchViolationInfo() {
        launchOnlyResultBodyChat({ searchViolationInfoRequest() }, { searchViolationInfoResult.value = it },
            { searchViolationInfoResult.value = null }, SearchViolationEmptyHandler, false)
    }

    /**
     * Passes the current user's wxId together with the tool id to the DAO query.
     */
    fun getAllChatInfo(ctx: Context, toolId: Int): List<ToolChatAIInfoBean> = dao(ctx).getAll(SpUser.getUserInfo().wxId, toolId)

    /** Stores the user's question and an empty answer row, then streams the answer into it. */
    fun addUserChatInfo(ctx: Context, adapter: ToolChatAdapter, bean: ToolChatAIInfoBean, isSensitiveQuestion: Boolean) {
        dao(ctx).insert(SpUser.getUserInfo().wxId, bean)
        // The question row is published before the answer row is created, so the list shows it
        // first.
        addUserInfoResult.value = bean
        val ai = ToolChatAIInfoBean(bean.toolId, true, bean.question, "")
        // The stored row's id is the answer's chatId, which its rating sends.
        ai.chatId = dao(ctx).insert(SpUser.getUserInfo().wxId, ai).toInt()
        addAiInfoResult.value = ai
        // Only this question is sent, not the earlier conversation.
        sendStreamMsg(adapter, bean.question, isSensitiveQuestion)
    }

    fun sendStreamMsg(adapter: ToolChatAdapter, question: String, isSensitiveQuestion: Boolean) {
        // Before encryption: messages is a JSON string holding one user message, funType is 4, and
        // msgType is 2 for a question flagged sensitive and 1 otherwise.
        val params = HashMap<String, Any>().apply {
            put("messages", Gson().toJson(listOf(mapOf("role" to "user", "content" to question))))
            put("funType", 4)
            put("msgType", if (isSensitiveQuestion) 2 else 1)
        }
        // The params map is serialised, passed through encryptMap, and the result serialised again
        // as the JSON body.
        val body = Gson().toJson(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
            .toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        val request = Request.Builder().url(HttpConstant.BASE_URL_STREAM + "chat/stream/sendMsgList")
            .header("Accept", "text/event-stream").header("token", SpUser.getToken()).post(body).build()
        // A new client is built on every call, with a 120-second connect timeout and two-minute
        // read and write timeouts that allow long gaps between events.
        val client = OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS).readTimeout(2, TimeUnit.MINUTES)
            .writeTimeout(2, TimeUnit.MINUTES).addInterceptor(DnsInterceptor()).build()
        // strArray, answer and isStop are shared between the event callbacks and the task thread;
        // each append happens under synchronized(strArray).
        val strArray = ArrayList<String?>()
        val isStop = Ref.BooleanRef()
        val answer = Ref.ObjectRef<String>().apply { element = "" }
        // The task starts on its own thread before the request is opened; its other Ref arguments
        // are fresh for each call.
        thread {
            StreamEventTask(Ref.BooleanRef(), Ref.BooleanRef(), adapter, Ref.BooleanRef(), Ref.IntRef(), answer,
                this, isSensitiveQuestion, strArray, StreamTextBean(), isStop).invoke()
        }
        EventSources.createFactory(client).newEventSource(request, object : EventSourceListener() {
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                // The literal [DONE] ends the stream without adding text; any other data is
                // appended both as a chunk and to the running answer.
                if (data == "[DONE]") isStop.element = true
                else synchronized(strArray) { strArray.add(data); answer.element += data }
            }

            // Closing and failure also raise the stop flag, so the task gets its end signal
            // whichever way the stream stops; no error is shown from here.
            override fun onClosed(eventSource: EventSource) { isStop.element = true }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                isStop.element = true
            }
        })
    }

    fun updateAiInfo(ctx: Context, bean: ToolChatAIInfoBean) {
        dao(ctx).update(bean)
    }

    fun deleteMoreChatInfo(ctx: Context, toolId: Int) {
        dao(ctx).deleteByTool(SpUser.getUserInfo().wxId, toolId)
        deleteMoreChatInfoResult.value = true
    }

    fun addMsgCollection(title: String, question: String, answer: String) {
        // Title, question and answer are sent encrypted, with the token as a separate argument;
        // both outcomes show a toast and publish true or false.
        launchNoResultBodyChat({
            val params = hashMapOf<String, Any>("title" to title, "question" to question, "answer" to answer)
            RetrofitUtils.getService(ChatService::class.java).addMsgCollection(
                SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
        }, {
            ToastUtil.show("收藏成功")
            addMsgCollectionResult.value = true
        }, {
            ToastUtil.show(it.errMsg)
            addMsgCollectionResult.value = false
        }, {}, false)
    }
}
