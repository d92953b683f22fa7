/*
 * Runs the chat view model's background work. History rows are written to AiInfoDatabase on one
 * single-parallel lane, and each result is then set on the view model's LiveData. Streamed answer
 * steps update the stored row by chatUUID on a second single-parallel lane. Thin extensions map
 * older call forms onto ChatService and the login endpoints. Stream steps reach the database only
 * through chatDao, which any history task sets, so their writes are skipped until some history
 * task has run.
 */
package com.zaltenia.chatgpt.core.main.chat

import android.content.Context
import com.google.gson.Gson
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.NoBodyResult
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.log.KLog
import com.zaltenia.chatgpt.bean.LoginBean
import com.zaltenia.chatgpt.bean.StreamTextBean
import com.zaltenia.chatgpt.core.main.chat.adapter.ChatAdapter
import com.zaltenia.chatgpt.core.user.UserCenterService
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.data.ChatAiInfoDao
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.zaltenia.chatgpt.event.AnswerLoadingEvent
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.http.ResponseThrowable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import java.util.UUID

// ChatViewModel's top-level tasks: local history in AiInfoDatabase, the streamed answer's steps, login joins.

/** The history store the stream steps write to (they get no context); set by every history task. */
private var chatDao: ChatAiInfoDao? = null

/** One lane, so history writes finish in the order they were asked (a hot question before its prepared answer). */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
private val historyLane = Dispatchers.IO.limitedParallelism(1)

/**
 * Runs block on historyLane against the DAO and remembers that DAO in chatDao for the stream
 * steps. When getInstance or chatAiInfoDao yields null, block is not run and the result is null.
 */
private suspend fun <R> dao(context: Context, block: ChatAiInfoDao.() -> R): R? = withContext(historyLane) {
    AiInfoDatabase.getInstance(context)?.chatAiInfoDao()?.also { chatDao = it }?.block()
}

/**
 * Fills in the owner and row key before writing. A bean without wxId gets the signed-in user's,
 * and an empty chatUUID gets a random UUID, the key updateContent and finish later look the row up
 * by.
 */
private suspend fun insert(context: Context, bean: ChatAIInfoBean) {
    if (bean.wxId == null) bean.wxId = SpUser.getUserInfo().wxId
    if (bean.chatUUID.isEmpty()) bean.chatUUID = UUID.randomUUID().toString()
    dao(context) { insert(bean) }
}

/**
 * Each add task writes first and only then sets the value, so observers see the filled-in wxId and
 * chatUUID. Because value is assigned directly, these tasks must be called on the main thread; dao
 * switches to the lane and back.
 */
suspend fun addAutoUserChatInfoTask(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    insert(context, bean); vm.addUserAutoInfoResult.value = bean
}

suspend fun addAiAutoChatInfoTask(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    insert(context, bean); vm.addAiAutoInfoResult.value = bean
}

/**
 * The delay comes before the write, so both the row and the observer change only after delayMs;
 * with 1500 the update lands 1.5 s later.
 */
suspend fun updateAiAutoInfoTask(delayMs: Long, bean: ChatAIInfoBean, context: Context, vm: ChatViewModel) {
    delay(delayMs); dao(context) { update(bean) }; vm.updateAiAutoInfoResult.value = bean
}

suspend fun addUserChatInfoTask(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    insert(context, bean); vm.addUserInfoResult.value = bean
}

/**
 * Posts true only when deleteLast reports at least one row removed. A missing DAO reads as 0 and
 * posts false.
 */
suspend fun deleteLastAiChatInfoTask(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel) {
    vm.deleteLastAiChatInfoResult.value = (dao(context) { deleteLast(SpUser.getUserInfo().wxId, bean.portraitId) } ?: 0) > 0
}

/** The answer row goes in streaming; its observer starts sendStreamMsg with the conversation. */
suspend fun addAiChatInfoTask(context: Context, bean: ChatAIInfoBean, vm: ChatViewModel, isSensitive: Boolean) {
    // Set before the insert so the row is stored as streaming; streamEnd later calls finish with
    // the same chatUUID.
    bean.isStream = true
    insert(context, bean); vm.addAiInfoResult.value = Pair(bean, isSensitive)
}

/**
 * Writes only; nothing is posted, so no observer hears of this update.
 */
suspend fun updateAiInfoTask(context: Context, bean: ChatAIInfoBean) {
    dao(context) { update(bean) }
}

/**
 * Posts true whether or not any row existed or the DAO was available.
 */
