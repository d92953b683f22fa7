/*
 * Runs the startup screen: a first launch shows the disclaimer, then the flow goes either through
 * the calendar and phone-state permission request or straight to init. init prepares ad and
 * reporting helpers and starts the view-model requests. When showAdResult fires, the relation
 * check decides whether a splash ad is shown. The ad callbacks or a 4-second fallback then call
 * startLogin, which runs at most once. The isLogin result leads to toMain, which may refresh a
 * calendar reminder before it opens MainChatActivity and finishes.
 */
package com.zaltenia.module.splash

import android.Manifest
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.zaltenia.advertisement.AdManage
import com.zaltenia.base.MyApplication
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.cache.SpFirst
import com.zaltenia.cache.SpPermission
import com.zaltenia.cache.SpSetting
import com.zaltenia.chatgpt.util.DeviceUtils
import com.zaltenia.config.Config
import com.zaltenia.config.ConfigManager
import com.zaltenia.http.HttpConfig
import com.zaltenia.http.RetrofitUtils
import com.zaltenia.interface_.SingleListener
import com.zaltenia.module.main.MainChatActivity
import com.zaltenia.module.main.MainViewModel
import com.zaltenia.module.splash.dialog.AskPermissionDialog
import com.zaltenia.module.splash.dialog.DisclaimerDialog
import com.zaltenia.module.splash.dialog.ExitAppTipDialog
import com.zaltenia.service.NotificationService
import com.zaltenia.utils.CalendarEventUtil
import com.zaltenia.utils.DialogHelper
import com.zaltenia.utils.FilterNetworkFirmIdListHelper
import com.fendasz.moku.planet.helper.MokuHelper
import com.lanrotro.umeng.login.ThreePlatformUserInfoEntity
import com.sw.AdnAdapter
import com.sw.advertisement.topon.TopOnWaterfallFlowGroupHelper
import com.sw.basiclib.advertisement.cache.SpRetained
import com.sw.basiclib.advertisement.callback.impl.SplashAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper
import com.sw.basiclib.analysis.appstore.check_relation.CheckRelationHelper
import com.sw.basiclib.analysis.appstore.check_relation.SpCheckRelation
import com.sw.basiclib.analysis.other_cpm_report.OtherCpmReportHelper
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper
import com.sw.basiclib.analysis.show_report_reward.ShowRewardCpmReportHelper
import com.sw.basiclib.analysis.zero_ad_cache_report.ZeroAdCacheReportHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.click_white_pkg.ClickWhitePkgHelper
import com.sw.basiclib.entity.RewardInfoBean
import com.sw.basiclib.utils.DateUtil
import com.sw.log.KLog
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.PermissionUtils
import permissions.dispatcher.RuntimePermissions
import sw.app.R
import sw.app.databinding.ActivitySplashBinding

@RuntimePermissions//开启动态权限申请
class SplashActivity : BaseMvvmActivity<ActivitySplashBinding, SplashViewModel>() {

    /**
     * This is the guard read by the 4-second fallback. Once an ad callback or startLogin sets it,
     * the delayed check does nothing, so startLogin runs only once from that path.
     */
    private var splashAdShow = false
    /**
     * Set by the first startLogin call, so that an ad dismiss, an ad error and the fallback
     * arriving close together still send only one login request and reach toMain once.
     */
    private var loginStarted = false
    /**
     * Read once when the activity is built, before the relation check runs; comparing it with the
     * channel after the check shows whether this launch stored the first channel.
     */
    private var relationChannel: String? = SpCheckRelation.getChannel()
    /**
     * Used both to find and to replace the reminder event in toMain, so events created under any
     * other title are not deleted there.
     */
    private val calendarEventTitle = "有红包待提现"

    /**
     * A first run shows the disclaimer; later runs go through the permission request when
     * SpPermission asks for it, otherwise straight to init.
     */
    override fun initView() {
        if (!SpFirst.getIsKnow()) {
            showDisclaimerDialog()
        } else {
            if (SpPermission.isShowPermission()) {
                preInit()
            } else {
                init()
            }
        }
    }

    override fun initListener() {
    }

