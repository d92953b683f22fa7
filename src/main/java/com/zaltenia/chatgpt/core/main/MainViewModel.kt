/*
 * Loads sensitive-word lists on background threads and makes a set of token-authenticated server
 * calls whose outcomes go to LiveData or to stored flags. Each word loader downloads a JSON body
 * whose data field is encoded, decodes it, and hands the words to SensitiveWordUtil. On any
 * exception it repeats the same parsing on a bundled JSON file of the same role. The server calls
 * go through launchNoResultBodyChat or launchOnlyResultBodyChat, most with the token from SpUser
 * and an encrypted JSON map as the body. Their success and error callbacks set a matching LiveData
 * that the UI reads through a getter, usually a value versus null or true versus false.
 */
package com.zaltenia.chatgpt.core.main

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.bean.CountLimitBean
import com.zaltenia.chatgpt.chache.SpAiSound
import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.core.main.bean.InviteUserBean
import com.zaltenia.chatgpt.core.paint.chat.PaintChatService
import com.zaltenia.chatgpt.core.paint.draw.cache.SpPaintConfig
import com.zaltenia.chatgpt.core.paint.paint.PaintService
import com.zaltenia.chatgpt.core.qrcode.QrCodeService
import com.zaltenia.chatgpt.core.splash.SplashService
import com.zaltenia.chatgpt.core.user.UserCenterService
import com.zaltenia.chatgpt.core.user.bean.ChatPraiseRecordBean
import com.zaltenia.chatgpt.event.LimitCountEvent
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.chatgpt.util.Base64Util
import com.zaltenia.chatgpt.util.sensitive.SensitiveArrayBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveWordUtil
import com.zaltenia.chatgpt.util.sound.AISoundUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.ChannelHelper
import com.sw.log.KLog
import com.sw.toast.ToastUtil
import java.lang.reflect.Type
import java.util.Locale
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Each feature pairs a private MutableLiveData with a getter and a trigger method, so observers
 * must subscribe through the getter before calling the trigger to see the posted result.
 */
class MainViewModel : BaseViewModel() {

    /**
     * 初始化渠道敏感词，网络失败时读取本地文件
     */
    private fun getChannelWord(context: Context) {
        // The request is built here but executed synchronously with execute() inside the thread
        // below, because Android rejects blocking network calls on the main thread.
        val request: Request = Request.Builder()
            .url("https://www.sensitive-words.example/static/word/channelRsaWord.json")
            .build()
        thread {
            try {
                // The body can be null; string() reads the whole payload into memory before
                // parsing.
                val response = OkHttpClient().newCall(request).execute().body
                val wordStr = response?.string()
                if (wordStr != null) {
                    val sensitiveSet = HashSet<String>()

                    // The payload is a wrapper whose data field holds the encrypted word table; it
                    // is decrypted and then lowercased with the default locale, so every key and
                    // word comes out lowercase.
                    val decryptWordBean =
                        Gson().fromJson(wordStr, SensitiveBean::class.java)
                    var decodeWordsArr = decryptWordBean.data
                    //解密
                    decodeWordsArr =
                        CryptoOffsiteUtils.getInstance().decrypt(decodeWordsArr).lowercase(Locale.getDefault())

                    // The channel name is lowercased too, so it matches the lowercased keys;
                    // optJSONArray returns null when the channel has no entry or it is not an
                    // array, and then no level-4 words are loaded.
                    val jsonArray = JSONObject(decodeWordsArr).optJSONArray(ChannelHelper.getChannel().lowercase(Locale.getDefault()))
                    KLog.e("fuck=decryptWordStr=$decodeWordsArr")

                    if (jsonArray != null) {
                        // TypeToken keeps the generic List<String> type at runtime so Gson can
                        // build a typed list from the array text.
                        val listType: Type = object : TypeToken<List<String?>>() {}.type
                        val levels: List<String> = Gson().fromJson(jsonArray.toString(), listType)
                        for (word in levels) {
                            sensitiveSet.add(word)
                        }
                        // Level 4 holds only words for the current channel and is set only when
                        // that channel's array exists.
                        SensitiveWordUtil.initLevel4(sensitiveSet)
                    }

                }
            } catch (e: Exception) {
                //读取本地敏感词
                var wordJson = SensitiveWordUtil.readJson(context, "channelRsaWord.json")
                // Any exception in the block above leads here, including a parse or decrypt
                // failure after a successful download, so a malformed remote body also falls back
                // to the bundled channelRsaWord.json.
                val sensitiveSet = HashSet<String>()
                val decryptWordBean =
                    Gson().fromJson(wordJson, SensitiveBean::class.java)
                var decodeWordsArr = decryptWordBean.data

                //解密
                decodeWordsArr =
                    CryptoOffsiteUtils.getInstance().decrypt(decodeWordsArr).lowercase(Locale.getDefault())

                val jsonArray = JSONObject(decodeWordsArr).optJSONArray(ChannelHelper.getChannel().lowercase(Locale.getDefault()))
                KLog.e("fuck=decryptWordStr=$decodeWordsArr")

                if (jsonArray != null) {
                    val listType: Type = object : TypeToken<List<String?>>() {}.type
                    val levels: List<String> = Gson().fromJson(jsonArray.toString(), listType)
                    for (word in levels) {
                        sensitiveSet.add(word)
                    }
                    SensitiveWordUtil.initLevel4(sensitiveSet)
                }
                // The stack trace is printed only after the local words have been loaded.
                e.printStackTrace()
            }
        }
    }