suspend fun deletePortraitChatInfoTask(context: Context, portraitId: Int, vm: ChatViewModel) {
    dao(context) { deleteByPortrait(SpUser.getUserInfo().wxId, portraitId) }
    vm.deletePortraitChatInfoResult.value = true
}

/** Stream steps are written one at a time, in the order they arrived. */
private val streamWrites = Dispatchers.IO.limitedParallelism(1)

/**
 * An empty step skips the database write but is still posted. postValue lets this run off the main
 * thread, and quick steps may be coalesced into the latest one.
 */
private suspend fun streamStep(bean: StreamTextBean, vm: ChatViewModel) {
    if (bean.content.isNotEmpty()) withContext(streamWrites) { chatDao?.updateContent(bean.chatUUID, bean.content) }
    vm.sendStreamMsgResult.postValue(bean)
}

/**
 * Marks the row finished before the loading event and the final post, so observers of either find
 * the stored row complete.
 */
private suspend fun streamEnd(bean: StreamTextBean, vm: ChatViewModel, isSensitive: Boolean) {
    withContext(streamWrites) { chatDao?.finish(bean.chatUUID) }
    EventBusHelper.post(AnswerLoadingEvent(1, false))
    vm.sendStreamMsgFinalResult.postValue(Pair(bean, isSensitive))
}

/**
 * Plain and auto streams share the same steps. Only the final flag differs: the plain end posts
 * isSensitive true, the auto end false.
 */
suspend fun fetchSendStreamMsg(bean: StreamTextBean, vm: ChatViewModel) = streamStep(bean, vm)
suspend fun fetchSendAutoStreamMsg(bean: StreamTextBean, vm: ChatViewModel) = streamStep(bean, vm)
suspend fun fetchSendStreamMsgFinal(bean: StreamTextBean, vm: ChatViewModel) = streamEnd(bean, vm, true)
suspend fun fetchSendAutoStreamMsgFinal(bean: StreamTextBean, vm: ChatViewModel) = streamEnd(bean, vm, false)

/** Reports a stream step that failed (sensitive question). */
fun buildJobAiAutoXingHundredError(encQuestion: String, isSensitive: Boolean, answered: Boolean, job: Job) {
    // Logs only when the job ends with a throwable, cancellation included; a normal completion
    // passes null and logs nothing.
    job.invokeOnCompletion { e -> if (e != null) KLog.e("appchatgpt sensitive stream step failed: $e") }
}

/** Reports a stream step that failed (ordinary question), with the retry count and the answer so far. */
fun buildJobAiAutoXingAppErrorNoVip(encQuestion: String, errorTime: Int, body: RequestBody, revicedChat: String, job: Job) {
    // Logs the length of the answer received so far, not its text.
    job.invokeOnCompletion { e -> if (e != null) KLog.e("appchatgpt stream step failed ($errorTime, ${revicedChat.length} chars): $e") }
}

/** The third-party check failed for another reason than a sensitive word: the question goes on. */
fun keepQuestionAfterCheckError(vm: ChatViewModel, bean: ChatAIInfoBean) {
    // Sets value directly, so this must be called on the main thread.
    vm.thirdPartySensitiveCheckResult.value = bean
}

/** Same, for an answer already shown: it stays. */
fun keepAnswerAfterCheckError(vm: ChatViewModel, context: Context, adapter: ChatAdapter, position: Int) {
    // Only logs; the adapter and the shown row are left as they are.
    KLog.e("appchatgpt answer $position kept after check error")
}

/**
 * The sign-in reply handler, the request run inside a coroutine scope, and a finally callback that
 * is one shared object.
 */
fun loginSuccess(context: Context): (LoginBean) -> Unit = LoginSuccessHandler(context)
/**
 * Each run of the returned lambda builds a new LoginChatRequestLambda and invokes it.
 */
fun loginChatBody(context: Context): suspend CoroutineScope.() -> NoBodyResult = { LoginChatRequestLambda(context)() }
fun loginChatFinally(): () -> Unit = EmptyLoginChatCallback

/** The chat server's sign-in. */
interface LoginService {
    @POST("chat/loginByPoint")
    suspend fun login(@Body body: HashMap<String, Any>): BodyResult<LoginBean>
}

