/*
 * Sends the user-center network requests and publishes their outcomes. Each method builds a
 * parameter map and, where the endpoint takes a body, encrypts its JSON with CryptoOffsiteUtils.
 * It then calls a Retrofit service through the base class launch helpers, passing the request
 * block, a success callback, an error callback, an empty block and false. Results land in
 * MutableLiveData fields that observers read: true or false, or the bean or null. login writes the
 * token and the user's quotas into SpUser. Every other method reads SpUser.getToken() when its
 * request block runs, so it uses whatever token is stored at that moment.
 */
package com.zaltenia.chatgpt.core.user

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.core.paint.chat.PaintChatService
import com.zaltenia.chatgpt.core.user.bean.ChatPraiseBean
import com.zaltenia.chatgpt.core.user.bean.ChatPraiseRecordBean
import com.zaltenia.chatgpt.event.RefreshChatEvent
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.config.ConfigManager
import com.zaltenia.utils.CommonUtil
import com.google.gson.Gson
import com.moor.imkf.lib.utils.sharedpreferences.MoorSPUtils
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.basiclib.analysis.bind_platform_info.BindPlatformInfoHelper
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.UuidHelper
import com.sw.log.KLog
import com.sw.toast.ToastUtil

class UserCenterViewModel : BaseViewModel() {

    /**
     * Set to true only after a successful login has written everything into SpUser. It is set to
     * false when the login request fails.
     */
    var isLogin = MutableLiveData<Boolean>()

    /**
     * Holds the Alipay bean on success or null on failure, so an observer must treat null as an
     * error that has already been shown as a toast.
     */
    var getAlipayInfoResult = MutableLiveData<AliLoginInfoBean?>()

    var sendCaptchaResult = MutableLiveData<Boolean>()

    val invitedUserResult = MutableLiveData<Boolean>()

    val getChatPraiseResult = MutableLiveData<ChatPraiseBean?>()
    /**
     * Filled by the same endpoint as getChatPraiseResult. Keeping it separate lets
     * getChatPraiseCopy update its own observers without firing those of the first field.
     */
    val getChatPraiseResultCopy = MutableLiveData<ChatPraiseBean?>()
    val addTryCountByPraiseResult = MutableLiveData<Boolean>()
    val hasChatPraiseRecordResult = MutableLiveData<ChatPraiseRecordBean?>()
    val chatCheckStoreResult = MutableLiveData<Boolean>()
    val chatmigrateToPointResult = MutableLiveData<Boolean>()
    val logoffResult = MutableLiveData<Boolean>()


