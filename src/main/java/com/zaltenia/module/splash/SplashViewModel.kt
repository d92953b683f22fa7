/*
 * Runs the splash-screen startup work: it fetches the video config and the open-screen ad, logs
 * the user in against the main server or a separate chat server, loads the AI sound list and fills
 * the sensitive-word dictionaries. The UI hears about outcomes only through the LiveData fields
 * showAdResult, isLogin and isWxLogin. Most other results are written into shared caches (SpUser,
 * SpOpenMoney, SpAiSound, SpSensitiveWord) and static settings (Config, AdConfig). Most requests
 * go through BaseViewModel launch helpers that take a request, success, error and finally handler.
 * The chat login uses an OkHttp callback instead, and the word loaders make blocking calls on new
 * threads and fall back to bundled JSON files when an exception is thrown.
 */
package com.zaltenia.module.splash

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.anythink.core.api.ATSDKUtils
import com.zaltenia.base.MyApplication
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.cache.SpNewUserWelfare
import com.zaltenia.cache.SpOpenMoney
import com.zaltenia.cache.video_config.SpVideoConfig
import com.zaltenia.chatgpt.bean.LoginBean
import com.zaltenia.chatgpt.chache.SpAiSound
import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.core.main.chat.LoginSuccessHandler
import com.zaltenia.chatgpt.util.Base64Util
import com.zaltenia.chatgpt.util.sensitive.SensitiveArrayBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveWordUtil
import com.zaltenia.chatgpt.util.sound.AISoundUtil
import com.zaltenia.config.Config
import com.zaltenia.config.ConfigManager
import com.zaltenia.constant.HttpConstant
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.super_doubling.god_subsidy.GodSubsidyHelper
import com.zaltenia.utils.CommonUtil
import com.zaltenia.utils.DeviceUtils
import com.zaltenia.utils.FilterNetworkFirmIdListHelper
import com.zaltenia.wechat_payment.WechatPaymentHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.AdnAdapter
import com.sw.advertisement.topon.TopOnWaterfallFlowGroupHelper
import com.sw.basiclib.advertisement.cache.SpAdShowTimes
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.cache.SpRetained
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.analysis.ks_event.KsEventEnum
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper
import com.sw.basiclib.analysis.tt_event.TtEventEnum
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.BodyResult
import com.sw.basiclib.entity.DiyAutoRewardBean
import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.http.BaseHttpConfig
import com.sw.basiclib.http.ClassCallBack
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.JsonUtil
import com.sw.basiclib.utils.SwRsaUtil
import com.sw.basiclib.utils.UuidHelper
import com.sw.log.KLog
import com.sw.toast.ToastUtil
import com.zhy.http.okhttp.OkHttpUtils
import java.util.Locale
import kotlin.concurrent.thread
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * Apart from the LiveData outputs, the only state kept per instance is the retry flag; everything
 * else goes to shared caches and static config.
 */
class SplashViewModel : BaseViewModel() {
    //获取开屏广告
    val showAdResult = MutableLiveData<OpenAdBean?>()
    /**
     * Posted true or false at the end of both login and loginChat.
     */
    var isLogin = MutableLiveData<Boolean>()
    /**
     * True only when login fails with code -2, which happens after the stored user info and token
     * are cleared. Any other failure posts false.
     */
    var isWxLogin = MutableLiveData<Boolean>()
    /**
     * Allows a single retry against the alternate hosts for this instance. Once it is false it is
     * never reset, so every later failure goes straight to a null result.
     */
    private var errorTry = true

    /***
     * 获取视频配置
     */
    fun getVideoConfig() {
        // The request and its three handlers are passed by reference, and the helper decides when
        // each one runs. The trailing false is passed through unchanged.
        launchOnlyBean(
            { videoConfigRequest() },
            { ::videoConfigSuccess.invoke(it) },
            {
                ::videoConfigError.invoke(it)
            },
            {
                ::videoConfigFinally.invoke()
            },
            false
        )
    }

