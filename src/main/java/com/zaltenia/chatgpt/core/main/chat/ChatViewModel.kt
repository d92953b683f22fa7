/*
 * Backs a chat screen: it exposes LiveData channels that the UI observes, and each request method
 * fills one of them with a result or with null on failure. It downloads word lists, decrypts them
 * into Config and caches them in SpUser, with the cache as the fallback. It reads chat history
 * from AiInfoDatabase and hands inserts and updates to task functions that receive this view
 * model. It streams AI replies as server-sent events and rebuilds the reply text chunk by chunk
 * into the last item of the ChatAdapter passed in. That item must stay last until the stream ends.
 * Most other calls encrypt their text fields with BuildConfig.RSA_KEY and run through
 * BaseViewModel helpers that take a request, success, error and finally lambdas and a trailing
 * flag.
 */
package com.zaltenia.chatgpt.core.main.chat

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.bean.LoginBean
import com.zaltenia.chatgpt.bean.StreamTextBean
import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.bean.ViolationInfoBean
import com.zaltenia.chatgpt.config.Config
import com.zaltenia.chatgpt.core.feedback.bean.AnswerFeedBackListBean
import com.zaltenia.chatgpt.core.main.chat.adapter.ChatAdapter
import com.zaltenia.chatgpt.core.main.chat.bean.HotWordBean
import com.zaltenia.chatgpt.core.main.chat.bean.LastFeedBackReplyBean
import com.zaltenia.chatgpt.core.main.chat.bean.UnPayBean
import com.zaltenia.chatgpt.core.paint.bean.ChatNoticeBean
import com.zaltenia.chatgpt.core.portrait.PortraitService
import com.zaltenia.chatgpt.core.portrait.bean.PortraitListBean
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.zaltenia.chatgpt.event.LimitCountEvent
import com.zaltenia.chatgpt.http.HttpConstant
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.chatgpt.http.interceptor.DnsInterceptor
import com.zaltenia.config.ConfigManager
import com.zaltenia.module.main.cash.bean.GoldWithdrawListBean
import com.zaltenia.module.main.task.bean.AddCashBean
import com.zaltenia.module.main.video.bean.BoxInfoBean
import com.zaltenia.module.main.video.lottery.bean.TurntableInfoVideoBean
import com.zaltenia.module.red_chat.bean.AddRedBean
import com.zaltenia.utils.CommonUtil
import com.google.gson.Gson
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.ValidLoginDayBean
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.SwRewardBean
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.http.ClassCallBack
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.UuidHelper
import com.sw.log.KLog
import com.sw.toast.ToastUtil
import com.zhy.http.okhttp.OkHttpUtils
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

class ChatViewModel : BaseViewModel() {


    /**
     * Created on first access by lazy, like most channels below. loginChat(context) sets "true" on
     * both success and error, so an observer learns only that the login attempt finished, not
     * whether it worked.
     */
    val loginChatIsRight: MutableLiveData<String> by lazy {
        MutableLiveData()
    }
    val allChatAIInfoNoPortraitResult: MutableLiveData<List<ChatAIInfoBean>?> by lazy {
        MutableLiveData()
    }
    val allChatAIInfoNoThinkingResult: MutableLiveData<MutableList<ChatAIInfoBean>?> by lazy {
        MutableLiveData()
    }
    val getMoreChatAIInfoNoThinkingResult: MutableLiveData<MutableList<ChatAIInfoBean>?> by lazy {
        MutableLiveData()
    }
    val addUserAutoInfoResult: MutableLiveData<ChatAIInfoBean?> by lazy {
        MutableLiveData()
    }

    val addAiAutoInfoResult: MutableLiveData<ChatAIInfoBean?> by lazy {
        MutableLiveData()
    }
    val updateAiAutoInfoResult: MutableLiveData<ChatAIInfoBean?> by lazy {
        MutableLiveData()
    }
    val addUserInfoResult: MutableLiveData<ChatAIInfoBean?> by lazy {
        MutableLiveData()
    }
    val deleteLastAiChatInfoResult: MutableLiveData<Boolean?> by lazy {
        MutableLiveData()
    }
    val addAiInfoResult: MutableLiveData<Pair<ChatAIInfoBean, Boolean>> by lazy {
        MutableLiveData()
    }
    val sendStreamMsgResult: MutableLiveData<StreamTextBean?> by lazy {
        MutableLiveData()
    }
    val sendStreamMsgStartResult: MutableLiveData<Boolean?> by lazy {
        MutableLiveData()
    }
    val sendStreamMsgFinalResult: MutableLiveData<Pair<StreamTextBean, Boolean>> by lazy {
        MutableLiveData()
    }
    val deletePortraitChatInfoResult: MutableLiveData<Boolean?> by lazy {
        MutableLiveData()
    }
    val getHotWordsResult: MutableLiveData<HotWordBean?> by lazy {
        MutableLiveData()
    }

    val sendViolationInfoResult: MutableLiveData<ViolationInfoBean?> by lazy {
        MutableLiveData()
    }
    val getLimitCountResult: MutableLiveData<CountLimitBean?> by lazy {
        MutableLiveData()
    }
    /**
     * Carries the bean that was checked, not server data. It is null when the check returned
     * errCode 1002.
     */
    val thirdPartySensitiveCheckResult: MutableLiveData<ChatAIInfoBean?> by lazy {
        MutableLiveData()
    }
    val getUnPayOrderResult: MutableLiveData<UnPayBean?> by lazy {
        MutableLiveData()
    }
    val getLastFeedBackReplyResult: MutableLiveData<LastFeedBackReplyBean?> by lazy {
        MutableLiveData()
    }

    val getFeedBackReplyResult: MutableLiveData<AnswerFeedBackListBean?> by lazy {
        MutableLiveData()
    }
    val queryPortraitResult: MutableLiveData<PortraitListBean?> by lazy {
        MutableLiveData()
    }
    val queryUserPortraitResult: MutableLiveData<PortraitListBean?> by lazy {
        MutableLiveData()
    }
    val addMsgCollectionResult: MutableLiveData<Boolean?> by lazy {
        MutableLiveData()
    }
    val getChatNoticeResult: MutableLiveData<ChatNoticeBean?> by lazy {
        MutableLiveData()
    }
    /**
     * Non-null Boolean, set by addTryCountByPraise: true on success, false on any error.
     */
    val addTryCountByPraiseResult: MutableLiveData<Boolean> by lazy {
        MutableLiveData()
    }
    val searchViolationInfoResult: MutableLiveData<ViolationInfoAlterBean?> by lazy {
        MutableLiveData()
    }