    /**
     * The code argument is read only for loginPlatform 5; for other platforms it can be any
     * string.
     */
    fun login(context: Context, entity: ThreePlatformUserInfoEntity, code: String) {
        launchOnlyResultBodyChat({
            val params = HashMap<String, Any>()
            params["appId"] = ConfigManager.getInstance().getAD_ID()
            params["wxId"] = entity.id
            params["name"] = entity.name
            params["imgUrl"] = entity.iconUrl
            // Each known platform number is sent as the same type value. For any other number no
            // type key is added at all.
            when (entity.loginPlatform) {
                1 -> {
                    params["type"] = 1
                    // A non-zero stored userId is sent as visitorId so the server can link the
                    // earlier session. For example, platform 2 with stored userId 57 sends type=2
                    // and visitorId=57, while a zero userId omits visitorId.
                    if (SpUser.getUserInfo().userId != 0L) {
                        params["visitorId"] = SpUser.getUserInfo().userId
                    }
                }
                2 -> {
                    params["type"] = 2
                    if (SpUser.getUserInfo().userId != 0L) {
                        params["visitorId"] = SpUser.getUserInfo().userId
                    }
                }
                // Platform 3 never sends visitorId, even when a stored userId exists.
                3 -> {
                    params["type"] = 3
                }
                4 -> {
                    params["type"] = 4
                    if (SpUser.getUserInfo().userId != 0L) {
                        params["visitorId"] = SpUser.getUserInfo().userId
                    }
                }
                5 -> {
                    params["type"] = 5
                    params["phoneType"] = "code"
                    params["code"] = code
                    if (SpUser.getUserInfo().userId != 0L) {
                        params["visitorId"] = SpUser.getUserInfo().userId
                    }
                }
            }
            params["channel"] = ChannelHelper.getChannel(context)
            // childChannel is added only when the sub-channel is non-empty, so an empty value is
            // never sent.
            if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
                params["childChannel"] = ChannelHelper.getSubChannel(context)
            }
            params["brand"] = UuidHelper.getDeviceBrand()
            params["model"] = UuidHelper.getDeviceModel()
            params["version"] = UuidHelper.getSystemVersion()
            params["appVersion"] = AppInfoUtils.getVersionCode(context)
            // Runs on the same map before encryption, so anything it adds to params becomes part
            // of the request body.
            CommonUtil.getDeviceCode(context,params)
            // the verification code is left out of the log
            KLog.e(""+(params - "code"))
            // The whole map, device and channel fields included, is serialized to JSON and
            // encrypted as one payload.
            RetrofitUtils.getService(UserCenterService::class.java)
                .login(CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params)))
        }, {
            // Saves the profile first and then each quota and violation field separately, so later
            // reads from SpUser reflect this response.
            SpUser.saveUserInfo(
                UserInfoEntity(
                    it.wxId, it.name, it.imgUrl, it.appId, it.type,
                    it.wordCount, it.status, it.outDate, it.countLimit, it.userId
                )
            )
            SpUser.setToken(it.token)
            SpUser.setStatus(it.status)
            SpUser.setOutDate(it.outDate)
            SpUser.setWordCount(it.wordCount)
            SpUser.setCountLimit(it.countLimit)
            SpUser.setToolLimit(it.toolLimit)
            SpUser.setAiLimit(it.aiLimit)
            SpUser.setAssistLimit(it.assistLimit)
            SpUser.setDrawLimit(it.drawLimit)
            SpUser.setCallLimit(it.callLimit)
            SpUser.setAlertCount(it.violationCount)
            SpUser.setAlertStartTime(it.violationStartTime)
            SpUser.setAlertEndTime(it.violationEndTime)
            SpUser.setAlertStatus(it.silence)
            SpUser.setPhoneToken(it.phoneToken)
            SpUser.setUserPoint(it.userPoint)
            SpUser.setUserType(it.userType)
            // A type 3 login is stored in SpUser but never recorded as the last login type, so the
            // earlier value stays.
            if (it.type !=3){
                SpUser.setLastLogin(it.type)
            }
            MoorSPUtils.getInstance().put("User_Icon", it.imgUrl, false);
            EventBusHelper.post(RefreshChatEvent())
            // Runs after setToken, so bindInfo receives the token that was just saved rather than
            // an older one.
            BindPlatformInfoHelper.bindInfo(context, SpUser.getToken())
            KLog.e("it.userType=" + it.userType)
            // Set last, so observers of isLogin find SpUser, the icon and the refresh event
            // already in place.
            isLogin.value = true
        }, {
            ToastUtil.show(it.errMsg)
            isLogin.value = false
        }, {}, false)
    }

    /**
     * Exchanges an Alipay authorization code for account info. The result is published only
     * through getAlipayInfoResult.
     */
    fun getAlipayInfo(code: String) {
        launchOnlyResultBodyChat({
            val params = HashMap<String, Any>()
            params["code"] = code
            RetrofitUtils.getService(UserCenterService::class.java)
                .getAlipayInfo(
                    SpUser.getToken(),
                    CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params))
                )
        }, {
            getAlipayInfoResult.value = it
        }, {
            ToastUtil.show(it.errMsg)
            getAlipayInfoResult.value = null
        }, {}, false)
    }

    /**
     * Sends true once the server accepts the request. It sends false and shows the server message
     * otherwise.
     */
    fun sendCaptcha(phone: String) {
        launchNoResultBodyChat({
            val params = HashMap<String, Any>()
            params["phone"] = phone
            RetrofitUtils.getService(UserCenterService::class.java)
                .sendCaptcha(
                    SpUser.getToken(),
                    CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params))
                )
        }, {
            sendCaptchaResult.value = true
        }, {
            ToastUtil.show(it.errMsg)
            sendCaptchaResult.value = false
        }, {}, false)
    }

    /**
     * Uses PaintChatService rather than UserCenterService. A failure only sets false and shows no
     * toast.
     */
    fun invitedUser(inviteCode: String) {
        launchNoResultBodyChat({
            val params = HashMap<String, Any>()
            params["invitedId"] = inviteCode
            RetrofitUtils.getService(PaintChatService::class.java)
                .invitedUser(
                    SpUser.getToken(),
                    CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params))
                )
        }, {
            invitedUserResult.value = true
        }, {
            invitedUserResult.value = false
        }, {}, false)
    }

    /**
        获取聊天页面点赞数
     */
    fun getChatPraise() {
        launchOnlyResultBodyChat({
            RetrofitUtils.getService(UserCenterService::class.java)
                .getChatPraise(
                    SpUser.getToken()
                )
        }, {
            getChatPraiseResult.value = it
        }, {
            getChatPraiseResult.value = null
        }, {}, false)
    }

    /**
     * Makes the same token-only request as getChatPraise but writes to getChatPraiseResultCopy,
     * with null on failure.
     */
    fun getChatPraiseCopy() {
        launchOnlyResultBodyChat({
            RetrofitUtils.getService(UserCenterService::class.java)
                .getChatPraise(
                    SpUser.getToken()
                )
        }, {
            getChatPraiseResultCopy.value = it
        }, {
            getChatPraiseResultCopy.value = null
        }, {}, false)
    }

    /**
        点赞领次数,
     */
    fun addTryCountByPraise(type:Int) {
        // The type value is sent unchanged in the encrypted body. Success is reported only as
        // true, with no count returned to the caller.
        launchNoResultBodyChat({
            val params = HashMap<String, Any>()
            params["type"] = type
            RetrofitUtils.getService(UserCenterService::class.java)
                .addTryCountByPraise(
                    SpUser.getToken(),
                    CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(params))
                )
        }, {
            addTryCountByPraiseResult.value = true
        }, {
            addTryCountByPraiseResult.value = false
        }, {}, false)
    }

    /**
        获取免费次数
     */
    fun getLimitCount() {
        // Publishes no LiveData; callers must read the refreshed limits from SpUser. On failure
        // the stored limits stay unchanged, since the error block is empty.
        launchOnlyResultBodyChat({
            RetrofitUtils.getService(ChatService::class.java)
                .getLimitCount(
                    SpUser.getToken()
                )
        }, {
            // Only these six limits are updated; status, points and violation fields stay as login
            // left them.
            SpUser.setCountLimit(it.countLimit)
            SpUser.setToolLimit(it.toolLimit)
            SpUser.setAiLimit(it.aiLimit)
            SpUser.setAssistLimit(it.assistLimit)
            SpUser.setDrawLimit(it.drawLimit)
            SpUser.setCallLimit(it.callLimit)
        }, {
        }, {}, false)
    }

    /**
        是否有点赞记录
     */
    fun hasChatPraiseRecord() {
        // The record bean is published as is, and null marks a failed request.
        launchOnlyResultBodyChat({
            RetrofitUtils.getService(UserCenterService::class.java)
                .hasChatPraiseRecord(
                    SpUser.getToken()
                )
        }, {
            hasChatPraiseRecordResult.value = it
        }, {
            hasChatPraiseRecordResult.value = null
        }, {}, false)
    }

    /**
     * The request carries only the token. The outcome is reduced to true or false with no message
     * shown.
     */
    fun chatCheckStore() {
        launchNoResultBodyChat({
            RetrofitUtils.getService(UserCenterService::class.java)
                .chatCheckStore(
                    SpUser.getToken()
                )
        }, {
            chatCheckStoreResult.value = true
        }, {
            chatCheckStoreResult.value = false
        }, {}, false)
    }

    /**
     * Calls check_migrateToPoint with just the token and reports the result as true or false in
     * chatmigrateToPointResult.
     */
    fun chatmigrateToPoint() {
        launchNoResultBodyChat({
            RetrofitUtils.getService(UserCenterService::class.java)
                .check_migrateToPoint(
                    SpUser.getToken()
                )
        }, {
            chatmigrateToPointResult.value = true
        }, {
            chatmigrateToPointResult.value = false
        }, {}, false)
    }

    /** Deletes the signed-in account on the server; true once it is gone, else false with the server's message. */
    fun logoff() {
        launchNoResultBodyChat({
            RetrofitUtils.getService(UserCenterService::class.java).logoff(SpUser.getToken())
        }, {
            logoffResult.value = true
        }, {
            ToastUtil.show(it.errMsg)
            logoffResult.value = false
        }, {}, false)
    }
}
