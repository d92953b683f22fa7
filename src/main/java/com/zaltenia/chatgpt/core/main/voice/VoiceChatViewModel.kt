/*
 * Each public method starts one request through the base class's launch helpers, whose second
 * block handles the result and third the error, and then reports through a LiveData, SpUser or an
 * event-bus post. A spoken reply moves in stages: sendAiVoice or addUserChatInfo fill the shared
 * reply's first segment and post it on a start holder, then sendAiVoiceSplit or
 * sendAiVoiceSplitNew fetch each later segment by advancing fileNum. Only sendAiVoice sets
 * callVoiceType, so addUserChatInfo treats a call as robot only after the opening line has been
 * spoken.
 */
package com.zaltenia.chatgpt.core.main.voice

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.bean.ViolationInfoAlterBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.core.main.voice.bean.VoicePlayBean
import com.zaltenia.chatgpt.core.main.voice.bean.VoiceSceneBean
import com.zaltenia.chatgpt.core.main.voice.bean.VoiceSceneTypeBean
import com.zaltenia.chatgpt.core.main.voice.event.VoiceRequestStateEvent
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.zaltenia.chatgpt.event.LimitCountEvent
import com.zaltenia.chatgpt.http.HttpConstant
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.event.EventBusHelper
import com.zaltenia.module.main.task.bean.AddCashBean
import java.io.File
import java.util.HashMap
import kotlin.concurrent.thread
import kotlinx.coroutines.launch
import okhttp3.Request

/**
 * A voice call's requests: the call limit, the spoken opening line and the portrait's answers (as
 * audio files in the cache folder), the call's records in the local store, word lists, violations
 * and the reward during a call. [voicePlayBean] is the reply the call screen adopts with the first
 * result and shares from then on, so each answer is written into it.
 */
class VoiceChatViewModel : BaseViewModel() {
    /**
     * Pairs the credited reward with the isDouble flag it was requested with; null when the reply
     * has no body.
     */
    private val addCashResult = MutableLiveData<Pair<AddCashBean?, Boolean>?>()
    private val searchViolationInfoResult = MutableLiveData<ViolationInfoAlterBean?>()
    private val getLimitCountFirstResult = MutableLiveData<CountLimitBean?>()
    /**
     * voiceResultStart is posted only by sendAiVoice; voiceResultStartNew by addUserChatInfo and
     * sendAiVoiceNew; each Split holder is posted only by its own sendAiVoiceSplit variant.
     */
    private val voiceResultStart = MutableLiveData<VoicePlayBean?>()
    private val voiceResultStartNew = MutableLiveData<VoicePlayBean?>()
    private val voiceResultSplit = MutableLiveData<VoicePlayBean?>()
    private val voiceResultSplitNew = MutableLiveData<VoicePlayBean?>()
    /**
     * Only ever set to true, and only after the delay in sendAiVoiceSplitSleep.
     */
    private val robotSleep = MutableLiveData<Boolean>()
    val sceneTypeResult = MutableLiveData<VoiceSceneTypeBean?>()
    val sceneListResult = MutableLiveData<VoiceSceneBean?>()

    /**
     * A single instance for the life of the view model, so every start holder posts the same
     * object, and an observer keeping an earlier value sees its fields change when the next result
     * arrives.
     */
    private val voicePlayBean = VoicePlayBean()
    /** The portrait's voice type, as the opening line was asked for. */
    private var callVoiceType = ""
    /**
     * LiveData.setValue must run on the main thread, so the delayed robotSleep update is posted
     * through this handler.
     */
    private val main = Handler(Looper.getMainLooper())

    fun getAddCashResult(): LiveData<Pair<AddCashBean?, Boolean>?> = addCashResult
    fun getSearchViolationInfoResult(): LiveData<ViolationInfoAlterBean?> = searchViolationInfoResult
    fun getGetLimitCountFirstResult(): LiveData<CountLimitBean?> = getLimitCountFirstResult
    fun getVoiceResultStart(): LiveData<VoicePlayBean?> = voiceResultStart
    fun getVoiceResultStartNew(): LiveData<VoicePlayBean?> = voiceResultStartNew
    fun getVoiceResultSplit(): LiveData<VoicePlayBean?> = voiceResultSplit
    fun getVoiceResultSplitNew(): LiveData<VoicePlayBean?> = voiceResultSplitNew
    fun getRobotSleep(): LiveData<Boolean> = robotSleep