    /**
     * Not set by any method in this class; addCashError passes the view model to addCashErrorTask.
     */
    val addCashResult: MutableLiveData<Triple<AddCashBean, Boolean, Int>> by lazy {
        MutableLiveData()
    }

    val getValidLoginDayResult: MutableLiveData<ValidLoginDayBean?> by lazy {
        MutableLiveData()
    }
    val getGoldWithdrawalListResult: MutableLiveData<GoldWithdrawListBean?> by lazy {
        MutableLiveData()
    }
    val boxInfoResult: MutableLiveData<BoxInfoBean?> by lazy {
        MutableLiveData()
    }

    /**
     * Set only by loginChat(context, entity). It is true for resultCode 1 with a body and false on
     * a transport error. Any other server reply only shows a toast and leaves the value unchanged.
     */
    var isLogin: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
    var isWxLogin: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
    val turntableInfo1Result: MutableLiveData<TurntableInfoVideoBean?> by lazy {
        MutableLiveData()
    }

    /**
     * The second element is always the literal tag "redChatInfoBean". The first element is the
     * response body on success and null on error.
     */
    val addRedEnvelopeGroupSendResult: MutableLiveData<Pair<AddRedBean?, String>> by lazy {
        MutableLiveData()
    }

    /**
     * Fetches the channel word list on a plain thread. On HTTP 200 it parses the wrapper, decrypts
     * its encrypt field with RSA_CHANNEL_KEY, parses the decrypted text into
     * Config.channelWordsName and caches that same decrypted text in SpUser. Any exception falls
     * back to the cached text. A non-200 reply throws nothing, so it leaves Config unchanged.
     */
    private fun getChannelWord(context: Context) {
        val request =
            Request.Builder().url("https://www.word-source.example/static/word/channelRsaWord.json").build()
        // execute() blocks, and Android forbids network I/O on the main thread, so the whole
        // exchange runs on a new background thread and the caller returns at once.
        thread {
            try {
                val call = OkHttpUtils.getInstance().okHttpClient.newCall(request);
                val response = call.execute();
                // The body is read before the status check. A null body throws here, which lands
                // in the catch and takes the cache fallback.
                val responseData = response.body!!.string();
                if (response.code == 200) {
                    val wordBean = Gson().fromData(responseData, ChannelWordBean::class.java)
                    val encrypt = wordBean.encrypt
                    val decrypt =
                        CryptoUtils.getInstance()?.decrypt(encrypt, BuildConfig.RSA_CHANNEL_KEY)
                    Config.channelWordsName = Gson().fromData(decrypt, Config.ChannelWordsName::class.java)
                    SpUser.setChannelWords(decrypt)
                }
            } catch (e: Exception) {
                // The fallback only applies when the cache holds text. An empty or absent cache
                // leaves Config.channelWordsName as it was.
                val spString = SpUser.getChannelWords()
                if (!spString.isNullOrEmpty()) {
                    val spDecrypt = Gson().fromData(spString, Config.ChannelWordsName::class.java)
                    Config.channelWordsName = spDecrypt
                }
            }
        }
    }

    /**
     * Starts the channel word download and then its own download. Each runs on its own thread, so
     * the two finish in no fixed order and write different Config fields. It follows the same
     * decrypt, parse and cache-or-fallback steps as getChannelWord, but uses RSA_KEY and the
     * wordName and setWords slots.
     */
    fun getWord(context: Context){
        getChannelWord(context)
        val request = Request.Builder().url("https://www.word-source.example/static/word/rsaWord.json")
            .build()
        thread {
            try {
                val call = OkHttpUtils.getInstance().okHttpClient.newCall(request);
                val response = call.execute();
                val responseData = response.body!!.string();
                if (response.code == 200) {
                    val wordBean = Gson().fromData(responseData, WordBean::class.java)
                    val encrypt = wordBean.encrypt
                    val decrypt =
                        CryptoUtils.getInstance()?.decrypt(encrypt, BuildConfig.RSA_KEY)
                    Config.wordName = Gson().fromData(decrypt, Config.WordName::class.java)
                    SpUser.setWords(decrypt)
                }
            } catch (e: Exception) {
                val spString = SpUser.getWords()
                if (!spString.isNullOrEmpty()) {
                    val spDecrypt = Gson().fromData(spString, Config.WordName::class.java)
                    Config.wordName = spDecrypt
                }
            }
        }
    }

    /**
     * Same pattern as getWord for the reply word list: it decrypts with RSA_KEY and fills
     * Config.type2WordName and the type-2 cache. Unlike getWord, it does not also fetch the
     * channel list.
     */
    fun getType2Word(context: Context){
        val request = Request.Builder().url("https://www.word-source.example/static/word/reply.json")
            .build()
        thread {
            try {
                val call = OkHttpUtils.getInstance().okHttpClient.newCall(request);
                val response = call.execute();
                val responseData = response.body!!.string();
                if (response.code == 200) {
                    val wordBean = Gson().fromData(responseData, Type2WordBean::class.java)
                    val encrypt = wordBean.encrypt
                    val decrypt =
                        CryptoUtils.getInstance()?.decrypt(encrypt, BuildConfig.RSA_KEY)
                    Config.type2WordName = Gson().fromData(decrypt, Config.Type2WordName::class.java)
                    SpUser.setType2Words(decrypt)
                }
            } catch (e: Exception) {
                val spString = SpUser.getType2Words()
                if (!spString.isNullOrEmpty()) {
                    val spDecrypt = Gson().fromData(spString, Config.Type2WordName::class.java)
                    Config.type2WordName = spDecrypt
                }
            }
        }
    }