    public override fun initResponseListener() {
        super.initResponseListener()

        // Only the arrival of a value matters here, not its content; the HTTP timeout is raised to
        // 30 and Retrofit is rebuilt before the relation check sends its request.
        viewModel.showAdResult.observe(this) {
            HttpConfig.setTIME_OUT(30)
            RetrofitUtils.updateRetrofit()
            HttpConfig.initHttp()
            // isHidden is stored in Config.OPEN_A, and the splash ad is requested only when both
            // that and AdConfig.OPEN_AD are true.
            CheckRelationHelper.checkRelation(this, ConfigManager.getInstance().AD_ID) { isHidden ->
                if (TextUtils.isEmpty(relationChannel) && !TextUtils.isEmpty(SpCheckRelation.getChannel())) {
                    // Runs only when no channel existed before this check and one exists after it.
                    TopOnWaterfallFlowGroupHelper.updateCustomInfo()
                }
                Config.OPEN_A = isHidden
                if (Config.OPEN_A && AdConfig.OPEN_AD) {
                    binding?.flContainer?.postDelayed({
                        if (!splashAdShow) {
                            startLogin()
                        }
                    }, 4000L)
                    // The fallback is posted before the ad is requested, so a slow or silent ad
                    // SDK still reaches startLogin.
                    showSplashAd()
                } else {
                    // With ads hidden or turned off, login starts at once and no fallback is
                    // posted.
                    startLogin()
                }
            }
        }
        // toMain runs whatever the login outcome, so a failed login still leaves the splash
        // screen; only the log line differs.
        viewModel.isLogin.observe(this) {
            if (it) {
                KLog.e("okh__检查登录成功")
            } else {
                KLog.e("okh__检查没有登录成功")
            }
            toMain()
        }
    }

    override fun initResume() {

    }

    /**
     * 开屏广告展示
     */
    private fun showSplashAd() {
        // If AdManage.getInstance() returns null, no ad callback ever arrives and startup depends
        // on the 4-second fallback posted just before this call.
        AdManage.getInstance()?.showSplashAd(this, binding!!.flContainer,
            object : SplashAdCallBackImpls() {
                override fun onAdShow(rewardInfoBean: RewardInfoBean) {
                    super.onAdShow(rewardInfoBean)
                    // Once the ad shows, the fallback is skipped and startup waits for dismiss or
                    // error to call startLogin.
                    splashAdShow = true
                    binding!!.flContainer.removeCallbacks(null)
                }

                // Dismiss and error end the ad phase the same way: the flag stops the fallback,
                // and startLogin ignores any call after the first.
                override fun onAdDismissed() {
                    splashAdShow = true
                    binding?.flContainer?.removeCallbacks(null)
                    startLogin()
                }

                override fun onError(errorMessage: String) {
                    splashAdShow = true
                    binding?.flContainer?.removeCallbacks(null)
                    startLogin()
                }
            })
    }

    /**
     * Reached from the fallback, the ad callbacks or the no-ad branch; setting splashAdShow here
     * also stops a fallback that is still pending.
     */
    private fun startLogin() {
        if (loginStarted) return
        loginStarted = true
        splashAdShow = true
        KLog.e("okh__检查登录")
        // Replays the stored login, which needs uid, name and imgUrl to be non-null in the saved
        // profile.
        if (SpUser.checkLogin()) {//已经登录了
            KLog.e("okh__检查有微信登录登录")
            viewModel.login(
                this, ThreePlatformUserInfoEntity(
                    SpUser.getUserInfo().uid!!,
                    SpUser.getUserInfo().unionId,
                    SpUser.getUserInfo().name!!,
                    SpUser.getUserInfo().imgUrl!!,
                    SpUser.getUserInfo().type
                )
            )
        } else {
            KLog.e("okh__检查没有微信登录，游客登录")
            // A guest login fills the uid slot with the device id and the name slot with a new
            // generated uid, and uses the default avatar and type 3.
            viewModel.loginChat(
                MyApplication.getAppContext(), ThreePlatformUserInfoEntity(
                    DeviceUtils.getDeviceId(MyApplication.getAppContext()),
                    SpUser.getUserInfo().unionId,
                    DeviceUtils.genUid(),
                    ConfigManager.getInstance().DEFAULT_HEAD,
                    3
                )
            )

        }
    }

