/*
 * Serves the AI-creation screens. Most methods start a request through the inherited launch
 * helpers and publish the result to a LiveData field that the screen observes; on failure most of
 * them publish null or false instead. Three methods download remote word files on plain threads,
 * decrypt them with AppointedCryptoManager, and store the last decrypted entry in UserInfoCache
 * under a fixed key. The streaming path starts at sendAiCreate, which encrypts the prompt into a
 * JSON body and hands it to sendRequest. sendRequest opens a server-sent-events connection and
 * posts chunk, final and error states to private LiveData that getter methods expose. Every launch
 * block sets HttpConfig's timeout to 120 before it builds its call.
 */
package com.zaltenia.chatgpt.core.create

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.bean.StreamResultBean
import com.zaltenia.chatgpt.bean.StreamTextBean
import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.bean.ViolationInfoBean
import com.zaltenia.chatgpt.core.create.bean.CreateDetailBean
import com.zaltenia.chatgpt.core.create.bean.CreateRecordBean
import com.zaltenia.chatgpt.core.main.create.bean.CreateBean
import com.zaltenia.chatgpt.core.main.create.bean.CreateTypeBean
import com.zaltenia.chatgpt.event.LimitCountEvent
import com.zaltenia.chatgpt.http.HttpConstant
import com.zaltenia.chatgpt.http.interceptor.DnsInterceptor
import com.zaltenia.http.HttpConfig
import com.google.gson.Gson
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.BuildConfig
import com.sw.basiclib.analysis.csj_active.AppointedCryptoManager
import com.sw.basiclib.analysis.csj_active.CryptoManager
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.analysis.csj_active.RsaOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoCache
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.ChannelHelper
import com.sw.toast.ToastUtil
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

/**
 * Holds one LiveData per kind of request. The public fields are read directly. The stream,
 * sensitivity-check, collection and violation-search results are private and are reached through
 * getter methods that return the same mutable instance.
 */
class CreateViewModel : BaseViewModel() {

    /**
     * Each of these fields holds the last result of the matching request method. A failure writes
     * null, so observers must treat null as the error case.
     */
    val getAICreateTypeResult: MutableLiveData<CreateTypeBean?> = MutableLiveData()
    val getAICreateListsByTypeResult: MutableLiveData<CreateBean?> = MutableLiveData()
    val getAICreateItemsResult: MutableLiveData<CreateDetailBean?> = MutableLiveData()
    val getUserAICreateListsResult: MutableLiveData<CreateRecordBean?> = MutableLiveData()
    val getDeleteAICreateResult: MutableLiveData<Boolean> = MutableLiveData()
    val sendViolationInfoResult: MutableLiveData<ViolationInfoBean?> = MutableLiveData()

    /**
     * These are the stream states for sendRequest. The listener writes them with postValue because
     * OkHttp runs event-source callbacks on its own threads, not on the main thread.
     */
    private val sendStreamStartResult: MutableLiveData<StreamTextBean?> = MutableLiveData()
    private val sendStreamMsgResult: MutableLiveData<StreamTextBean?> = MutableLiveData()
    private val sendStreamMiddleResult: MutableLiveData<Boolean?> = MutableLiveData()
    /**
     * The pair holds the text to show (or null) and a flag. The flag is true only when a parsed
     * event carries a code other than 200 or 0.
     */
    private val sendStreamFinalResult: MutableLiveData<Pair<StreamTextBean?, Boolean>> = MutableLiveData()
    private val sendStreamErrorResult: MutableLiveData<Boolean> = MutableLiveData()
    private val streamSensitiveCheckResult: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * getLimitCount fills this field after it has copied the same limits into SpUser.
     */
    val getLimitCountResult: MutableLiveData<CountLimitBean?> = MutableLiveData()
    private val addMsgCollectionResult: MutableLiveData<Boolean> = MutableLiveData()
    private val searchViolationInfoResult: MutableLiveData<ViolationInfoAlterBean?> = MutableLiveData()