    /**
     * The login body comes from BaseBodyUtils built with the third-party user entity. All handling
     * of the result sits in the lambda returned by loginSuccess(context); the error and finally
     * lambdas are empty.
     */
    fun login(context: Context,entity: ThreePlatformUserInfoEntity) {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(
                    LoginService::class.java
                ).login(BaseBodyUtils.getInstance(context).getLoginBaseBody(entity))
            }, loginSuccess(context), {
            },
            {
            }, false
        )
    }

    /**
     * The request lambda comes from loginChatBody(context) and the finally lambda from
     * loginChatFinally(). An error shows its errMsg as a toast before the same "true" signal that
     * success sends.
     */
    fun loginChat(context: Context){
        launchNoResultBodyChat(
            loginChatBody(context),
            {
                loginChatIsRight.setValue("true")
            },
            {
                ToastUtil.show(it.errMsg)
                loginChatIsRight.setValue("true")
            },
            loginChatFinally(), false
        )
    }

    /**
     * Loads IMG_REPLY rows for the current wxId and portrait. It passes 10000 as the limit and 0
     * as the offset, which is the argument order getMoreChatAIInfoNoThinking names, so it reads up
     * to 10000 rows from the start. A null database or DAO yields a null result through the safe
     * calls, and an exception also posts null.
     */
    fun getAllChatAIInfoNoPortrait(context: Context, portraitId: Int) {
        viewModelScope.launch {
            try {
                val chatAiInfoDao = AiInfoDatabase.getInstance(context)?.chatAiInfoDao()
                val result = chatAiInfoDao?.getAllChatInfo(
                    ChatAIInfoBean.Type.IMG_REPLY.ordinal,
                    SpUser.getUserInfo().wxId,
                    portraitId,
                    10000,
                    0
                )
                allChatAIInfoNoPortraitResult.setValue(result)
            } catch (e: Exception) {
                allChatAIInfoNoPortraitResult.setValue(null)
            }
        }
    }

    /**
     * The last bean in oldBeans sets the modelType filter; an empty oldBeans (a portrait just
     * switched to) filters none. If the database instance is null, null is posted.
     */
    fun getAllChatAIInfoNoThinkingByType(
        context: Context,
        oldBeans: List<ChatAIInfoBean>,
        portraitId: Int,
        page: Int,
        pageSize: Int
    ) {
        // The page argument fills the same slot that getMoreChatAIInfoNoThinking fills with its
        // offset, and pageSize fills the limit slot. It posts whatever the DAO returns, or null on
        // any exception.
        viewModelScope.launch {
            try {
                val chatAiInfoDao = AiInfoDatabase.getInstance(context)?.chatAiInfoDao()
                val result = chatAiInfoDao?.getAllChatInfo(
                    oldBeans.lastOrNull()?.modelType ?: -1,
                    SpUser.getUserInfo().wxId,
                    portraitId,
                    pageSize,
                    page
                )
                allChatAIInfoNoThinkingResult.setValue(result)
            } catch (e: Exception) {
                allChatAIInfoNoThinkingResult.setValue(null)
            }
        }
    }

    fun getMoreChatAIInfoNoThinking(
        context: Context,
        portraitId: Int,
        offset: Int,
        limit: Int
    ) {
        // Always passes -1 as the type filter, the same value getAllChatAIInfoNoThinkingByType
        // uses for an empty oldBeans, so no modelType filtering is applied to the next page.
        viewModelScope.launch {
            try {
                val chatAiInfoDao = AiInfoDatabase.getInstance(context)?.chatAiInfoDao()
                // Read off the main thread: this runs from the list's bind, where the result may not be added at once.
                val result = withContext(Dispatchers.IO) { chatAiInfoDao?.getAllChatInfo(
                    -1,
                    SpUser.getUserInfo().wxId,
                    portraitId,
                    limit,
                    offset
                ) }
                getMoreChatAIInfoNoThinkingResult.setValue(result)
            } catch (e: Exception) {
                getMoreChatAIInfoNoThinkingResult.setValue(null)
            }
        }
    }

    /**
     * Each of these wrappers launches its task in viewModelScope and passes this view model along.
     * The work is cancelled with the scope when the view model is cleared, and the wrapper itself
     * returns immediately.
     */
    fun addAutoUserChatInfo(context: Context,bean: ChatAIInfoBean) {
        viewModelScope.launch {
            addAutoUserChatInfoTask(context, bean, this@ChatViewModel)
        }
    }

    fun addAiAutoChatInfo(context: Context,bean: ChatAIInfoBean) {
        viewModelScope.launch {
            addAiAutoChatInfoTask(context, bean, this@ChatViewModel)
        }
    }

    /**
     * The task receives delay as its first argument, ahead of the bean and context; this wrapper
     * does not wait.
     */
    fun updateAiAutoInfo(context: Context,bean: ChatAIInfoBean, delay: Long) {
        viewModelScope.launch {
            updateAiAutoInfoTask(delay,bean, context, this@ChatViewModel)
        }
    }



    fun addUserChatInfo(context: Context,bean: ChatAIInfoBean) {
        viewModelScope.launch {
            addUserChatInfoTask(context, bean, this@ChatViewModel)
        }
    }

    fun deleteLastAiChatInfo(context: Context,bean: ChatAIInfoBean) {
        viewModelScope.launch {
            deleteLastAiChatInfoTask(context, bean, this@ChatViewModel)
        }
    }

    /**
     * isSensitiveQuestion is forwarded unchanged to addAiChatInfoTask.
     */
    fun addAiChatInfo(context: Context,bean: ChatAIInfoBean, isSensitiveQuestion: Boolean) {
        viewModelScope.launch {
            addAiChatInfoTask(context, bean, this@ChatViewModel, isSensitiveQuestion)
        }
    }



    /**
     * Builds the stream request body from three fields: messages (the already serialized
     * conversation string), funType 2, and msgType, which is 2 for a sensitive question and 1
     * otherwise. The map is serialized, encrypted by encryptMap, and the result is serialized
     * again. Any exception while building the body or starting sendRequest is printed and
     * swallowed, so no LiveData fires in that case.
     */
    fun sendStreamMsg(adapter: ChatAdapter, listData: String, isSensitiveQuestion: Boolean) {
        try {
            val hashMap = HashMap<String, Any>().apply{
                put("messages", listData)
                put("funType", 2)
                if(isSensitiveQuestion){
                    put("msgType", 2)
                }else{
                    put("msgType", 1)
                }
            }
            val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
            // The JSON string is encrypted first, and the encrypted structure is then serialized
            // again to form the body that is actually sent.
            val json = Gson().toJson(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(hashMap)))
            val requestBody = json.toRequestBody(jsonMediaType)
            // errorTime starts at 0 for the first attempt. sendRequest keeps its own copy and
            // counts from there.
            sendRequest(adapter,requestBody,listData,isSensitiveQuestion, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Opens a server-sent-event stream to chat/stream/sendMsgList with the stored token. It builds
     * a fresh OkHttpClient per call, with a 120 s connect timeout, 2-minute read and write
     * timeouts and DnsInterceptor. The listener callbacks run off the main thread and read
     * chatAdapter.data's last element every time, so that element must remain the reply being
     * filled until the stream finishes. Retries arrive as new sendRequest calls with a larger
     * errorTime.
     */
    private fun sendRequest(chatAdapter: ChatAdapter, requestBody: RequestBody, listData: String, isSensitiveQuestion: Boolean, errorTime: Int){
        val request = Request.Builder()
            .url(HttpConstant.BASE_URL_STREAM + "chat/stream/sendMsgList")
            .header("Accept", "text/event-stream")
            .addHeader("token", SpUser.getToken())
            .post(requestBody)
            .build()

        // Blanks the reply placeholder before any chunk arrives. An empty adapter list makes the
        // index -1 and throws here. When reached through sendStreamMsg, that exception is caught
        // and printed.
        chatAdapter.data[chatAdapter.data.size - 1].content = ""
        // Holds the raw text received so far for this request only. A retry through a new
        // sendRequest call starts again from empty.
        var revicedChat = ""
        // A mutable copy so the callbacks below can advance the attempt count passed on to
        // buildJobAiAutoXingAppErrorNoVip.
        var errorTimeVar = errorTime
        // Maps the reply's chatUUID to its open EventSource. onOpen adds the entry; onClosed and
        // onFailure remove it.
        val cancelRequestHashMap = HashMap<String, EventSource?>()

        EventSources.createFactory(
            OkHttpClient.Builder() // 设置超时时间
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(DnsInterceptor())
                .build()
        ).newEventSource(request, object : EventSourceListener() {
            // Registers the open stream under the reply's chatUUID. For a sensitive question it
            // signals the start with postValue, because this callback is not on the main thread.
            override fun onOpen(eventSource: EventSource, response: Response) {
                KLog.e("appchatgpt 开始响应$eventSource")
                cancelRequestHashMap[chatAdapter.data[chatAdapter.data.size - 1].chatUUID] =
                    eventSource
                if (isSensitiveQuestion) {
                    sendStreamMsgStartResult.postValue(true)
                }
            }

            // Runs when the server ends the stream normally. The sensitive path launches the final
            // update tagged IMG_VERIFY and hands that job to buildJobAiAutoXingHundredError. The
            // normal path tags the update CHAT_ROBOT and hands it, with the attempt count, body
            // and collected text, to buildJobAiAutoXingAppErrorNoVip. Null IDs on the reply item
            // become "".
            override fun onClosed(eventSource: EventSource) {
                KLog.e("appchatgpt 关闭响应$eventSource")
                cancelRequestHashMap.remove(chatAdapter.data[chatAdapter.data.size - 1].chatUUID)
                if (isSensitiveQuestion) {
                    val jobFinalError = viewModelScope.launch {
                        fetchSendStreamMsgFinal(StreamTextBean(
                            chatAdapter.data[chatAdapter.data.size - 1].chatUUID?:"",
                            chatAdapter.data[chatAdapter.data.size - 1].parentUUID?:"",
                            chatAdapter.data[chatAdapter.data.size - 1].responseUUID?:"",
                            ChatAIInfoBean.Type.IMG_VERIFY.ordinal
                        ), this@ChatViewModel)
                    }
                    buildJobAiAutoXingHundredError(
                        CryptoUtils.getInstance()?.encrypt(
                            listData,
                            BuildConfig.RSA_KEY
                        )?:"",
                        Gson().fromData(isSensitiveQuestion.toString(), Boolean::class.java),
                        Gson().fromData(revicedChat, Boolean::class.java),
                        jobFinalError
                    )
                } else {
                    val jobFinalError = viewModelScope.launch {
                        fetchSendAutoStreamMsgFinal(StreamTextBean(
                            chatAdapter.data[chatAdapter.data.size - 1].chatUUID?:"",
                            chatAdapter.data[chatAdapter.data.size - 1].parentUUID?:"",
                            chatAdapter.data[chatAdapter.data.size - 1].responseUUID?:"",
                            ChatAIInfoBean.Type.CHAT_ROBOT.ordinal
                        ), this@ChatViewModel)
                    }
                    buildJobAiAutoXingAppErrorNoVip(
                        CryptoUtils.getInstance()?.encrypt(
                            listData,
                            BuildConfig.RSA_KEY
                        )?:"",
                        errorTimeVar,
                        requestBody,
                        revicedChat,
                        jobFinalError
                    )
                    // Incremented after the call, so the call sees the old count. On a first
                    // attempt it receives 0 and errorTimeVar becomes 1 for any later callback of
                    // this stream.
                    errorTimeVar+=1
                }
            }

            // Handles a failed stream exactly as onClosed does, including the attempt-count
            // increment. The throwable and response are only logged.
            override fun onFailure(
                eventSource: EventSource,
                t: Throwable?,
                response: Response?
            ) {
                KLog.e("appchatgpt  onFailure$t ------------$response")
                cancelRequestHashMap.remove(chatAdapter.data[chatAdapter.data.size - 1].chatUUID)
                if (isSensitiveQuestion) {
                    val jobFinalError = viewModelScope.launch {
                        fetchSendStreamMsgFinal(StreamTextBean(
                            chatAdapter.data[chatAdapter.data.size - 1].chatUUID?:"",
                            chatAdapter.data[chatAdapter.data.size - 1].parentUUID?:"",
                            chatAdapter.data[chatAdapter.data.size - 1].responseUUID?:"",
                            ChatAIInfoBean.Type.IMG_VERIFY.ordinal
                        ), this@ChatViewModel)
                    }
                    buildJobAiAutoXingHundredError(
                        CryptoUtils.getInstance()?.encrypt(
                            listData,
                            BuildConfig.RSA_KEY
                        )?:"",
                        Gson().fromData(isSensitiveQuestion.toString(), Boolean::class.java),
                        Gson().fromData(revicedChat, Boolean::class.java),
                        jobFinalError
                    )
                } else {

                    val jobFinalError = viewModelScope.launch {
                        fetchSendAutoStreamMsgFinal(StreamTextBean(
                            chatAdapter.data[chatAdapter.data.size - 1].chatUUID?:"",
                            chatAdapter.data[chatAdapter.data.size - 1].parentUUID?:"",
                            chatAdapter.data[chatAdapter.data.size - 1].responseUUID?:"",
                            ChatAIInfoBean.Type.CHAT_ROBOT.ordinal
                        ), this@ChatViewModel)
                    }
                    buildJobAiAutoXingAppErrorNoVip(
                        CryptoUtils.getInstance()?.encrypt(
                            listData,
                            BuildConfig.RSA_KEY
                        )?:"",
                        errorTimeVar,
                        requestBody,
                        revicedChat,
                        jobFinalError
                    )
                    errorTimeVar+=1
                }
            }

            override fun onEvent(
                eventSource: EventSource,
                id: String?,
                type: String?,
                data: String
            ) {
                // "[DONE]" is treated as an end marker, not as text. It triggers the same final
                // update as onClosed but leaves errorTimeVar unchanged and is never appended to
                // the reply.
                if (data == "[DONE]") {
                    if(isSensitiveQuestion){
                        val jobFinalError = viewModelScope.launch {
                            fetchSendStreamMsgFinal(StreamTextBean(
                                chatAdapter.data[chatAdapter.data.size - 1].chatUUID?:"",
                                chatAdapter.data[chatAdapter.data.size - 1].parentUUID?:"",
                                chatAdapter.data[chatAdapter.data.size - 1].responseUUID?:"",
                                ChatAIInfoBean.Type.IMG_VERIFY.ordinal
                            ), this@ChatViewModel)
                        }
                        buildJobAiAutoXingHundredError(
                            CryptoUtils.getInstance()?.encrypt(
                                listData,
                                BuildConfig.RSA_KEY
                            )?:"",
                            Gson().fromData(isSensitiveQuestion.toString(), Boolean::class.java),
                            Gson().fromData(revicedChat, Boolean::class.java),
                            jobFinalError
                        )
                    }else{
                        val jobFinalError = viewModelScope.launch {
                            fetchSendAutoStreamMsgFinal(
                                StreamTextBean(
                                    chatAdapter.data[chatAdapter.data.size - 1].chatUUID ?: "",
                                    chatAdapter.data[chatAdapter.data.size - 1].parentUUID ?: "",
                                    chatAdapter.data[chatAdapter.data.size - 1].responseUUID ?: "",
                                    ChatAIInfoBean.Type.CHAT_ROBOT.ordinal
                                ), this@ChatViewModel
                            )
                        }
                        buildJobAiAutoXingAppErrorNoVip(
                            CryptoUtils.getInstance()?.encrypt(
                                listData,
                                BuildConfig.RSA_KEY
                            ) ?: "", errorTimeVar, requestBody,
                            revicedChat, jobFinalError
                        )
                    }
                }else{
                    // Chunk cleanup differs by position. The first chunk loses at most one leading
                    // space, so " Hello" becomes "Hello". Every later chunk is kept as
                    // received, leading whitespace and line breaks included.
                    val dataProcess : String = try {
                        if(revicedChat.isEmpty()){
                            if (data.isNotEmpty()) {
                                if (data[0] == ' ') {
                                    data.substring(1)
                                } else {
                                    data
                                }
                            } else {
                                data
                            }
                        } else {
                            data
                        }
                    } catch (e: Exception) {
                        data
                    }
                    // An empty chunk, or a first chunk that was a lone space, leaves the collected
                    // text unchanged.
                    if (dataProcess.isNotEmpty()) {
                        revicedChat += dataProcess
                    }
                    // Drops one leading newline or space from the whole collected text each time,
                    // while revicedChat itself keeps it. Example: a first chunk " \nHi" loses its
                    // space to become "\nHi", which is stored, and trimContent then becomes "Hi".
                    // A first chunk "  Hi" becomes " Hi" and then "Hi".
                    val trimContent = when {
                        revicedChat.isNotEmpty() && (revicedChat[0] == '\n' || revicedChat[0] == ' ') -> {
                            revicedChat.substring(1)
                        }
                        else -> revicedChat
                    }
                    // Every chunk launches a coroutine that carries the full trimmed text so far,
                    // not only the new piece. It gets a fresh timestamp-based responseUUID each
                    // time and the same chatUUID and parentUUID taken from the reply item. The
                    // type ordinal is IMG_VERIFY for sensitive questions and CHAT_ROBOT otherwise,
                    // matching the final update of the same path.
                    if (isSensitiveQuestion) {
                        val jobInsert = viewModelScope.launch {
                            fetchSendStreamMsg(StreamTextBean(
                                chatAdapter.data[chatAdapter.data.size - 1].chatUUID?:"",
                                chatAdapter.data[chatAdapter.data.size - 1].parentUUID?:"",
                                CommonUtil.getCurrentTimestampId().toString(),
                                ChatAIInfoBean.Type.IMG_VERIFY.ordinal,
                                trimContent
                            ), this@ChatViewModel)
                        }
                        buildJobAiAutoXingHundredError(
                            CryptoUtils.getInstance()?.encrypt(
                                listData,
                                BuildConfig.RSA_KEY
                            )?:"",
                            Gson().fromData(isSensitiveQuestion.toString(), Boolean::class.java),
                            Gson().fromData(revicedChat, Boolean::class.java),
                            jobInsert
                        )
                    } else {
                        val jobInsert = viewModelScope.launch {
                            fetchSendAutoStreamMsg(StreamTextBean(
                                chatAdapter.data[chatAdapter.data.size - 1].chatUUID?:"",
                                chatAdapter.data[chatAdapter.data.size - 1].parentUUID?:"",
                                CommonUtil.getCurrentTimestampId().toString(),
                                ChatAIInfoBean.Type.CHAT_ROBOT.ordinal,
                                trimContent
                            ), this@ChatViewModel)
                        }
                        buildJobAiAutoXingAppErrorNoVip(
                            CryptoUtils.getInstance()?.encrypt(
                                listData,
                                BuildConfig.RSA_KEY
                            )?:"",
                            errorTimeVar,
                            requestBody,
                            revicedChat,
                            jobInsert
                        )
                    }
                }
            }
        })
    }

    /**
     * Unlike the other database wrappers, it passes no view model to its task, so no LiveData in
     * this class is set by it.
     */
    fun updateAiInfo(context: Context,bean: ChatAIInfoBean) {
        viewModelScope.launch {
            updateAiInfoTask(context, bean)
        }
    }



    fun deletePortraitChatInfo(context: Context,portraitId: Int) {
        viewModelScope.launch {
            deletePortraitChatInfoTask(context, portraitId, this@ChatViewModel)
        }
    }

    /**
     * The body of getHost() goes to getHotWordsResult; any error posts null instead. The finally
     * lambda is empty.
     */
    fun getHotWords() {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).getHost() }, {
                                getHotWordsResult.setValue(it)
            },
            {
                getHotWordsResult.setValue(null)
            },
            {
            }, false
        )

    }

    /**
     * Encrypts content, word, type and the user's wxId with RSA_KEY before sending. On success it
     * stores word as the violation question and type as the violation answer. searchViolationInfo
     * later sends those two stored values back, so the order of these saves matches its second and
     * third fields.
     */
    fun sendViolationInfo(content: String, word: String, type: String) {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).sendViolationInfo(
                Gson().fromData(
                    CryptoUtils.getInstance()
                        ?.encrypt(content, BuildConfig.RSA_KEY), String::class.java
                ),
                Gson().fromData(
                    CryptoUtils.getInstance()
                        ?.encrypt(word, BuildConfig.RSA_KEY), String::class.java
                ),
                Gson().fromData(
                    CryptoUtils.getInstance()
                        ?.encrypt(type, BuildConfig.RSA_KEY), String::class.java
                ),
                Gson().fromData(
                    CryptoUtils.getInstance()
                        ?.encrypt(SpUser.getUserInfo().wxId, BuildConfig.RSA_KEY), String::class.java
                )
            ).apply {
            } }, {
                SpUser.setViolationQuestion(word)
                SpUser.setViolationAnswer(type)
                sendViolationInfoResult.setValue(it)
            },
            {
                sendViolationInfoResult.setValue(null)
            },
            {
            }, false
        )
    }

    /**
     * All handlers are empty, so this report posts no LiveData and shows no toast whatever the
     * outcome. The four text fields are encrypted like sendViolationInfo's, followed by the
     * literal "appchatgpt".
     */
    fun sendReturnViolationInfo(
        content: String,
        word: String,
        question: String
    ) {
        launchNoResultBodyChat(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).sendReturnViolationInfo(
                Gson().fromData(
                    CryptoUtils.getInstance()?.encrypt(
                        content,
                        BuildConfig.RSA_KEY
                    ), String::class.java
                ),
                Gson().fromData(
                    CryptoUtils.getInstance()?.encrypt(
                        word,
                        BuildConfig.RSA_KEY
                    ), String::class.java
                ),
                Gson().fromData(
                    CryptoUtils.getInstance()?.encrypt(
                        question,
                        BuildConfig.RSA_KEY
                    ), String::class.java
                ),
                Gson().fromData(
                    CryptoUtils.getInstance()
                        ?.encrypt(SpUser.getUserInfo().wxId, BuildConfig.RSA_KEY), String::class.java
                ),
                "appchatgpt"
            ).apply {
            } }, {
            }, {
            }, {
            }, false
        )
    }

    /**
     * Writes all six limits to SpUser before posting LimitCountEvent and the LiveData. Subscribers
     * to the event can therefore read the new limits from SpUser as soon as they receive it. An
     * error posts null and leaves the stored limits unchanged.
     */
    fun getLimitCount() {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).getCountLimit() }, {
                SpUser.setCountLimit(it.countLimit)
                SpUser.setToolLimit(it.toolLimit)
                SpUser.setAiLimit(it.aiLimit)
                SpUser.setAssistLimit(it.assistLimit)
                SpUser.setDrawLimit(it.drawLimit)
                SpUser.setCallLimit(it.callLimit)
                EventBusHelper.post(LimitCountEvent())
                getLimitCountResult.setValue(it)
            },
            {
                getLimitCountResult.setValue(null)
            },
            {
            }, false
        )
    }

    /**
     * Sends the encrypted question content with check type 1. On success the same bean is posted
     * back so the observer can carry on with the question that passed the check.
     */
    fun thirdPartySensitiveCheck(chatAIInfoBean: ChatAIInfoBean) {
        launchNoResultBodyChat(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).thirdPartySensitiveCheck(
                Gson().fromData(
                    CryptoUtils.getInstance()?.encrypt(
                        chatAIInfoBean.content,
                        BuildConfig.RSA_KEY
                    ), String::class.java
                ), 1
            ) }, {
                thirdPartySensitiveCheckResult.setValue(chatAIInfoBean)
            },
            {
                // errCode 1002 stores the returned token and posts null. Any other error code is
                // handed to keepQuestionAfterCheckError with the same bean instead.
                if (it.errCode == 1002) {
                    ToastUtil.show("内容有敏感字，请重新组织文字")
                    SpUser.setThirdPartySensitiveToken(it.token)
                    thirdPartySensitiveCheckResult.setValue(null)
                } else {
                    keepQuestionAfterCheckError(this@ChatViewModel, chatAIInfoBean)
                }
            },
            {
            }, false
        )
    }

    /**
     * Checks the answer text at adapter position, which must be a valid index when this is called.
     * Success does nothing. errCode 1002 shows a toast and stores the returned token but posts no
     * LiveData. Any other error goes to keepAnswerAfterCheckError with the same adapter and
     * position.
     */
    fun streamSensitiveCheck(context: Context,adapter: ChatAdapter, position: Int) {
        launchNoResultBodyChat(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).thirdPartySensitiveCheck(
                Gson().fromData(
                    CryptoUtils.getInstance()?.encrypt(
                        adapter.data[position].content,
                        BuildConfig.RSA_KEY
                    ), String::class.java
                ), 1
            ) }, {
            },
            {
                if (it.errCode == 1002) {
                    ToastUtil.show("内容有敏感字，请重新组织文字")
                    SpUser.setThirdPartySensitiveToken(it.token)
                } else {
                    keepAnswerAfterCheckError(this@ChatViewModel, context, adapter, position)
                }
            },
            {
            }, false
        )
    }



    /**
     * Sends wxId and token unencrypted. An error shows errMsg as a toast and posts null.
     */
    fun getFeedBackReply() {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).getFeedBackReply(
                SpUser.getUserInfo().wxId,SpUser.getToken()
            ) }, {
                getFeedBackReplyResult.setValue(it)
            },
            {
                ToastUtil.show(it.errMsg)
                getFeedBackReplyResult.setValue(null)
            },
            {
            }, false
        )
    }

    /**
     * Calls the service directly inside viewModelScope rather than through a BaseViewModel helper.
     * The request body is encryptMap of {"appId": Config.STYLE_ID}. It posts data only when the
     * code is 1 and both data and its list are non-null; otherwise it posts null. An exception
     * shows its message as a toast and also posts null.
     */
    fun queryPortrait() {
        viewModelScope.launch {
            try {
                val rest = RetrofitUtils.getService(
                    PortraitService::class.java
                )
                    .queryPortrait(
                        SpUser.getToken(),
                        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(hashMapOf<String,Any>().apply {
                            put("appId", Config.STYLE_ID)
                        }))
                    )
                if (rest?.getCode() == 1 && rest.data != null && rest.data.list != null) {
                    KLog.e("hhh+查询头像列表")
                    queryPortraitResult.setValue(rest.data)
                } else {
                    queryPortraitResult.setValue(null)
                }
            } catch (e: Exception) {
                KLog.e("hhh+" + e.message)
                ToastUtil.show(e.message)
                queryPortraitResult.setValue(null)
            }
        }
    }

    /**
     * Same request shape and result rules as queryPortrait, but for the user's own portraits, with
     * results going to queryUserPortraitResult.
     */
    fun queryUserPortrait() {
        viewModelScope.launch {
            try {
                val rest = RetrofitUtils.getService(
                    PortraitService::class.java
                ).queryUserPortrait(SpUser.getToken(),
                    CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(hashMapOf<String,Any>().apply {
                        put("appId", Config.STYLE_ID)
                    })))
                if (rest.getCode() == 1 && rest.data != null && rest.data.list != null) {
                    queryUserPortraitResult.setValue(rest.data)
                } else {
                    queryUserPortraitResult.setValue(null)
                }
            } catch (e: Exception) {
                KLog.e("hhh+" + e.message)
                ToastUtil.show(e.message)
                queryUserPortraitResult.setValue(null)
            }
        }
    }

    /**
     * Encrypts only title, question and answer; wxId and token go in plain, followed by the fixed
     * strings "appChatGpt" and "answer". Observers get true on success. On failure a toast shows
     * errMsg and they get false.
     */
    fun addMsgCollection(title: String, question: String, answer: String) {
        launchNoResultBodyChat(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).addMsgCollection(
                Gson().fromData(
                    CryptoUtils.getInstance()?.encrypt(
                        title,
                        BuildConfig.RSA_KEY
                    ), String::class.java
                ),
                Gson().fromData(
                    CryptoUtils.getInstance()?.encrypt(
                        question,
                        BuildConfig.RSA_KEY
                    ), String::class.java
                ),
                Gson().fromData(
                    CryptoUtils.getInstance()?.encrypt(
                        answer,
                        BuildConfig.RSA_KEY
                    ), String::class.java
                ),
                SpUser.getUserInfo().wxId,
                SpUser.getToken(),
                "appChatGpt",
                "answer"
            ) }, {
                addMsgCollectionResult.setValue(true)
            },
            {
                ToastUtil.show(it.errMsg)
                addMsgCollectionResult.setValue(false)
            },
            {
            }, false
        )
    }

    /**
     * type is passed through unchanged. The result channel receives true on success and false on
     * any error.
     */
    fun addTryCountByPraise(type: Int) {
        launchNoResultBodyChat(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).addTryCountByPraise(
                SpUser.getUserInfo().wxId,SpUser.getToken(),type
            ) }, {
                addTryCountByPraiseResult.setValue(true)
            },
            {
                addTryCountByPraiseResult.setValue(false)
            },
            {
            }, false
        )
    }

    /**
     * Posts the notice body, or null on any error.
     */
    fun getChatNotice() {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).getChatNotice(SpUser.getToken()) }, {
                getChatNoticeResult.setValue(it)
            },
            {
                getChatNoticeResult.setValue(null)
            },
            {
            }, false
        )
    }

    /**
     * Re-sends the stored violation data, each field encrypted with RSA_KEY along with wxId. The
     * question and answer fields hold the word and type that the last successful sendViolationInfo
     * saved. Success posts the response body; an error posts null.
     */
    fun searchViolationInfo() {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).searchViolationInfo(
                Gson().fromData(
                    CryptoUtils.getInstance()?.encrypt(
                        SpUser.getViolationWord(),
                        BuildConfig.RSA_KEY
                    ), String::class.java
                ),
                Gson().fromData(
                    CryptoUtils.getInstance()?.encrypt(
                        SpUser.getViolationQuestion(),
                        BuildConfig.RSA_KEY
                    ), String::class.java
                ),
                Gson().fromData(
                    CryptoUtils.getInstance()?.encrypt(
                        SpUser.getViolationAnswer(),
                        BuildConfig.RSA_KEY
                    ), String::class.java
                ),
                Gson().fromData(
                    CryptoUtils.getInstance()
                        ?.encrypt(SpUser.getUserInfo().wxId, BuildConfig.RSA_KEY), String::class.java
                )
            ).apply {
            } }, {
                searchViolationInfoResult.setValue(it)
            },
            {
                searchViolationInfoResult.setValue(null)
            },
            {
            }, false
        )
    }
    /**
     * Guards addCashError. While this holds any job, finished or not, the method returns without
     * launching. Only code that sets it back to null lets another addCashErrorTask start.
     */
    var jobError: Job? = null
    fun addCashError(swRewardBean: SwRewardBean, type: Int, isDouble: Boolean, gold: Int) {
        if(jobError != null){
            return
        }
        jobError = viewModelScope.launch {
            addCashErrorTask(type,swRewardBean,this@ChatViewModel, isDouble, gold)
        }
    }

    /**
     * Uses launchOnlyResultBody rather than the Chat variant used by the chat calls. Success hands
     * the body and this view model to publishValidLoginDay. An error posts null and shows errMsg
     * centred.
     */
    fun getValidLoginDay(cashCount: Int) {
        launchOnlyResultBody(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).getValidLoginDay(SpUser.getUserInfo().wxId, SpUser.getToken(), cashCount) }, {
                publishValidLoginDay(it, this@ChatViewModel)
            },
            {
                getValidLoginDayResult.setValue(null)
                ToastUtil.showAtCenter(it.errMsg)
            },
            {
            }, false
        )
    }

    /**
     * Posts the list or null, with a centred error toast, like getValidLoginDay.
     */
    fun getGoldWithdrawalList() {
        launchOnlyResultBody(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).getGoldWithdrawalList(SpUser.getUserInfo().wxId, SpUser.getToken()) }, {
                getGoldWithdrawalListResult.setValue(it)
            },
            {
                getGoldWithdrawalListResult.setValue(null)
                ToastUtil.showAtCenter(it.errMsg)
            },
            {
            }, false
        )
    }

    /**
     * The only call here that passes true as the helper's trailing flag; every other helper call
     * passes false.
     */
    fun getDailyBoxCount() {
        launchOnlyResultBody(
            {
                RetrofitUtils.getService(ChatService::class.java).getBoxCount(SpUser.getUserInfo().wxId, SpUser.getToken()) }, {
                boxInfoResult.setValue(it)
            },
            {
                boxInfoResult.setValue(null)
                ToastUtil.showAtCenter(it.errMsg)
            },
            {
            },true

        )
    }

    /**
     * Builds the login map directly and posts it with OkHttpUtils instead of Retrofit. type copies
     * loginPlatform for values 1 to 5, and no type key is set for any other value. visitorId is
     * added when the stored userId is non-zero, except on platform 3. For example, platform 3 with
     * stored userId 42 sends type 3 and no visitorId.
     */
    fun loginChat(context: Context, entity: ThreePlatformUserInfoEntity) {
        val url = HttpConstant.BASE_URL + "chat/loginByPoint"
        val map: HashMap<String, Any> = HashMap<String, Any>()
        map["appId"] = ConfigManager.getInstance().getAD_ID()
        map["wxId"] = entity.id
        map["name"] = entity.name
        map["imgUrl"] = entity.iconUrl
        when (entity.loginPlatform) {
            1 -> {
                map["type"] = 1
                if (SpUser.getUserInfo().userId != 0L) {
                    map["visitorId"] = SpUser.getUserInfo().userId
                }
            }

            2 -> {
                map["type"] = 2
                if (SpUser.getUserInfo().userId != 0L) {
                    map["visitorId"] = SpUser.getUserInfo().userId
                }
            }

            3 -> map["type"] = 3
            4 -> {
                map["type"] = 4
                if (SpUser.getUserInfo().userId != 0L) {
                    map["visitorId"] = SpUser.getUserInfo().userId
                }
            }

            5 -> {
                map["type"] = 5
                // Platform 5 also sends the stored phone token, with phoneType fixed to "token".
                map["phoneType"] = "token"
                val phoneToken = SpUser.getPhoneToken()
                map["phoneToken"] = phoneToken
                if (SpUser.getUserInfo().userId != 0L) {
                    map["visitorId"] = SpUser.getUserInfo().userId
                }
            }
        }
        map["channel"] = ChannelHelper.getChannel(context)
        // childChannel is sent only when a non-empty sub-channel exists, while channel is always
        // sent.
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
            map["childChannel"] = ChannelHelper.getSubChannel(context)
        }
        map["brand"] = UuidHelper.getDeviceBrand()
        map["model"] = UuidHelper.getDeviceModel()
        map["version"] = UuidHelper.getSystemVersion()
        map["appVersion"] = AppInfoUtils.getVersionCode(context)
        // Receives the map before it is serialized, so any entries it adds are sent with the
        // request.
        CommonUtil.getDeviceCode(context, map)
        val mediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
        // The map is serialized, passed through encryptMap, and serialized again, the same
        // two-step encoding that sendStreamMsg uses for its body.
        OkHttpUtils.postString().url(url).content(
            Gson().toJson(
                CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
            )
        ).mediaType(mediaType).build()
            .execute(object : ClassCallBack<BodyResult<LoginBean>>() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    isLogin.setValue(false)
                }

                // Only resultCode 1 with a non-null body counts as success, and nothing here
                // stores the returned LoginBean. Any other reply shows resultMsg and leaves
                // isLogin unchanged.
                override fun onResponse(response: BodyResult<LoginBean>, id: Int) {
                    if (response.resultCode == 1 && response.resultBody != null) {
                        KLog.e("okh+这边进行写入1了token")
                        isLogin.setValue(true)
                    } else {
                        ToastUtil.show(response.resultMsg)
                    }
                }
            })
    }

    /**
     * Posts the turntable body, or null with a centred error toast.
     */
    fun getTurntableInfo1() {
        launchOnlyResultBody(
            { RetrofitUtils.getService(
                ChatService::class.java
            ).getTurntableInfo1(SpUser.getUserInfo().wxId, SpUser.getToken()) }, {
                turntableInfo1Result.setValue(it)
            },
            {
                turntableInfo1Result.setValue(null)
                ToastUtil.showAtCenter(it.errMsg)
            },
            {
            }, false
        )
    }



    /**
     * Sends the reward fields and the token twice: once plain and once encrypted with RSA_KEY. On
     * success each balance, gold and count field is copied into SpUser before the Pair is posted,
     * so observers find the stored values already updated.
     */
    fun addRedEnvelopeGroupSend(swRewardBean: SwRewardBean) {
        launchOnlyResultBody(
            { RetrofitUtils.getService(
                ChatService::class.java
            ).rewardRedEnvelopeGroup(
                swRewardBean.appId,
                swRewardBean.wxId,
                swRewardBean.isAd,
                swRewardBean.reportKey,
                swRewardBean.token,
                Gson().fromData(
                    CryptoUtils.getInstance()
                        ?.encrypt(swRewardBean.token, BuildConfig.RSA_KEY), String::class.java
                )
            ) }, {
                // A null body throws here, before any value is stored or posted.
                SpUser.setBalance(it!!.balance)
                SpUser.setGold(it!!.gold)
                SpUser.setGold1(it!!.gold1)
                SpUser.setGold2(it!!.gold2)
                SpUser.setGold3(it!!.gold3)
                SpUser.setGold4(it!!.gold4)
                SpUser.setVideoCount(it.videoCount)
                SpUser.setWheelCount(it.wheelCount)
                // Stores videoCount modulo 5. For example, videoCount 12 gives 2, and 10 gives 0.
                SpUser.setDoubleRewardCount(it.videoCount % 5)
                SpUser.setRedPacketVideoTime(it.redCount)
                addRedEnvelopeGroupSendResult.setValue(Pair(it,"redChatInfoBean"))
            },
            {
                ToastUtil.show(it.errMsg)
                addRedEnvelopeGroupSendResult.setValue(Pair(null, "redChatInfoBean"))
            },
            {
            }, false
        )
    }

    fun getLastFeedBackReply() {
    }

    /**
     * Sends only the token. It posts the body on success or null on any error.
     */
    fun getUnPayOrder() {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(
                ChatService::class.java
            ).getUnpayOrder(SpUser.getToken()) }, {
                getUnPayOrderResult.setValue(it)
            },
            {
                getUnPayOrderResult.setValue(null)
            },
            {
            }, false
        )
    }
}
