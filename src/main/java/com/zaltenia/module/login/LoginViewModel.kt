/*
 * Sends a third-party login profile to the server and applies the reply to app-wide state. login
 * builds a parameter map from the profile, channel, device, risk-control, exchange-rate, eCPM and
 * accessibility data, runs it through SwRsaUtil.encrypt and posts it via SplashService. On success
 * it sets the money and ad flags, stores the user, token and counters, reports retention events
 * and posts app events before setting isLogin to true. On error it sets isLogin to false and
 * toasts the server message.
 */
package com.zaltenia.module.login

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.anythink.core.api.ATSDKUtils
import com.zaltenia.advertisement.AdManage
import com.zaltenia.base.MyApplication
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.cache.SpOpenMoney
import com.zaltenia.cache.video_config.SpVideoConfig
import com.zaltenia.config.Config
import com.zaltenia.config.ConfigManager
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.LoginStatusEvent
import com.zaltenia.event.MainViewEvent
import com.zaltenia.event.OpenWhiteEvent
import com.zaltenia.http.ResponseThrowable
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.module.splash.SplashService
import com.zaltenia.super_doubling.god_subsidy.GodSubsidyHelper
import com.zaltenia.utils.CommonUtil
import com.zaltenia.utils.DeviceUtils
import com.zaltenia.utils.FilterNetworkFirmIdListHelper
import com.zaltenia.wechat_payment.WechatPaymentHelper
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.AdnAdapter
import com.sw.advertisement.topon.TopOnWaterfallFlowGroupHelper
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.advertisement.cache.SpRetained
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper
import com.sw.basiclib.analysis.ks_event.KsEventEnum
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper
import com.sw.basiclib.analysis.tt_event.TtEventEnum
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.entity.DiyAutoRewardBean
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.JsonUtil
import com.sw.basiclib.utils.SwRsaUtil
import com.sw.log.KLog
import com.sw.toast.ToastUtil

class LoginViewModel : BaseViewModel() {
    /**
     * Observed by LoginActivity, which closes the screen when the value becomes true.
     */
    var isLogin = MutableLiveData<Boolean>()