    private fun voiceService() = RetrofitUtils.getService(VoiceService::class.java)
    /**
     * The !! turns a null database instance into an immediate NullPointerException.
     */
    private fun dao(ctx: Context) = AiInfoDatabase.getInstance(ctx)!!.voiceChatAiInfoDao()
    /**
     * The pairs become one JSON object through Gson, and the map that encryptMap returns from that
     * string is what the endpoint receives as its body; body("typeId" to 3) starts as
     * {"typeId":3}.
     */
    private fun body(vararg pairs: Pair<String, Any?>): HashMap<String?, Any?> =
        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(mapOf(*pairs)))

    /**
     * The success and error handling live in LoginSuccessHandler and LoginErrorHandler; only the
     * error handler also receives the entity and this view model.
     */
    fun login(context: Context, entity: ThreePlatformUserInfoEntity) {
        launchOnlyResultBodyChat({ requestLogin(entity, context) }, LoginSuccessHandler(context),
            LoginErrorHandler(entity, this, context), {}, false)
    }

    /**
     * Both limit methods save callLimit to SpUser; this one answers through
     * getGetLimitCountFirstResult (null on failure), while getLimitCount posts LimitCountEvent on
     * success and does nothing on failure.
     */
    fun getLimitCountFirst() {
        launchOnlyResultBodyChat({ fetchLimitCountFirst() }, {
            SpUser.setCallLimit(it.callLimit)
            getLimitCountFirstResult.value = it
        }, { getLimitCountFirstResult.value = null }, LimitCountFirstNoOp(), false)
    }

    fun getLimitCount() {
        launchOnlyResultBodyChat({ fetchLimitCount() }, {
            SpUser.setCallLimit(it.callLimit)
            EventBusHelper.post(LimitCountEvent())
        }, {}, LimitCountNoOp(), false)
    }

    fun getSceneType() {
        launchOnlyResultBodyChat({ voiceService().getSceneType(SpUser.getToken()) },
            { sceneTypeResult.value = it }, { sceneTypeResult.value = null }, {}, false)
    }

    /**
     * Failure posts null, which VoiceSceneListFragment shows as an empty list.
     */
    fun getSceneList(typeId: Int) {
        launchOnlyResultBodyChat({ voiceService().getSceneList(SpUser.getToken(), body("typeId" to typeId)) },
            { sceneListResult.value = it }, { sceneListResult.value = null }, {}, false)
    }

    /** Writes a reply's speech to a file of its own in the cache folder. */
    private fun saveAudio(ctx: Context, audio: String): String {
        // nanoTime in the name gives each segment its own file, so segments saved moments apart do
        // not overwrite each other.
        val file = File(ctx.cacheDir, "voice_" + System.nanoTime() + ".wav")
        // Base64.decode throws IllegalArgumentException on malformed input.
        file.writeBytes(Base64.decode(audio, Base64.DEFAULT))
        return file.absolutePath
    }

    /**
     * Speaks [content] as it is (the opening line, or a fixed line after a failure). A "robot"
     * voice is spoken on the device, so no audio is fetched for it.
     */
    fun sendAiVoice(ctx: Context, content: String, voiceType: String, chatId: String) {
        // The callbacks run after the request returns, so they keep the application context rather
        // than the screen passed in.
        val appCtx = ctx.applicationContext
        // Read by addUserChatInfo to decide between on-device speech and server audio for every
        // later answer.
        callVoiceType = voiceType
        voicePlayBean.content = content
        voicePlayBean.voiceType = voiceType
        voicePlayBean.chatId = chatId
        // The opening line is a single segment with fileNum 0, so nextSegment computes next = 1,
        // finds 1 >= 1 and fetches nothing more for it.
        voicePlayBean.listString = arrayListOf(content)
        voicePlayBean.fileNum = 0
        voicePlayBean.state = 1
        // Cleared before the robot check, so a robot opening line goes out with no paths at all.
        voicePlayBean.listPath = ArrayList()
        if (voiceType == "robot") {
            voiceResultStart.value = voicePlayBean
            return
        }
        // Only this request sends chatId alongside the text; the retry and segment requests send
        // content alone.
        launchOnlyResultBodyChat({ voiceService().textToVoice(SpUser.getToken(), body("content" to content, "chatId" to chatId)) }, {
            val path = saveAudio(appCtx, it.audio)
            voicePlayBean.path = path
            voicePlayBean.listPath = arrayListOf(path)
            voicePlayBean.isGetVoice = true
            voiceResultStart.value = voicePlayBean
        }, {
            voicePlayBean.isGetVoice = false
            voiceResultStart.value = voicePlayBean
        }, {}, false)
    }

    /** Asks again for the audio of the answer whose audio failed. */
    fun sendAiVoiceNew(bean: VoicePlayBean, ctx: Context) {
        val appCtx = ctx.applicationContext
        // The text is read from bean, but the new path and flags are written into the shared
        // reply, which is what gets posted.
        launchOnlyResultBodyChat({ voiceService().textToVoice(SpUser.getToken(), body("content" to bean.content)) }, {
            val path = saveAudio(appCtx, it.audio)
            voicePlayBean.path = path
            voicePlayBean.listPath = arrayListOf(path)
            voicePlayBean.isGetVoice = true
            voiceResultStartNew.value = voicePlayBean
        }, {
            voicePlayBean.isGetVoice = false
            voiceResultStartNew.value = voicePlayBean
        }, {}, false)
    }

    /** Fetches the audio of the next segment without audio, if any is left. */
    private fun nextSegment(bean: VoicePlayBean, ctx: Context, result: MutableLiveData<VoicePlayBean?>) {
        // With listString ["a","b","c"] and fileNum 0, next is 1, "b" is fetched, its path is
        // appended and fileNum becomes 1; the next call fetches "c", and once fileNum is 2, next
        // is 3 and the call returns without posting. On failure fileNum stays put, so the
        // following call asks for the same segment again.
        val next = bean.fileNum + 1
        if (next >= bean.listString.size) return
        val appCtx = ctx.applicationContext
        launchOnlyResultBodyChat({ voiceService().textToVoice(SpUser.getToken(), body("content" to bean.listString[next])) }, {
            // The append comes before fileNum advances, so listPath index i holds segment i's
            // audio as long as only one fetch runs at a time.
            bean.listPath.add(saveAudio(appCtx, it.audio))
            bean.fileNum = next
            bean.isGetVoice = true
            result.value = bean
        }, {
            bean.isGetVoice = false
            result.value = bean
        }, {}, false)
    }

    /**
     * For the robot voice nothing is fetched and nothing is posted.
     */
    fun sendAiVoiceSplit(bean: VoicePlayBean, voiceType: String?, ctx: Context) {
        if (voiceType != "robot") nextSegment(bean, ctx, voiceResultSplit)
    }

    fun sendAiVoiceSplitNew(bean: VoicePlayBean, voiceType: String?, ctx: Context) {
        if (voiceType != "robot") nextSegment(bean, ctx, voiceResultSplitNew)
    }

    /** On-device speech waits for more text; it tells the screen to queue what has arrived. */
    fun sendAiVoiceSplitSleep() {
        // Each call posts true once after 500 ms, so two calls within that time produce two posts.
        main.postDelayed({ robotSleep.value = true }, 500)
    }

    /**
     * Every callback is empty, so neither success nor failure is reported.
     */
    fun addTtsRecord(chatId: String) {
        launchNoResultBodyChat({ voiceService().addTtsRecord(SpUser.getToken(), body("chatId" to chatId)) }, {}, {}, {}, false)
    }

    /** The call's first record: the opening line under the call id, labelled with portrait, scene and time. */
    fun addFirstChatInfo(ctx: Context, bean: ChatAIInfoBean) {
        // Stamped with the current user's wxId before the insert, as every record here is.
        bean.wxId = SpUser.getUserInfo().wxId
        dao(ctx).insert(bean)
    }

    /**
     * Stores what the user said under the call id, asks for the portrait's answer and its speech,
     * stores the answer and hands it to the call screen through the shared reply.
     */
    fun addUserChatInfo(ctx: Context, bean: ChatAIInfoBean) {
        val appCtx = ctx.applicationContext
        // Empty unless the context is a VoiceChatActivity.
        val describe = (ctx as? VoiceChatActivity)?.describeStr ?: ""
        // Copied before the request, so the answer is handled with the voice type in force when
        // the question was asked.
        val voiceType = callVoiceType
        bean.wxId = SpUser.getUserInfo().wxId
        bean.isAi = false
        // The user's line is stored before the request, so it stays in the store even when no
        // answer comes.
        dao(appCtx).insert(bean)
        // true is posted here and false on both the success and the error path, so each request
        // produces one true and one false.
        EventBusHelper.post(VoiceRequestStateEvent(true))
        launchOnlyResultBodyChat({
            // The portrait id goes out under the key chatId, and robot tells the server whether
            // speech will be made on the device.
            voiceService().sendAiVoice(SpUser.getToken(), body("question" to bean.question, "describe" to describe,
                "chatId" to bean.portraitId, "robot" to (voiceType == "robot")))
        }, {
            EventBusHelper.post(VoiceRequestStateEvent(false))
            val answer = ChatAIInfoBean(false, 5, 5, bean.portraitId, true, it.content, false, bean.question, true)
            answer.wxId = bean.wxId
            dao(appCtx).insert(answer)
            voicePlayBean.content = it.content
            voicePlayBean.voiceType = voiceType
            // Uses answer.id as it stands after the insert.
            voicePlayBean.chatId = answer.id.toString()
            voicePlayBean.state = 1
            voicePlayBean.fileNum = 0
            // Three cases: robot carries the whole text as one segment; server audio is saved as
            // the first file; an empty audio string posts the text with isGetVoice false.
            if (voiceType == "robot") {
                voicePlayBean.listString = arrayListOf(it.content)
                voicePlayBean.isGetVoice = true
            } else if (it.audio.isNotEmpty()) {
                val path = saveAudio(appCtx, it.audio)
                voicePlayBean.path = path
                voicePlayBean.listPath = arrayListOf(path)
                voicePlayBean.isGetVoice = true
            } else {
                voicePlayBean.isGetVoice = false
            }
            voiceResultStartNew.value = voicePlayBean
        }, {
            EventBusHelper.post(VoiceRequestStateEvent(false))
            ToastUtil.showAtCenter(it.errMsg)
            // State 2 marks the reply as failed.
            voicePlayBean.state = 2
            voiceResultStartNew.value = voicePlayBean
        }, {}, false)
    }

    /** With ads off or after a full stop, the text goes past the server's word check before it is answered. */
    fun thirdPartySensitiveCheck(ctx: Context, bean: ChatAIInfoBean) {
        // Only text the word check accepts reaches addUserChatInfo; a rejection shows the server's
        // message and nothing is stored.
        launchNoResultBodyChat({ RetrofitUtils.getService(ChatService::class.java).verifyWord(SpUser.getToken(), body("content" to bean.question)) },
            { addUserChatInfo(ctx, bean) }, { ToastUtil.showAtCenter(it.errMsg) }, {}, false)
    }

    fun sendViolationInfo(content: String, words: String, level: String) {
        launchOnlyResultBodyChat({
            RetrofitUtils.getService(ChatService::class.java).sendViolationInfo(SpUser.getToken(),
                body("content" to content, "word" to words, "type" to level, "wxId" to SpUser.getUserInfo().wxId))
        }, {
            // The words are saved as the violation question and the level as the violation answer.
            SpUser.setViolationQuestion(words)
            SpUser.setViolationAnswer(level)
        }, {}, {}, false)
    }

    fun searchViolationInfo() {
        launchOnlyResultBodyChat({ RetrofitUtils.getService(ChatService::class.java).searchViolationInfo(SpUser.getToken()) },
            { searchViolationInfoResult.value = it }, { searchViolationInfoResult.value = null }, {}, false)
    }

    fun getWord(context: Context) {
        // Each call starts a new thread that hands the loader the request for
        // static/word/rsaWord.json under BASE_URL.
        thread { WordLoader(Request.Builder().url(HttpConstant.BASE_URL + "static/word/rsaWord.json").build(), context).invoke() }
    }

    fun getType2Word(context: Context) {
        thread { Type2WordLoader(Request.Builder().url(HttpConstant.BASE_URL + "static/word/reply.json").build(), context).invoke() }
    }

    /** Credits the reward of an ad watched during the call (type 1 red packet, 3 double reward). */
    fun addCashError(swRewardBean: SwRewardBean, type: Int, isDouble: Boolean, gold: Int) {
        // Unlike the other methods, this calls the cash service from the com.zaltenia.http package
        // directly in a coroutine, and ExceptionHandle turns any exception into a toast.
        viewModelScope.launch {
            try {
                val reply = com.zaltenia.http.RetrofitUtils.getService(com.zaltenia.module.main.cash.fragment.CashService::class.java)
                    .addCash(SpUser.getToken(), hashMapOf("cpm" to swRewardBean.cpm, "type" to type, "isDouble" to isDouble, "gold" to gold))
                // A reply with a body and isDouble true posts Pair(body, true); a reply without a
                // body posts null.
                addCashResult.value = reply.resultBody?.let { Pair(it, isDouble) }
            } catch (e: Exception) {
                ToastUtil.showAtCenter(com.zaltenia.http.ExceptionHandle.handleException(e).errMsg)
            }
        }
    }
}