    /**
     * 初始化敏感词
     * SpSensitiveWord.isWordsInit 是否已经初始化
     */
    fun getWord(context: Context) {

        // The channel words load on their own thread, started before the one below; the two
        // threads run at the same time with no ordering between them.
        getChannelWord(context)

        val request: Request = Request.Builder()
            .url("https://www.sensitive-words.example/static/word/rsaWord.json")
            .build()
        thread {
            try {
                val response = OkHttpClient().newCall(request).execute().body
                val wordStr = response?.string()
                if (wordStr != null) {
                    val sensitiveSet = HashSet<String>()
                    val sensitiveSet2 = HashSet<String>()
                    val sensitiveSet3 = HashSet<String>()

                    val wordsBean =
                        Gson().fromJson(wordStr, SensitiveBean::class.java)
                    // The decrypted, lowercased text is parsed into SensitiveArrayBean, whose
                    // type_1, type_2 and type_3 lists feed the three word levels.
                    val wordsArray = Gson().fromJson(
                        CryptoOffsiteUtils.getInstance().decrypt(wordsBean.data).lowercase(Locale.getDefault()),
                        SensitiveArrayBean::class.java
                    )
                    // The !! on each list throws when a list is missing from the JSON; that
                    // exception is caught below and the bundled SensitiveWord.json is used
                    // instead.
                    for (word in wordsArray.type_1!!) {
                        sensitiveSet.add(word)
                    }
                    for (word in wordsArray.type_2!!) {
                        sensitiveSet2.add(word)
                    }
                    for (word in wordsArray.type_3!!) {
                        sensitiveSet3.add(word)
                    }
                    // type_1 goes to level 1, type_2 to level 2 and type_3 to level 3, one set per
                    // level.
                    SensitiveWordUtil.initLevel1(sensitiveSet)
                    SensitiveWordUtil.initLevel2(sensitiveSet2)
                    SensitiveWordUtil.initLevel3(sensitiveSet3)
                    // The init flag is set only after all three levels are loaded; the fallback
                    // path sets it the same way.
                    SpSensitiveWord.setWordsInit(true)
                }
            } catch (e: Exception) {
                //读取本地敏感词
                var wordJson = SensitiveWordUtil.readJson(context, "SensitiveWord.json")
                // This fallback repeats the remote parsing step for step on the bundled
                // SensitiveWord.json.
                val sensitiveSet = HashSet<String>()
                val sensitiveSet2 = HashSet<String>()
                val sensitiveSet3 = HashSet<String>()
                val wordsBean =
                    Gson().fromJson(wordJson, SensitiveBean::class.java)
                val wordsArray = Gson().fromJson(
                    CryptoOffsiteUtils.getInstance().decrypt(wordsBean.data).lowercase(Locale.getDefault()),
                    SensitiveArrayBean::class.java
                )
                for (word in wordsArray.type_1!!) {
                    sensitiveSet.add(word)
                }
                for (word in wordsArray.type_2!!) {
                    sensitiveSet2.add(word)
                }
                for (word in wordsArray.type_3!!) {
                    sensitiveSet3.add(word)
                }
                SensitiveWordUtil.initLevel1(sensitiveSet)
                SensitiveWordUtil.initLevel2(sensitiveSet2)
                SensitiveWordUtil.initLevel3(sensitiveSet3)
                SpSensitiveWord.setWordsInit(true)
                // As with the channel words, the stack trace is printed after the local lists are
                // in place.
                e.printStackTrace()


            }
        }
    }