    /**
     * Runs a blocking call on a new thread, so the caller returns at once and nothing reports
     * completion. The result only appears later in UserInfoCache under list_active.
     */
    private fun getChannelWord(context: Context) {
        val deployRequest = Request.Builder().url("https://www.word-source.example/static/word/channelRsaWord.json").build()
        thread(block = fun() {
            try {
                // execute blocks this worker thread. The call uses the client returned by
                // DnsInterceptor.okHttpClientOption.
                val response: Response = DnsInterceptor().okHttpClientOption().newCall(deployRequest).execute()
                val body: String = response.body!!.string()

                // An empty body, or the literal text null, means there is nothing to store. In
                // that case any value cached by an earlier run stays in place.
                if (TextUtils.isEmpty(body) || body == "null") {
                    return
                }
                val rsaOffsiteUtils = RsaOffsiteUtils(context)
                val manager: CryptoManager = AppointedCryptoManager(rsaOffsiteUtils, context)
                // The decrypted collection is copied into a list, and only its last element is
                // kept as the stored value.
                val encryptedData = manager.getEncryptedData(body)
                val dataList: List<String> = ArrayList(encryptedData)
                val noEscapeData: String = dataList[dataList.size - 1]
                UserInfoCache.set("list_active", noEscapeData)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Also starts getChannelWord, so two threads run in parallel and finish in no fixed order.
     * Each thread writes its own key: word_open here, list_active in the other.
     */
    fun getWord(context: Context) {
        getChannelWord(context)
        val deployRequest = Request.Builder().url("https://www.word-source.example/static/word/rsaWord.json").build()
        thread(block = fun() {
            try {
                val response: Response = DnsInterceptor().okHttpClientOption().newCall(deployRequest).execute()
                val body: String = response.body!!.string()

                if (TextUtils.isEmpty(body) || body == "null") {
                    return
                }
                val rsaOffsiteUtils = RsaOffsiteUtils(context)
                val manager: CryptoManager = AppointedCryptoManager(rsaOffsiteUtils, context)
                val encryptedData = manager.getEncryptedData(body)
                val dataList: List<String> = ArrayList(encryptedData)
                val noEscapeData: String = dataList[dataList.size - 1]
                UserInfoCache.set("word_open", noEscapeData)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Follows the same download, decrypt and store sequence as getWord, but reads reply.json into
     * create_type_2 and does not start the channel fetch.
     */
    fun getType2Word(context: Context) {
        val deployRequest = Request.Builder().url("https://www.word-source.example/static/word/reply.json").build()
        thread(block = fun() {
            try {
                val response: Response = DnsInterceptor().okHttpClientOption().newCall(deployRequest).execute()
                val body: String = response.body!!.string()

                if (TextUtils.isEmpty(body) || body == "null") {
                    return
                }
                val rsaOffsiteUtils = RsaOffsiteUtils(context)
                val manager: CryptoManager = AppointedCryptoManager(rsaOffsiteUtils, context)
                val encryptedData = manager.getEncryptedData(body)
                val dataList: List<String> = ArrayList(encryptedData)
                val noEscapeData: String = dataList[dataList.size - 1]
                UserInfoCache.set("create_type_2", noEscapeData)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * Builds the sign-in parameters from the third-party profile and from build constants,
     * encrypts their JSON with CryptoOffsiteUtils, and sends the result through common.login.
     */
    fun login(context: Context, entity: ThreePlatformUserInfoEntity) {
        launchOnlyResultBodyChat(
            {
                HttpConfig.setTIME_OUT(120)
                val params: MutableMap<String, Any> = HashMap()
                // If filling the map throws, the error is only shown as a toast. The request still
                // goes out with whatever keys were set before the exception.
                try {
                    params["dbId"] = com.sw.basiclib.BuildConfig.DB_ID
                    params["packageName"] = context.packageName
                    params["androidId"] = entity.androidId
                    params["appVersionName"] = com.sw.basiclib.BuildConfig.VERSION_NAME
                    params["appVersionCode"] = "android_" + com.sw.basiclib.BuildConfig.VERSION_CODE
                    params["channelId"] = com.sw.basiclib.BuildConfig.APP_CHANNEL
                    params["brand"] = android.os.Build.BRAND //手机品牌
                    params["phoneModel"] = android.os.Build.DEVICE //手机型号
                    params["phoneOsVersion"] = entity.phoneOsVersion //手机系统版本
                    params["regIp"] = "" //IP地址
                    // Platform id 7 is sent as 6; every other id passes through unchanged.
                    params["platformId"] = if (entity.platformId == 7) 6 else entity.platformId //平台
                    params["thirdToken"] = entity.thirdToken
                    params["thirdAvatar"] = entity.thirdAvatar
                    params["thirdName"] = entity.thirdName
                    params["thirdGender"] = entity.thirdGender
                    params["updateToken"] = 2
                } catch (e: Exception) {
                    ToastUtil.show(e.message)
                }
                common.login(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
            },
            {
                // On success, KEY_IS_PINYIN is set true and the inherited event helper is called
                // with fixed names. On failure, the next block clears the same flag and shows
                // errMsg.
                ToastUtil.show("初始化成功")
                UserInfoCache.set(UserInfoCache.KEY_IS_PINYIN, true)
                event(context, "wxYesch", "wxauthSuccess", "wx")
            },
            {
                ToastUtil.show(it.errMsg)
                UserInfoCache.set(UserInfoCache.KEY_IS_PINYIN, false)
            },
            {
                // When the first-use flag is 1, the local usage limits are seeded with defaults: 3
                // for the count and AI limits, 1 for the other four. getLimitCount later
                // overwrites them with the server's values.
                if (SpUser.getFirstUse() == 1) {
                    SpUser.setCountLimit(3)
                    SpUser.setToolLimit(1)
                    SpUser.setAiLimit(3)
                    SpUser.setAssistLimit(1)
                    SpUser.setDrawLimit(1)
                    SpUser.setCallLimit(1)
                }
            },
            false)
    }

    /**
     * Publishes the list of creation types, or null on failure.
     */
    fun getAICreateTypes() {
        launchOnlyResultBodyChat(
            {
                HttpConfig.setTIME_OUT(120)
                common.getAICreateTypes()
            },
            {
                getAICreateTypeResult.value = it
            },
            {
                getAICreateTypeResult.value = null
            },
            {

            },
            false)
    }

    /**
     * Fetches the entries of one type. Before publishing, it removes entries with a
     * channel-specific title from the result list in place.
     */
    fun getAICreateListsByType(id: Int) {
        launchOnlyResultBodyChat(
            {
                HttpConfig.setTIME_OUT(120)
                common.getAICreateListsByType(id)
            },
            {
                // 部分渠道下隐藏指定标题的条目
                if (TextUtils.equals("oppo", ChannelHelper.getChannel())) {
                    if (it.list != null) {
                        // Walking from the last index down to 0 keeps the remaining indices valid
                        // while removeAt shifts later items left. For example, with titles [A, X,
                        // X] and X hidden, i=2 removes one X and i=1 removes the other, leaving
                        // [A].
                        for (i in it.list.size - 1 downTo 0) {
                            if (TextUtils.equals("论文", it.list[i].title)) {
                                it.list.removeAt(i)
                            }
                        }
                    }
                } else if (TextUtils.equals("huawei", ChannelHelper.getChannel())) {
                    // Only one branch can run, because the channel equals at most one of the two
                    // names. Any other channel publishes the list unchanged.
                    if (it.list != null) {
                        for (i in it.list.size - 1 downTo 0) {
                            if (TextUtils.equals("梦境分析", it.list[i].title)) {
                                it.list.removeAt(i)
                            }
                        }
                    }
                }

                // The edited object itself is published, so observers see the trimmed list.
                getAICreateListsByTypeResult.value = it
            },
            {
                getAICreateListsByTypeResult.value = null
            },
            {

            },
            false)
    }

    /**
     * Publishes the detail of one creation entry by id, or null on failure.
     */
    fun getAICreateItems(id: Int) {
        launchOnlyResultBodyChat(
            {
                HttpConfig.setTIME_OUT(120)
                common.getAICreateItems(id)
            },
            {
                getAICreateItemsResult.value = it
            },
            {
                getAICreateItemsResult.value = null
            },
            {

            },
            false)
    }

    /**
     * page and pageSize are passed to the server as given, with no range check here.
     */
    fun getUserAICreateLists(page: Int, pageSize: Int) {
        launchOnlyResultBodyChat(
            {
                HttpConfig.setTIME_OUT(120)
                common.getUserAICreateLists(page, pageSize)
            },
            {
                getUserAICreateListsResult.value = it
            },
            {
                getUserAICreateListsResult.value = null
            },
            {

            },
            false)
    }

    /**
     * Uses the no-body helper, so success is reported only as true and failure as false. The ids
     * are sent unchanged.
     */
    fun getDeleteAICreate(ids: IntArray) {
        launchNoResultBodyChat(
            {
                HttpConfig.setTIME_OUT(120)
                common.deleteAICreate(ids)
            },
            {
                getDeleteAICreateResult.value = true
            },
            {
                getDeleteAICreateResult.value = false
            },
            {

            },
            false)
    }

    /**
     * Reports a wrong word in some content, tagged with type, after encrypting the parameters the
     * same way as login.
     */
    fun sendViolationInfo(content: String, word: String, type: String) {
        launchOnlyResultBodyChat(
            {
                HttpConfig.setTIME_OUT(120)
                val params: MutableMap<String?, Any?> = HashMap()
                params["dbId"] = BuildConfig.DB_ID
                params["content"] = content
                params["wrongWord"] = word
                params["type"] = type

                common.addViolation(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
            },
            {
                ToastUtil.show("操作成功")
                // Type "1" chains into searchViolationInfo and publishes through
                // searchViolationInfoResult instead. sendViolationInfoResult is not set on that
                // success path.
                if (TextUtils.equals("1", type)) {
                    searchViolationInfo()
                } else {
                    sendViolationInfoResult.value = it
                }
            },
            {
                // A failure publishes null here whatever the type, so for type "1" observers of
                // the search result get nothing.
                sendViolationInfoResult.value = null
            },
            {

            },
            false)
    }

    /**
     * Sends a report with type fixed to "2" and an extra question field. All its result blocks are
     * empty, so callers get no signal of success or failure.
     */
    fun sendReturnViolationInfo(content: String, word: String, question: String) {
        launchNoResultBodyChat(
            {
                HttpConfig.setTIME_OUT(120)
                val params: MutableMap<String?, Any?> = HashMap()
                params["dbId"] = BuildConfig.DB_ID
                params["content"] = content
                params["wrongWord"] = word
                params["question"] = question
                params["type"] = "2"

                chatGpt.sendReturnViolationInfo(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
            },
            {

            },
            {

            },
            {

            },
            false)
    }

    /**
     * Each stream getter returns the live instance, not a copy, so anything holding it can also
     * write to it.
     */
    fun getSendStreamStartResult(): MutableLiveData<StreamTextBean?> {
        return sendStreamStartResult
    }

    fun getSendStreamMsgResult(): MutableLiveData<StreamTextBean?> {
        return sendStreamMsgResult
    }

    fun getSendStreamMiddleResult(): MutableLiveData<Boolean?> {
        return sendStreamMiddleResult
    }

    fun getSendStreamFinalResult(): MutableLiveData<Pair<StreamTextBean?, Boolean>> {
        return sendStreamFinalResult
    }

    fun getSendStreamErrorResult(): MutableLiveData<Boolean> {
        return sendStreamErrorResult
    }

    /**
     * msgType is 2 for a sensitive question and 1 otherwise. That flag also decides, in
     * sendRequest, which LiveData a connection failure goes to.
     */
    fun sendAiCreate(content: String, id: Int, isSensitiveQuestion: Boolean) {
        try {
            val map = HashMap<String, Any>()
            map["content"] = content
            map["id"] = id
            if (isSensitiveQuestion) {
                map["msgType"] = 2
            } else {
                map["msgType"] = 1
            }

            // The body is encoded twice: the map becomes JSON, encryptMap encrypts that JSON, and
            // Gson serialises the encrypted result again as the request body.
            val requestBody: RequestBody = RequestBody.create("application/json; charset=utf-8".toMediaTypeOrNull(), Gson().toJson(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))))

            // errorTime 0 marks the first attempt, which turns on the repeated-character check in
            // sendRequest.
            sendRequest(content, requestBody, isSensitiveQuestion, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The local flags are captured by the listener below and shared by its callbacks. Each call,
     * including the resend started from inside onEvent, gets its own fresh set.
     */
    private fun sendRequest(content: String, requestBody: RequestBody, isSensitiveQuestion: Boolean, errorTime: Int) {
        var hasStarted = false
        var hasMiddle = false
        var hasFinal = false
        var hasError = false
        // hasSent guards the final report. Once it is true, later events, onClosed and onFailure
        // post nothing.
        var hasSent = false
        val request = Request.Builder()
                .url(HttpConstant.BASE_URL_STREAM + "chat/stream/aiCreateHasId")
                .header("Accept", "text/event-stream")
                .addHeader("token", SpUser.getToken())
                .post(requestBody)
                .build()
        var fullText = ""
        var hasStreamed = false
        // Holds the newest characters first and is capped at five.
        val lastFiveChars: MutableList<Char> = ArrayList()
        // One bean is reused for every chunk, so observers receive the same object each time with
        // its text updated.
        val bean = StreamTextBean()
        // msgText is never reassigned here, so the code 0 result carries this initial text.
        var msgText = ""
        // Keeps at most the last 20 received characters and is used only for logging.
        var lastText = ""
        var retryCount = 0
        // A new OkHttpClient is built for every request, with a 120-second connect timeout and
        // 2-minute read and write timeouts. The read timeout limits how long the stream may stay
        // silent between reads.
        val factory = EventSources.createFactory(OkHttpClient.Builder()
                .connectTimeout(120L, TimeUnit.SECONDS)
                .readTimeout(2L, TimeUnit.MINUTES)
                .writeTimeout(2L, TimeUnit.MINUTES)
                .addInterceptor(DnsInterceptor())
                .build())
        // newEventSource starts the connection immediately, and the listener callbacks below drive
        // all further state.
        factory.newEventSource(request, object : EventSourceListener() {
            // onOpen only sets flags and logs; it posts nothing to the LiveData.
            override fun onOpen(eventSource: EventSource, response: Response) {
                Log.d("sendAiCreate", "onOpen")
                if (!hasStarted) {
                    hasStarted = true
                    hasFinal = false
                    hasError = false
                    Log.d("sendAiCreate", "开始约定中")
                }
            }

            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                // A cancelled stream still hands on the events already read; they are dropped.
                if (hasSent) return
                // A chunk that cannot be decrypted or parsed becomes null and is skipped without
                // ending the stream.
                val streamJson: StreamResultBean? = try {
                    Gson().fromJson(CryptoOffsiteUtils.getInstance().decrypt(data), StreamResultBean::class.java)
                } catch (e: Exception) {
                    null
                }
                if (streamJson != null) {
                    // The first parsed chunk, whatever its code, posts true to the middle LiveData
                    // once per request.
                    if (!hasMiddle) {
                        hasMiddle = true
                        hasFinal = false
                        hasError = false
                        Log.d("sendAiCreate", "开始约定中1")
                        sendStreamMiddleResult.postValue(true)
                    }
                } else {
                    return
                }

                when (streamJson.code) {
                    200 -> {
                        if (streamJson.result != null) {
                            // client: is removed from the whole accumulated text after every
                            // append. This also removes the marker when it arrives split across
                            // two chunks.
                            fullText += streamJson.result.usedText
                            fullText = fullText.replace("client:", "")
                            lastText += streamJson.result.usedText
                            // Keeps only the tail: with 23 characters it takes substring(3, 23),
                            // the last 20.
                            if (lastText.length > 20) {
                                lastText = lastText.substring(lastText.length - 20, lastText.length)
                            }
                            Log.d("sendAiCreate", "客户端字符" + fullText.length)
                            Log.d("sendAiCreate", "最后19个字符" + lastText)
                            // bean is marked on the first 200 chunk and its text is refreshed on
                            // every chunk; later posts send that same object again.
                            if (!hasStreamed) {
                                hasStreamed = true
                                bean.isFinish = true
                            }
                            bean.text = fullText
                            // errorTime is 0 on the first request and 1 on a resend; only the
                            // first request runs the character check, and a resend posts every
                            // chunk directly.
                            if (errorTime == 0) {
                                // Trimming to four entries before inserting keeps the buffer at
                                // five. removeLast drops the oldest entry because new characters
                                // go in at index 0.
                                while (lastFiveChars.size >= 5) {
                                    lastFiveChars.removeLast()
                                }
                                // This assumes every 200 chunk carries exactly one character,
                                // because single() throws for any other length.
                                lastFiveChars.add(0, streamJson.result.usedText.single())
                                // Passes unless the buffer holds five of the repeated character;
                                // such a run cancels this stream and starts a fresh request with
                                // errorTime 1.
                                if (List(5) { "重" }.joinToString("") != lastFiveChars.joinToString("")) {
                                    sendStreamMsgResult.postValue(bean)
                                    Log.d("sendAiCreate", "重发重种")
                                } else {
                                    Log.d("sendAiCreate", "业务重发原因:" + lastFiveChars.joinToString(""))
                                    // The stream is cancelled before the resend starts. Setting
                                    // hasSent afterwards makes this listener ignore its own later
                                    // callbacks, so only the new request reports.
                                    eventSource.cancel()
                                    // The resend reuses the same requestBody and passes errorTime
                                    // 1, so each sendAiCreate call resends at most once.
                                    sendRequest(content, requestBody, isSensitiveQuestion, 1)
                                    hasError = true
                                    hasSent = true
                                }
                            } else {
                                sendStreamMsgResult.postValue(bean)
                            }
                        }
                    }
                    0 -> {
                        // Code 0 stops the stream at once and posts the message text with a false
                        // flag. hasSent then suppresses onClosed.
                        sendStreamFinalResult.postValue(Pair(StreamTextBean(msgText, false), false))
                        eventSource.cancel()
                        hasSent = true
                    }
                    else -> {
                        Log.d("sendAiCreate", "结束")
                        // Any other code posts Pair(null, true) once per request. It neither
                        // cancels nor sets hasSent, so a later onClosed can still post the
                        // accumulated text.
                        if (!hasFinal) {
                            hasFinal = true
                            hasError = false
                            sendStreamFinalResult.postValue(Pair(null, true))
                        }
                    }
                }
            }

            // On a normal end of stream, the accumulated text is posted in a new bean with the
            // flag true.
            override fun onClosed(eventSource: EventSource) {
                Log.d("sendAiCreate", "onClosed")
                // hasSent is shared with onFailure and set on a cancel, so a request reports at most
                // one closing or failure result.
                if (!hasSent) {
                    hasSent = true
                    sendStreamFinalResult.postValue(Pair(StreamTextBean(fullText, true), false))
                }
            }

            // A failed connection is reported once. A sensitive question reports through the final
            // LiveData with null text; any other question reports through the error LiveData with
            // false.
            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                Log.d("sendAiCreate", "onFailure")
                // hasError is also set by the resend path, so a failure on a listener that has
                // already resent posts nothing.
                if (!hasError) {
                    hasError = true
                    hasFinal = false
                    Log.d("sendAiCreate", "没有网络")
                    if (!hasSent) {
                        hasSent = true
                        if (isSensitiveQuestion) {
                            sendStreamFinalResult.postValue(Pair(null, false))
                        } else {
                            sendStreamErrorResult.postValue(false)
                        }
                    }
                }
            }
        })
    }

    fun getStreamSensitiveCheckResult(): MutableLiveData<Boolean> {
        return streamSensitiveCheckResult
    }

    /**
     * The check passes its words to chatGpt.streamSensitiveCheck. The LiveData only records
     * whether the call succeeded (true) or failed (false), not any verdict from the server.
     */
    fun streamSensitiveCheck(content: String) {
        launchNoResultBodyChat(
            {
                HttpConfig.setTIME_OUT(120)
                val params: MutableMap<String?, Any?> = HashMap()
                params["word"] = content

                chatGpt.streamSensitiveCheck(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
            },
            {
                streamSensitiveCheckResult.value = true
            },
            {
                streamSensitiveCheckResult.value = false
            },
            {

            },
            false)
    }

    /**
     * The server's limits replace the local ones in SpUser before LimitCountEvent is posted, so
     * subscribers to the event read the new values.
     */
    fun getLimitCount() {
        launchOnlyResultBodyChat(
            {
                HttpConfig.setTIME_OUT(120)
                common.getLimitCount()
            },
            {
                SpUser.setCountLimit(it.countLimit)
                SpUser.setToolLimit(it.toolLimit)
                SpUser.setAiLimit(it.aiLimit)
                SpUser.setAssistLimit(it.assistLimit)
                SpUser.setDrawLimit(it.drawLimit)
                SpUser.setCallLimit(it.callLimit)
                EventBusHelper.post(LimitCountEvent())
                getLimitCountResult.value = it
            },
            {
                getLimitCountResult.value = null
            },
            {

            },
            false)
    }

    fun getAddMsgCollectionResult(): MutableLiveData<Boolean> {
        return addMsgCollectionResult
    }

    /**
     * Saves a question and answer under a title. They are sent as requestContent and
     * responseContent, and a failure also shows the server's errMsg.
     */
    fun addMsgCollection(title: String, question: String, answer: String) {
        launchNoResultBodyChat(
            {
                HttpConfig.setTIME_OUT(120)

                val params: MutableMap<String?, Any?> = HashMap()
                params["dbId"] = BuildConfig.DB_ID
                params["title"] = title
                params["requestContent"] = question
                params["responseContent"] = answer

                common.addMsgCollection(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
            },
            {
                addMsgCollectionResult.value = true
            },
            {
                ToastUtil.show(it.errMsg)
                addMsgCollectionResult.value = false
            },
            {

            },
            false)
    }

    fun getSearchViolationInfoResult(): MutableLiveData<ViolationInfoAlterBean?> {
        return searchViolationInfoResult
    }

    /**
     * Also called from sendViolationInfo after a type "1" report. It publishes null on failure.
     */
    fun searchViolationInfo() {
        launchOnlyResultBodyChat(
            {
                HttpConfig.setTIME_OUT(120)
                chatGpt.searchViolationInfo()
            },
            {
                searchViolationInfoResult.value = it
            },
            {
                searchViolationInfoResult.value = null
            },
            {

            },
            false)
    }
}