    /**
     * 账号登录
     */
    fun login(context: Context, entity: ThreePlatformUserInfoEntity) {
        // The first lambda builds and sends the request and returns the call's UserInfoEntity. The
        // second runs with that entity on success, and the third runs with a ResponseThrowable on
        // failure.
        launchOnlyResultBody({
            val map = HashMap<String, Any>()
            map["appId"] = ConfigManager.getInstance().AD_ID
            map["uid"] = entity.id
            map["unionId"] = entity.id2
            map["name"] = entity.name
            map["imgUrl"] = entity.iconUrl
            // Only platform codes 1 and 3 set "type"; any other code sends the request without it.
            when (entity.loginPlatform) {
                1 -> //微信登录
                    map["type"] = 1
                3 -> //qq登录
                    map["type"] = 3
            }
            map["channel"] = ChannelHelper.getChannel(context)
            // "childChannel" is added only when the sub-channel is non-empty, while "channel" is
            // always sent.
            if (!TextUtils.isEmpty(ChannelHelper.getSubChannel(context))) {
                map["childChannel"] = ChannelHelper.getSubChannel(context)
            }
            // These helpers receive the same map before encryption, so anything they put in it is
            // sent with the request.
            CommonUtil.getDeviceCode(context, map)
            //风控联动
            CommonUtil.getRiskControlLoginCode(map)
            //风控完整参数
            CommonUtil.getSwRiskMap(map)
            //汇率
            map["rate"] = ATSDKUtils.getUsdChangeToRmbRate()
            AdManage.getInstance()?.getMaxEcpmMap(map)
            //无障碍列表
            val s: String = JsonUtil.toJson(
                DeviceUtils.getAccessibilityList(
                    MyApplication.getInstance().getApplicationContext()
                )
            )
            map["accessibility"] = s
            val model: SplashService = RetrofitUtils.getService(
                SplashService::class.java
            )
            // Every value passes through SwRsaUtil.encrypt into a String map, so each field must
            // be added before this line.
            val postMap: HashMap<String, String> = SwRsaUtil.encrypt(map)
            model.login(postMap)
        }, { it: UserInfoEntity ->
            //登录成功
            it.appId = ConfigManager.getInstance().AD_ID
            SpOpenMoney.saveOpenMoney(it.bind)
            Config.OPEN_MONEY = it.bind
            AdConfig.OPEN_PIG = false
            // The money flag starts from the server's bind value. It is forced true for channel
            // "android", and otherwise switched on when switchAqyPosId is set. For example,
            // bind=false on another channel with the switch off stays false, so OpenWhiteEvent is
            // posted.
            if (TextUtils.equals("android", ChannelHelper.getChannel())) {
                SpOpenMoney.saveOpenMoney(true)
                Config.OPEN_MONEY = true
            }
            if (!Config.OPEN_MONEY
                && SpVideoConfig.getVideoConfig().switchAqyPosId
            ) {
                //aqy后台开关控制
                SpOpenMoney.saveOpenMoney(true)
                Config.OPEN_MONEY = true
                // With DIY auto-reward on, the first entry of the init config's ad list is read as
                // a DiyAutoRewardBean, and its posId becomes AQY_REWARD_VIDEO.
                if (SpInitConfig.openDiyAutoReward()) {
                    val posId: String =
                        (SpInitConfig.getInitConfig().adList[0] as DiyAutoRewardBean)
                            .posId
                    AdConfig.AQY_REWARD_VIDEO = posId
                }
            }
            if (!Config.OPEN_MONEY) {
                //通知切换app的配置
                EventBusHelper.post(OpenWhiteEvent())
            }
            SpUser.saveUserInfo(it)
            SpUser.updateUnionId(entity.id2)
            TopOnWaterfallFlowGroupHelper.updateCustomInfo()
            FilterNetworkFirmIdListHelper.updateFilterNetworkFirmIdList()
            // Stores the count modulo 5, which stays within 0 to 4 for a non-negative count; for
            // example, videoCount 12 stores 2.
            SpUser.setDoubleRewardCount(it.videoCount % 5)
            KLog.e("hhh+这边进行写入1了token")
            SpUser.setToken(it.token!!)
            AdnAdapter.getInstance().setToken(it.token)
            Config.DAILY_COUNT_LIMIT = it.dayLimitTypes
            //应用商店
            AppStoreTfHelper.init(ConfigManager.getInstance().AD_ID)
            //检测是否有新的任务
            GodSubsidyHelper.checkNewTask(context)
            if (Config.OPEN_MONEY) {
                //次留相关
                if (SpRetained.isRegisterSecondDay()) {
                    KsEventReportHelper.apiReport(context, KsEventEnum.RetainedNextDay)
                    TtEventReportHelper.apiReport(context, TtEventEnum.RetainedNextDay)
                    AppStoreTfHelper.reportRetainedNextDay(context)
                } else {
                    if (SpRetained.getRegisterDay() == 2) {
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
                }
                // Checked apart from the day chain, so the 24-hour event can go out alongside one
                // of the day events.
                if (SpRetained.isRegister24H()) {
                    KsEventReportHelper.apiReport(context, KsEventEnum.Retained24H)
                }
            }
            EventBusHelper.post(MainViewEvent())
            EventBusHelper.post(LoginStatusEvent(true))
            //加载微信支付的配置
            WechatPaymentHelper.getWechatPaymentConfig()
            Config.OPEN_MONEY = false
            // Set last, so LoginActivity reacts only after every step above has run.
            isLogin.setValue(true)
        }, { it: ResponseThrowable ->
            isLogin.setValue(false)
            ToastUtil.showAtCenter(it.errMsg)
        }, {}, false
    )
    }

}