/** Builds the encrypted sign-in body the way LoginRequestLambda does. */
class BaseBodyUtils private constructor(private val context: Context) {
    /**
     * Collects the sign-in fields in plain form, serializes them to JSON, and returns the map
     * CryptoOffsiteUtils.encryptMap builds from that JSON.
     */
    fun getLoginBaseBody(entity: ThreePlatformUserInfoEntity): HashMap<String, Any> {
        val map = HashMap<String, Any>()
        map["appId"] = com.zaltenia.config.ConfigManager.getInstance().AD_ID
        map["wxId"] = entity.id; map["name"] = entity.name; map["imgUrl"] = entity.iconUrl
        map["type"] = entity.loginPlatform
        // For example, platform 1 with a stored userId of 42 adds visitorId 42; platform 3, or a
        // userId of 0, adds none.
        if (entity.loginPlatform != 3 && SpUser.getUserInfo().userId != 0L) map["visitorId"] = SpUser.getUserInfo().userId
        if (entity.loginPlatform == 5) { map["phoneType"] = "token"; map["phoneToken"] = SpUser.getPhoneToken() }
        map["channel"] = com.sw.basiclib.utils.ChannelHelper.getChannel(context)
        // The device fields are added to map here, so this call must come before the JSON step
        // that follows.
        com.zaltenia.utils.CommonUtil.getDeviceCode(context, map)
        return CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
    }

    companion object {
        /**
         * Each call makes a new instance bound to the application context, so no Activity is held.
         */
        @JvmStatic fun getInstance(context: Context) = BaseBodyUtils(context.applicationContext)
    }
}

// ChatService calls in the older argument form ChatViewModel uses, on the declared endpoints.
private fun body(vararg pairs: Pair<String?, Any?>) = hashMapOf(*pairs)

/**
 * Several of these ignore their wxId or token arguments and read the token from SpUser instead;
 * getFeedBackReply passes the given token on.
 */
suspend fun ChatService.getHost(): BodyResult<com.zaltenia.chatgpt.core.main.chat.bean.HotWordBean> = fetchHotWords()
suspend fun ChatService.getCountLimit() = fetchLimitCount()
suspend fun ChatService.thirdPartySensitiveCheck(encContent: String?, type: Int) =
    verifyWord(SpUser.getToken(), body("content" to encContent, "type" to type))
suspend fun ChatService.getFeedBackReply(wxId: String?, token: String?) = getFeedBackReply(token, body("wxId" to wxId))
suspend fun ChatService.sendViolationInfo(content: String, word: String, type: String, wxId: String) =
    sendViolationInfo(SpUser.getToken(), body("content" to content, "word" to word, "type" to type, "wxId" to wxId))
suspend fun ChatService.sendReturnViolationInfo(content: String, word: String, question: String, wxId: String, app: String) =
    sendReturnViolationInfo(SpUser.getToken(), body("content" to content, "word" to word, "question" to question, "wxId" to wxId, "app" to app))
suspend fun ChatService.addMsgCollection(title: String, q: String, a: String, wxId: String?, token: String?, app: String, kind: String) =
    addMsgCollection(token, body("title" to title, "question" to q, "answer" to a, "wxId" to wxId, "app" to app, "type" to kind))
/**
 * All four arguments are ignored; the lambda builds its own request.
 */
suspend fun ChatService.searchViolationInfo(word: String, question: String, answer: String, wxId: String) = SearchViolationInfoLambda()()
/**
 * Goes to UserCenterService, not ChatService; a null token is sent as an empty string.
 */
suspend fun ChatService.addTryCountByPraise(wxId: String?, token: String?, type: Int) =
    RetrofitUtils.getService(UserCenterService::class.java).addTryCountByPraise(token ?: "", hashMapOf("type" to type))

/** The third-party check's refusal code and the token its message carries. */
val ResponseThrowable.errCode: Int get() = code
val ResponseThrowable.token: String get() = errMsg

/** What the red-envelope group reward sends about the ad that paid for it. */
val com.sw.basiclib.entity.SwRewardBean.appId: String get() = com.zaltenia.config.ConfigManager.getInstance().AD_ID
/**
 * These are read from the signed-in user and config each time they are read, not from the reward
 * itself. isAd is always 1, and only reportKey comes from the reward, as its showId.
 */
val com.sw.basiclib.entity.SwRewardBean.wxId: String? get() = SpUser.getUserInfo().wxId
val com.sw.basiclib.entity.SwRewardBean.isAd: Int get() = 1
val com.sw.basiclib.entity.SwRewardBean.reportKey: String? get() = showId
val com.sw.basiclib.entity.SwRewardBean.token: String get() = SpUser.getToken()