    /**
     * 初始化回复敏感词
     * SpSensitiveWord.isWordsType2Init 是否已经初始化
     */
    fun getType2Word(context: Context) {

        val request: Request = Request.Builder()
            .url("https://www.sensitive-words.example/static/word/reply.json")
            .build()
        thread {
            try {

                val response = OkHttpClient().newCall(request).execute().body
                val wordStr = response?.string()
                if (wordStr != null) {
                    val wordMap = Gson().fromJson(
                        wordStr,
                        SensitiveBean::class.java
                    )
                    // The reply list's data field is Base64 text rather than encrypted text, so it
                    // goes through Base64Util instead of CryptoOffsiteUtils; Gson fills a raw
                    // HashMap, and the cast to HashMap<String, String> is unchecked.
                    val wordType2Map: HashMap<String, String> = Gson().fromJson(
                        Base64Util.decodeBase64(wordMap.data),
                        HashMap::class.java
                    ) as HashMap<String, String>
                    SensitiveWordUtil.initWordTypeMap(wordType2Map)
                    // setWordsType2Init runs only after initWordTypeMap has received the map.
                    SpSensitiveWord.setWordsType2Init(true)
                }
            } catch (e: Exception) {
                //本地敏感词
                val wordJson = SensitiveWordUtil.readJson(context, "SensitiveReply.json")
                val wordMap = Gson().fromJson(
                    wordJson,
                    SensitiveBean::class.java
                )
                val wordType2Map: HashMap<String, String> = Gson().fromJson(
                    Base64Util.decodeBase64(wordMap.data),
                    HashMap::class.java
                ) as HashMap<String, String>
                SensitiveWordUtil.initWordTypeMap(wordType2Map)
                SpSensitiveWord.setWordsType2Init(true)
                e.printStackTrace()
            }
        }
    }