    /**
     * 开屏广告
     */
    fun showAd(activity: SplashActivity) {
        // On success, showAdSuccess is called with the activity and this view model, and the
        // function it returns is then applied to the response data.
        launchOnlyData(
            { showAdRequest(activity) },
            { ::showAdSuccess.invoke(activity, this)(it) },
            {
                // 首次请求失败时切换到备用地址重试一次
                if (errorTry
                    && it.code != 1
                    && it.code != 0
                    && it.code != -1
                ) {
                    // Cleared before the recursive call so that the retry can happen only once and
                    // cannot loop.
                    errorTry = false
                    // These base URLs are static fields, so the change applies to every later
                    // request that reads them, not just this one.
                    BaseHttpConfig.BASE_URL = "https://mirror.example/"
                    HttpConstant.BASE_URL = "https://mirror.example/miniapp/"
                    // Must run after both assignments so the rebuilt Retrofit instance picks up
                    // the new base URL.
                    RetrofitUtils.updateRetrofit()
                    showAd(activity)
                } else {
                    // Null tells the splash observer that no ad is coming.
                    showAdResult.value = null
                }
            },
            { ::showAdFinally.invoke() },
            false
        )
    }

    /**
     * 用户注册
     */
    fun login(context: Context, entity: ThreePlatformUserInfoEntity) {
        // Builds the registration map, encrypts the whole map with SwRsaUtil and posts it through
        // SplashService.login.
        launchOnlyResultBody(
            {
                val paramMap = HashMap<String, Any>()
                paramMap["appId"] = ConfigManager.getInstance().getAD_ID()
                paramMap["uid"] = entity.id
                paramMap["unionId"] = entity.id2
                paramMap["name"] = entity.name
                paramMap["imgUrl"] = entity.iconUrl
                // Only platforms 1 and 3 set a type. Any other platform value sends the request
                // with no type field.
                when (entity.loginPlatform) {
                    1 -> {
                        paramMap["type"] = 1
                    }
                    3 -> {
                        paramMap["type"] = 3
                    }
                }
                paramMap["channel"] = ChannelHelper.getChannel(context)
                // The sub-channel is sent only when it is non-empty.
                if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
                    paramMap["childChannel"] = ChannelHelper.getSubChannel(context)
                }
                // Each of these helpers adds its own entries to paramMap in place, so they must
                // run before the encryption below.
                CommonUtil.getDeviceCode(context, paramMap)
                CommonUtil.getRiskControlLoginCode(paramMap)
                CommonUtil.getSwRiskMap(paramMap)
                paramMap["rate"] = ATSDKUtils.getUsdChangeToRmbRate()
                paramMap["accessibility"] = JsonUtil.toJson(
                    DeviceUtils.getAccessibilityList(MyApplication.getInstance().applicationContext)
                )
                RetrofitUtils.getService(SplashService::class.java)
                    .login(SwRsaUtil.encrypt(paramMap))
            },
            {//登录成功
                // The appId in the returned bean is replaced with the local ad ID before the bean
                // is saved.
                it.appId = ConfigManager.getInstance().getAD_ID()
                SpOpenMoney.saveOpenMoney(it.bind)
                // OPEN_MONEY starts from the server's bind value. The two checks below can only
                // change it to true, never back to false.
                Config.OPEN_MONEY =  it.bind
                AdConfig.OPEN_PIG = false

                // The "android" channel always turns OPEN_MONEY on, whatever bind says.
                if (TextUtils.equals("android", ChannelHelper.getChannel())) {
                    SpOpenMoney.saveOpenMoney(true)
                    Config.OPEN_MONEY = true
                }

                // Example: bind is false and switchAqyPosId is true, so OPEN_MONEY becomes true.
                // If the diy auto reward is also on, the reward video ID comes from the first
                // entry of the init config ad list.
                if (!Config.OPEN_MONEY && SpVideoConfig.getVideoConfig().switchAqyPosId) {
                    SpOpenMoney.saveOpenMoney(true)
                    Config.OPEN_MONEY = true
                    // Relies on the first adList entry being a DiyAutoRewardBean whenever
                    // openDiyAutoReward is true.
                    if (SpInitConfig.openDiyAutoReward()) {
                        AdConfig.AQY_REWARD_VIDEO =
                            (SpInitConfig.getInitConfig().adList[0] as DiyAutoRewardBean).posId
                    }
                }


                //存储用户信息
                SpUser.saveUserInfo(it)
                // Saved after saveUserInfo so the union ID from the platform entity is the one
                // that stays stored.
                SpUser.updateUnionId(entity.id2)
                //更新topon自定义信息
                TopOnWaterfallFlowGroupHelper.updateCustomInfo()
                FilterNetworkFirmIdListHelper.updateFilterNetworkFirmIdList()
                // Only the remainder after dividing by 5 is kept; for example, a videoCount of 12
                // stores 2.
                SpUser.setDoubleRewardCount(it.videoCount % 5)
                KLog.e("hhh+" + "这边进行写入1了token")
                // The token is stored in SpUser and also handed to AdnAdapter.
                SpUser.setToken(it.token!!)
                AdnAdapter.getInstance().setToken(it.token)

                AppStoreTfHelper.init(ConfigManager.getInstance().getAD_ID())

                // The welfare flag is set once any reward video has been shown, or while
                // double-reward count is still left.
                if (SpAdShowTimes.getRewardVideoShowTime() > 0 || SpUser.getDoubleRewardCount() > 0) {
                    SpNewUserWelfare.saveWelfare(true)
                }
                GodSubsidyHelper.checkNewTask(context)

                // Retention events are reported only when OPEN_MONEY is on. The if/else chain
                // sends at most one day event, and the next-day check comes first. The 24H event
                // is checked on its own.
                if (Config.OPEN_MONEY) {
                    if (SpRetained.isRegisterSecondDay()) {
                        KsEventReportHelper.apiReport(context, KsEventEnum.RetainedNextDay)
                        TtEventReportHelper.apiReport(context, TtEventEnum.RetainedNextDay)
                        AppStoreTfHelper.reportRetainedNextDay(context)
                    } else if (SpRetained.getRegisterDay() == 2) {
                        KsEventReportHelper.apiReport(context, KsEventEnum.Retained2Day)
                    } else if (SpRetained.getRegisterDay() == 3) {
                        KsEventReportHelper.apiReport(context, KsEventEnum.Retained3Day)
                    } else if (SpRetained.getRegisterDay() == 4) {
                        KsEventReportHelper.apiReport(context, KsEventEnum.Retained4Day)
                    } else if (SpRetained.getRegisterDay() == 5) {
                        KsEventReportHelper.apiReport(context, KsEventEnum.Retained5Day)
                    } else if (SpRetained.getRegisterDay() == 6) {
                        KsEventReportHelper.apiReport(context, KsEventEnum.Retained6Day)
                    } else if (SpRetained.getRegisterDay() == 7) {
                        KsEventReportHelper.apiReport(context, KsEventEnum.Retained7Day)
                    } else if (SpRetained.getRegisterDay() == 14) {
                        KsEventReportHelper.apiReport(context, KsEventEnum.Retained14Day)
                    } else if (SpRetained.getRegisterDay() == 30) {
                        KsEventReportHelper.apiReport(context, KsEventEnum.Retained30Day)
                    }
                    if (SpRetained.isRegister24H()) {
                        KsEventReportHelper.apiReport(context, KsEventEnum.Retained24H)
                    }
                }
                Config.DAILY_COUNT_LIMIT = it.dayLimitTypes

                WechatPaymentHelper.getWechatPaymentConfig()
                // Posted last, so observers see true only after all the caches and config above
                // have been updated.
                isLogin.value = true
            },
            { //登录失败
                isLogin.value = false
                // Code -2 wipes the stored identity and sends the user toward isWxLogin with no
                // toast. Every other code shows errMsg.
                if (it.code == -2) {
                    SpUser.clearUserInfo()
                    SpUser.clearToken()
                    isWxLogin.value = true
                } else {
                    isWxLogin.value = false
                    ToastUtil.showAtCenter(it.errMsg)
                }
            },
            {
                ::loginFinally.invoke()
            },
            false
        )
    }

    /**
     * login 第三方接口
     */
    fun loginChat(context: Context, entity: ThreePlatformUserInfoEntity) {
        // Builds an unencrypted map and posts it to the chat server instead of going through
        // Retrofit.
        val paramMap = HashMap<String, Any>()
        paramMap["appId"] = ConfigManager.getInstance().getAD_ID()
        paramMap["wxId"] = entity.id
        paramMap["name"] = entity.name
        paramMap["imgUrl"] = entity.iconUrl
        // Types 1, 2, 4 and 5 attach visitorId only when the stored userId is non-zero, and type 5
        // also sends the saved phone token. Type 3 sends neither, and any other platform sends no
        // type.
        when (entity.loginPlatform) {
            2 -> {
                paramMap["type"] = 2
                if (SpUser.getUserInfo().userId != 0L) {
                    paramMap["visitorId"] = SpUser.getUserInfo().userId
                }
            }
            1 -> {
                paramMap["type"] = 1
                if (SpUser.getUserInfo().userId != 0L) {
                    paramMap["visitorId"] = SpUser.getUserInfo().userId
                }
            }
            4 -> {//游客
                paramMap["type"] = 4
                if (SpUser.getUserInfo().userId != 0L) {
                    paramMap["visitorId"] = SpUser.getUserInfo().userId
                }
            }
            5 -> {//手机号
                paramMap["type"] = 5
                paramMap["phoneType"] = "token"
                val phoneToken = SpUser.getPhoneToken()
                paramMap["phoneToken"] = phoneToken
                if (SpUser.getUserInfo().userId != 0L) {
                    paramMap["visitorId"] = SpUser.getUserInfo().userId
                }
            }
            3 -> {
                paramMap["type"] = 3
            }

        }

        paramMap["channel"] = ChannelHelper.getChannel(context)
        if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
            paramMap["childChannel"] = ChannelHelper.getSubChannel(context)
        }
        paramMap["brand"] = UuidHelper.getDeviceBrand()
        paramMap["model"] = UuidHelper.getDeviceModel()
        paramMap["version"] = UuidHelper.getSystemVersion()
        paramMap["appVersion"] = AppInfoUtils.getVersionCode(context)
        CommonUtil.getDeviceCode(context, paramMap)
        // This base URL comes from the chat package's HttpConstant, not from the HttpConstant
        // imported at the top.
        val chatUrl = com.zaltenia.chatgpt.http.HttpConstant.BASE_URL + "chat/loginByPoint"

        // The map is turned into JSON, encrypted by encryptMap, and the encrypted result is turned
        // into JSON again to form the body.
        OkHttpUtils.postString()
            .url(chatUrl)
            .content(Gson().toJson(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(paramMap))))
            .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
            .build()
            .execute(object : ClassCallBack<BodyResult<LoginBean>>() {
                // A network or parse error only posts false, with no toast.
                override fun onError(
                    call: Call,
                    e: Exception,
                    id: Int
                ) {
                    //登录失败
                    isLogin.value = false
                }

                // A non-success response shows resultMsg and posts false to isLogin.
                override fun onResponse(response: BodyResult<LoginBean>,
                    id: Int) {
                    // Success needs both resultCode 1 and a non-null body; anything else goes to
                    // the else branch.
                    if (response.resultCode == 1 && response.resultBody != null) {
                        val data = response.resultBody
                        KLog.e("okh+" + "这边进行写入1了token")
                        // Saved as the chat server's login answer is (user, type and limits);
                        // the AdnAdapter token is left as it was.
                        LoginSuccessHandler(context)(data)
                        isLogin.value = true
                    } else {
                        isLogin.value = false
                        ToastUtil.show(response.resultMsg)
                    }
                }
            })

    }

    fun getAiSound() {
        launchOnlyResultBodyChat(
            {
                RetrofitUtils.getService(SplashService::class.java)
                    .getAiSound()
            },
            {
                // Example: a list of 3 sounds initializes AISoundUtil and sets the flag true. A
                // null or empty list sets it false, and so does a failed request.
                val soundCount = it.list?.size
                if (soundCount != null && soundCount > 0) {
                    AISoundUtil.initAiSound(it.list)
                    SpAiSound.setAiSound(true)
                } else {
                    SpAiSound.setAiSound(false)
                }
            },
            {
                SpAiSound.setAiSound(false)
            },
            {

            },
            false
        )
    }

    /**
     * 获取敏感词汇类型配置，失败时读取本地文件
     */
    fun getType2Word(context: Context) {
        // The reply-type word map is fetched from WORD_URL.
        val sensitiveType2 = "${HttpConstant.WORD_URL}static/word/reply.json"
        val requestBuilder = Request.Builder().url(sensitiveType2)
        val request = requestBuilder.build()
        // OkHttp's execute blocks, so the call runs on a new thread, and its results go only to
        // SensitiveWordUtil and SpSensitiveWord.
        thread {
            try {
                // OkHttp does not throw on HTTP error codes, so an error page is still parsed. If
                // that parse fails, control moves to the fallback below.
                val response = OkHttpClient().newCall(request).execute()
                val entity = response.body
                val wordStr = entity?.string()
                // A null body string skips both the network path and the fallback, leaving the
                // type-2 init flag unset.
                if (wordStr != null) {
                    val sensitiveBean = Gson().fromJson(wordStr, SensitiveBean::class.java)

                    // The data field is Base64; once decoded, it is JSON that Gson reads into a
                    // map of word to type.
                    val wordsType2 = Gson().fromJson(
                        Base64Util.decodeBase64(sensitiveBean.data),
                        HashMap::class.java
                    )
                    SensitiveWordUtil.initWordTypeMap(wordsType2 as HashMap<String, String>)
                    SpSensitiveWord.setWordsType2Init(true)

                }


            } catch (e: Exception) {
                // Any exception, including a decode or parse failure, reloads the same structure
                // from the bundled SensitiveReply.json through the same decode steps.
                val fileName = "SensitiveReply.json"
                val sensitiveJsonStr = SensitiveWordUtil.readJson(context, fileName)
                val sensitiveBean = Gson().fromJson(sensitiveJsonStr, SensitiveBean::class.java)

                val wordsType2 = Gson().fromJson(
                    Base64Util.decodeBase64(sensitiveBean.data),
                    HashMap::class.java
                )
                SensitiveWordUtil.initWordTypeMap(wordsType2 as HashMap<String, String>)
                SpSensitiveWord.setWordsType2Init(true)
                e.printStackTrace()
            }
        }
    }

    /**
     * The channel word load is started first on its own thread, and this load then runs on
     * another, so the two finish in no fixed order.
     */
    fun getWord(context: Context) {
        //先请求渠道敏感词
        getChannelWord(context)

        val sensitiveType1 = "${HttpConstant.WORD_URL}static/word/rsaWord.json"
        val requestBuilder = Request.Builder().url(sensitiveType1)
        val request = requestBuilder.build()
        thread {
            try {
                val response = OkHttpClient().newCall(request).execute()
                val entity = response.body
                val wordStr = entity?.string()
                if (wordStr != null) {
                    //一级敏感词
                    val type1: MutableSet<String> = HashSet()
                    //二级敏感词
                    val type2: MutableSet<String> = HashSet()
                    //三级敏感词
                    val type3: MutableSet<String> = HashSet()

                    // The data field is decrypted with CryptoOffsiteUtils. The whole JSON is
                    // lowercased before parsing, so every stored word is lowercase.
                    val sensitiveBean = Gson().fromJson(wordStr, SensitiveBean::class.java)

                    val level1MapJson = CryptoOffsiteUtils.getInstance().decrypt(sensitiveBean.data)
                    val level1Bean = Gson().fromJson(level1MapJson.lowercase(Locale.getDefault()), SensitiveArrayBean::class.java)
                    // Each level goes into a set, so lowercased duplicates collapse; for example,
                    // "Ab" and "aB" both become "ab", leaving a set of size 1.
                    level1Bean.type_1!!.forEach {
                        type1.add(it)
                    }
                    level1Bean.type_2!!.forEach {
                        type2.add(it)
                    }
                    level1Bean.type_3!!.forEach {
                        type3.add(it)
                    }

                    // Levels 1 to 3 are filled before the init flag is set.
                    SensitiveWordUtil.initLevel1(type1)
                    SensitiveWordUtil.initLevel2(type2)
                    SensitiveWordUtil.initLevel3(type3)
                    SpSensitiveWord.setWordsInit(true)
                }
            } catch (e: Exception) {
                // On any exception the bundled SensitiveWord.json goes through the same decrypt,
                // lowercase and split steps.
                val fileName = "SensitiveWord.json"
                val sensitiveJsonStr = SensitiveWordUtil.readJson(context, fileName)
                //一级敏感词
                val type1: MutableSet<String> = HashSet()
                //二级敏感词
                val type2: MutableSet<String> = HashSet()
                //三级敏感词
                val type3: MutableSet<String> = HashSet()
                val sensitiveBean = Gson().fromJson(sensitiveJsonStr, SensitiveBean::class.java)

                val level1MapJson = CryptoOffsiteUtils.getInstance().decrypt(sensitiveBean.data)
                val level1Bean = Gson().fromJson(level1MapJson.lowercase(Locale.getDefault()), SensitiveArrayBean::class.java)
                level1Bean.type_1!!.forEach {
                    type1.add(it)
                }
                level1Bean.type_2!!.forEach {
                    type2.add(it)
                }
                level1Bean.type_3!!.forEach {
                    type3.add(it)
                }

                SensitiveWordUtil.initLevel1(type1)
                SensitiveWordUtil.initLevel2(type2)
                SensitiveWordUtil.initLevel3(type3)
                SpSensitiveWord.setWordsInit(true)

                e.printStackTrace()
            }

        }
    }

    /**
     * Fills only level 4, taking the word list stored under the current channel name.
     */
    private fun getChannelWord(context: Context) {

        val sensitiveType1 = "${HttpConstant.WORD_URL}static/word/channelRsaWord.json"
        val requestBuilder = Request.Builder().url(sensitiveType1)
        val request = requestBuilder.build()
        thread {
            try {
                val response = OkHttpClient().newCall(request).execute()
                val entity = response.body
                val wordStr = entity?.string()
                if (wordStr != null) {
                    //渠道敏感词
                    val type1: MutableSet<String> = HashSet()

                    val sensitiveBean = Gson().fromJson(wordStr, SensitiveBean::class.java)

                    val level1MapJson = CryptoOffsiteUtils.getInstance().decrypt(sensitiveBean.data)

                    // Channel words are keyed by channel name in lowercased JSON, so the channel
                    // is lowercased too. A missing key leaves level 4 unset and does not fall back
                    // to the bundled file.
                    val channel = JSONObject(level1MapJson.lowercase(Locale.getDefault())).optJSONArray(ChannelHelper.getChannel().lowercase(Locale.getDefault()))
                    KLog.e("fuck=decryptWordStr=${level1MapJson.lowercase(Locale.getDefault())}")
                    if (channel != null) {
                        // The JSONArray goes back through Gson as a string list, then into a set
                        // that drops duplicates.
                        val channelWordList: List<String> = Gson().fromJson(channel.toString(), object : TypeToken<List<String>>() {}.type)

                        channelWordList.forEach {
                            type1.add(it)
                        }
                        SensitiveWordUtil.initLevel4(type1)
                    }
                }
            } catch (e: Exception) {
                // The bundled channelRsaWord.json uses the same channel lookup; a missing channel
                // key leaves level 4 unset here too.
                val fileName = "channelRsaWord.json"
                val sensitiveJsonStr = SensitiveWordUtil.readJson(context, fileName)
                //渠道敏感词
                val type1: MutableSet<String> = HashSet()
                val sensitiveBean = Gson().fromJson(sensitiveJsonStr, SensitiveBean::class.java)

                val level1MapJson = CryptoOffsiteUtils.getInstance().decrypt(sensitiveBean.data)
                val channel = JSONObject(level1MapJson.lowercase(Locale.getDefault())).optJSONArray(ChannelHelper.getChannel().lowercase(Locale.getDefault()))
                KLog.e("fuck=decryptWordStr=${level1MapJson.lowercase(Locale.getDefault())}")
                if (channel != null) {
                    val channelWordList: List<String> = Gson().fromJson(channel.toString(), object : TypeToken<List<String>>() {}.type)

                    channelWordList.forEach {
                        type1.add(it)
                    }
                    SensitiveWordUtil.initLevel4(type1)
                }



                e.printStackTrace()
            }

        }
    }
}