    private fun toMain() {
        binding!!.flContainer.removeAllViews()
        if (PermissionUtils.hasSelfPermissions(
                this,
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR
            )
        ) {
            // The reminder is rebuilt unless hasEvent returns exactly 1. Any event with the title
            // is deleted and a new one is set one day and eight hours after
            // DateUtil.getBeginTime(); if that is today's midnight, the event lands at 08:00
            // tomorrow.
            if (CalendarEventUtil.hasEvent(this, calendarEventTitle) != 1) {
                CalendarEventUtil.deleteEvent(this, calendarEventTitle)
                val date1 = DateUtil.addDay(DateUtil.getBeginTime(), 1)
                val date = DateUtil.addHour(date1, 8)
                // Below API level N the old event is still deleted, but no new one is added.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CalendarEventUtil.addEvent(
                        this,
                        calendarEventTitle,
                        "今日您有红包待提现哦",
                        date.time,
                        0
                    )
                }
            }
        }
        //跳转到主页
        binding!!.flContainer.visibility = View.GONE
        val intent = Intent(this, MainChatActivity::class.java)
        // Forwards the launch intent's "type" extra, or 0 when it is absent.
        intent.putExtra("type", this.intent.getIntExtra("type", 0))
        startActivity(
            intent
        )
        // Finishing removes the splash screen from the back stack, so Back from the main screen
        // does not return here.
        finish()
    }

    /**
     * The dialog cannot be dismissed with Back. Confirming records acceptance and initializes the
     * SDKs, then goes on like initView's later-run path, except that AskPermissionDialog comes
     * before the permission request.
     */
    fun showDisclaimerDialog() {
        DialogHelper.show(this, DisclaimerDialog().setCanBack(false)
            .setListener(object : DisclaimerDialog.Listener {
                override fun onConfirm() {
                    SpFirst.saveIKnow(true)
                    MyApplication.initSDK()
                    if (SpPermission.isShowPermission()) {
                        DialogHelper.show(
                            this@SplashActivity,
                            AskPermissionDialog().setListener(SingleListener { preInit() })
                        )
                    } else {
                        init()
                    }
                }

                // Declining asks whether to exit; cancelling that dialog reopens the disclaimer,
                // so the user can only accept or leave.
                override fun onCancel() {
                    DialogHelper.show(
                        this@SplashActivity,
                        ExitAppTipDialog().setCanBack(false)
                            .setListener(object : ExitAppTipDialog.Listener {
                                override fun onConfirm() {
                                    finish()
                                }

                                override fun onCancel() {
                                    showDisclaimerDialog()
                                }
                            })
                    )
                }

            })
        )
    }

    override fun initIntentData() {

    }

    override fun initData() {

    }

    override fun getLayout(): Int {
        return R.layout.activity_splash
    }

    override fun useEventBus(): Boolean {
        return false
    }

    /**
     * The request does not block, so the time and flags are saved as soon as the request is made,
     * before the user answers.
     */
    private fun preInit() {
        SplashActivityPermissionsDispatcher.initWithPermissionWithPermissionCheck(this)
        SpPermission.saveShowPermissionTime()
        SpPermission.saveShowPermissionReadPhoneStates(true)
        SpPermission.saveShowPermissionStorage(true)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the generated dispatcher, which then calls initWithPermission,
        // onPermissionDenied or onPermissionNeverAskAgain.
        SplashActivityPermissionsDispatcher.onRequestPermissionsResult(
            this,
            requestCode,
            grantResults
        )
    }

    /**
     * 基本信息申请成功
     */
    @NeedsPermission(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
        Manifest.permission.READ_PHONE_STATE
    )
    fun initWithPermission() {
        init()
    }

    /**
     * Tokens go to the reporting helpers and AdnAdapter only when a login is stored; requestShowAd
     * starts the requests, and the showAdResult observer carries startup on from there.
     */
    private fun init() {
        FilterNetworkFirmIdListHelper.updateFilterNetworkFirmIdList()
        AdManage.getInstance()?.initRewardAutoAd(this)
        MokuHelper.requestPermissions(this)
        if (SpUser.checkLogin()) {
            AppStoreTfHelper.updateToken(SpUser.getToken())
            RewardCpmReportHelper.updateToken(SpUser.getToken())
            ShowRewardCpmReportHelper.updateToken(SpUser.getToken())
            ZeroAdCacheReportHelper.updateToken(SpUser.getToken())
            OtherCpmReportHelper.updateToken(SpUser.getToken())
            AdnAdapter.getInstance().setToken(SpUser.getToken())
        }
        requestShowAd()
        ClickWhitePkgHelper.requestWhitePkg()
        ViewModelProvider(this).get(MainViewModel::class.java).getWaterfallFlowGroup()
        AppStoreTfHelper.bind(this)
        if (SpSetting.getSettingNotify()) {
            startService(Intent(this, NotificationService::class.java))
        }
        // The register time is saved only on the first run that reaches this point, so later
        // launches keep the first value.
        if (!SpRetained.isSaveRegisterTime()) {
            SpRetained.saveRegisterTime()
        }
    }

    private fun requestShowAd() {
        viewModel.showAd(this)
        viewModel.getVideoConfig()
        viewModel.getAiSound()
        viewModel.getWord(this)
        viewModel.getType2Word(this)
    }

    @OnPermissionDenied(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
        Manifest.permission.READ_PHONE_STATE
    )
    /**
     * Denial also continues into init, so startup never waits on these permissions; toMain checks
     * calendar access again before it touches events.
     */
    fun onPermissionDenied() {
        init()
    }

    @OnNeverAskAgain(
        Manifest.permission.READ_CALENDAR,
        Manifest.permission.WRITE_CALENDAR,
        Manifest.permission.READ_PHONE_STATE
    )
    fun onPermissionNeverAskAgain() {
        init()
    }

}