    /**
     * 扫描二维码
     */
    private val scanQrResult = MutableLiveData<String?>()
    /**
     * The getter returns the mutable LiveData itself, not a read-only view.
     */
    fun getScanQrResult(): MutableLiveData<String?> = scanQrResult
    /**
     * The QR code goes into a one-entry map such as {"qrcode": code}, which is serialized to JSON,
     * encrypted and sent with the token. On success the same code is posted back; on error null is
     * posted after a toast with the server message.
     */
    fun scanQr(qrcode: String) {
        launchNoResultBodyChat(
            block = {
                val map = HashMap<String, String?>()
                map["qrcode"] = qrcode
                RetrofitUtils.getService(QrCodeService::class.java)
                    .scanQr(SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map)))
            },
            success = {
                ToastUtil.show("扫码成功")
                scanQrResult.value = qrcode
            },
            error = {
                ToastUtil.show(it.errMsg)
                scanQrResult.value = null
            },
            complete = {
            },
            isShowDialog = false
        )
    }

    /**
     * 登录二维码
     */
    private val qrLoginResult = MutableLiveData<Boolean?>()
    fun getQrLoginResult(): MutableLiveData<Boolean?> = qrLoginResult
    /**
     * Sends the same encrypted qrcode map to the login endpoint and posts true on success, or
     * false after a toast on error.
     */
    fun qrLogin(qrcode: String) {
        launchNoResultBodyChat(
            block = {
                val map = HashMap<String, String?>()
                map["qrcode"] = qrcode
                RetrofitUtils.getService(QrCodeService::class.java)
                    .qrLogin(SpUser.getToken(), CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map)))

            },
            success = {
                qrLoginResult.value = true
            },
            error = {
                ToastUtil.show(it.errMsg)
                qrLoginResult.value = false
            },
            complete = {
            },
            isShowDialog = false
        )
    }

    /**
     * 获得ai声音
     */
    fun getAiSound() {
        // Unlike the other calls, this request sends no token.
        launchOnlyResultBodyChat(
            block = {
                RetrofitUtils.getService(SplashService::class.java).getAiSound()
            },
            success = { ai ->
                val sound = ai.list
                if ((ai.list?.size ?: 0) > 0) {
                    // Only a non-empty list turns the sound on. A null list counts as size 0, so
                    // with three entries initAiSound runs and the flag becomes true, while a null
                    // or empty list sets false.
                    AISoundUtil.initAiSound(sound)
                    SpAiSound.setAiSound(true)
                } else {
                    // An empty response and a failed request, handled below, both leave the stored
                    // flag false.
                    SpAiSound.setAiSound(false)
                }
            },
            error = {
                ToastUtil.show(it.errMsg)
                SpAiSound.setAiSound(false)
            },
            complete = {
            },
            isShowDialog = false
        )
    }


    /**
     * 获得次数
     */
    private val getLimitCountResult = MutableLiveData<CountLimitBean?>()

    fun getGetLimitCountResult(): MutableLiveData<CountLimitBean?> = getLimitCountResult
    fun getLimitCount() {
        // The six limits are written to SpUser before LimitCountEvent is posted, so event
        // subscribers that read SpUser see the new values. Errors post null with no toast.
        launchOnlyResultBodyChat(
            block = {
                RetrofitUtils.getService(PaintChatService::class.java)
                    .getLimitCount(SpUser.getToken())

            },
            success = { data ->
                SpUser.setCountLimit(data.countLimit)
                SpUser.setToolLimit(data.toolLimit)
                SpUser.setAiLimit(data.aiLimit)
                SpUser.setAssistLimit(data.assistLimit)
                SpUser.setDrawLimit(data.drawLimit)
                SpUser.setCallLimit(data.callLimit)

                EventBusHelper.post(LimitCountEvent())

                getLimitCountResult.value = data
            },
            error = {
                getLimitCountResult.value = null
            },
            complete = {
            },
            isShowDialog = false
        )
    }

    /**
     * 邀请码
     */
    private val invitedUserResult = MutableLiveData<Boolean?>()

    fun getInvitedUserResult(): MutableLiveData<Boolean?> = invitedUserResult
    /**
     * The invite code is sent under the key invitedId; true means the call succeeded and false
     * covers any error.
     */
    fun invitedUser(inviteCode: String) {
        launchNoResultBodyChat(
            block = {
                val map = HashMap<String, String?>()
                map["invitedId"] = inviteCode
                RetrofitUtils.getService(PaintChatService::class.java)
                    .invitedUser(
                        SpUser.getToken(),
                        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
                    )
            },
            success = {
                invitedUserResult.value = true
            },
            error = {
                invitedUserResult.value = false
            },
            complete = {
            },
            isShowDialog = false
        )
    }

    /**
     * 获取我被邀请人的信息
     */
    private val getInvitedUserInfoResult = MutableLiveData<InviteUserBean?>()

    fun getGetInvitedUserInfoResult(): MutableLiveData<InviteUserBean?> = getInvitedUserInfoResult
    /**
     * The user id is sent encrypted under the key userId, and the parsed InviteUserBean is posted,
     * or null on error.
     */
    fun getInvitedUserInfo(userId: String) {
        launchOnlyResultBodyChat(
            block = {
                val map = HashMap<String, String?>()
                map["userId"] = userId
                RetrofitUtils.getService(PaintChatService::class.java)
                    .getInvitedUserInfo(
                        SpUser.getToken(),
                        CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map))
                    )
            },
            success = { inviteUser ->
                getInvitedUserInfoResult.value = inviteUser
            },
            error = {
                getInvitedUserInfoResult.value = null
            },
            complete = {
            },
            isShowDialog = false
        )
    }

    /**
     * 检测是否评论
     */
    private val chatCheckStoreResult = MutableLiveData<Boolean?>()

    fun getChatCheckStoreResult(): MutableLiveData<Boolean?> = chatCheckStoreResult
    fun chatCheckStore() {
        // Only success or failure of the call matters here: true on success, false on any error,
        // with no response body read.
        launchNoResultBodyChat(
            block = {
                RetrofitUtils.getService(UserCenterService::class.java)
                    .chatCheckStore(SpUser.getToken())
            },
            success = {
                chatCheckStoreResult.value = true
            },
            error = {
                chatCheckStoreResult.value = false
            },
            complete = {
            },
            isShowDialog = false
        )
    }

    /**
     * 是否有评论记录
     */
    private val hasChatPraiseRecordResult = MutableLiveData<ChatPraiseRecordBean?>()

    fun getHasChatPraiseRecordResult(): MutableLiveData<ChatPraiseRecordBean?> =
        hasChatPraiseRecordResult

    fun hasChatPraiseRecord() {
        // The parsed ChatPraiseRecordBean is posted as received; null marks a failed request.
        launchOnlyResultBodyChat(
            block = {
                RetrofitUtils.getService(UserCenterService::class.java)
                    .hasChatPraiseRecord(SpUser.getToken())
            },
            success = {
                hasChatPraiseRecordResult.value = it
            },
            error = {
                hasChatPraiseRecordResult.value = null
            },
            complete = {
            },
            isShowDialog = false
        )
    }


    /**
     * 绘图配置
     */
    fun getPaintConfig() {

        // Each config entry is stored through SpPaintConfig keyed by type and size type; a failed
        // request leaves the stored values unchanged.
        launchOnlyResultBodyChat(
            block = {
                RetrofitUtils.getService(PaintService::class.java)
                    .getPaintConfig(SpUser.getToken())
            },
            success = { it ->

                for (i in it.config!!) {
                    // An entry with no size type is stored under an empty size key, so type "a"
                    // with score 5 is saved as ("a", "", 5).
                    if (i.sizeType == null) {
                        SpPaintConfig.saveScoreConsume(i.type, "", i.score)
                    } else {
                        SpPaintConfig.saveScoreConsume(i.type, i.sizeType, i.score)
                    }
                }
            },
            error = {
            },
            complete = {
            },
            isShowDialog = false
        )
    }
}
