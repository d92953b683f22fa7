/*
 * Hosts the main tabbed screen and drives its background work: it picks a tab set from
 * Config.OPEN_MONEY, walks a first-run guide, and once that guide is done starts a one-second
 * Timer and a sixty-second countdown that poll the view model, request interstitial ads, report
 * zero-ad state and turn cached reward-video ads into subsidy tasks. View-model results come back
 * through LiveData observers, which show reward dialogs, a notification and a popup, or copy
 * account figures into SpUser. EventBus subscribers let other screens switch tabs, rebuild the
 * tabs after login changes and open each guide stage. isMainVisible, set in onResume and onPause,
 * gates most per-second work, so the visible-time counters only advance while this screen is in
 * front.
 */
package com.zaltenia.module.main

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.zaltenia.advertisement.AdManage
import com.zaltenia.advertisement.config.AdConfigManager
import com.zaltenia.base.MyApplication
import com.zaltenia.base.StatusBarHelper
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.cache.SpGuide
import com.zaltenia.cache.SpPopWindow
import com.zaltenia.cache.video_config.SpVideoConfig
import com.zaltenia.config.Config
import com.zaltenia.config.ConfigManager
import com.zaltenia.dialog.ExitDialog
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.GetGoldWithdrawCheckCountEvent
import com.zaltenia.event.LoginStatusEvent
import com.zaltenia.event.MainViewEvent
import com.zaltenia.event.NewUserGuideBagEvent
import com.zaltenia.event.NewUserGuideEvent
import com.zaltenia.event.NewUserGuideRankingEvent
import com.zaltenia.event.OpenWhiteEvent
import com.zaltenia.event.RefreshPoolGoldEvent
import com.zaltenia.event.SwitchMainTabEvent
import com.zaltenia.event.UserAccountEvent
import com.zaltenia.event.VideoControlEvent
import com.zaltenia.event.VideoReadyEvent
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.module.main.cash.adapter.GoldWithDrawAdapter
import com.zaltenia.module.main.cash.bean.GoldWithdrawListBean
import com.zaltenia.module.main.dialog.PlayAppTaskGoldRewardDialog
import com.zaltenia.module.main.tab.MainTabChatHelper
import com.zaltenia.module.main.tab.MainTabWhiteChatdHelper
import com.zaltenia.module.main.task.dialog.GoldRewardDialog
import com.zaltenia.module.main.task.dialog.GoldRewardDoubleDialog
import com.zaltenia.module.record.welfare.ExchangeRecordActivity
import com.zaltenia.module.splash.SplashActivity
import com.zaltenia.module.update.UpdateViewModel
import com.zaltenia.super_doubling.god_subsidy.GodSubsidyHelper
import com.zaltenia.utils.DialogHelper
import com.zaltenia.utils.InviteSchemeHelper
import com.zaltenia.wechat_payment.WechatPaymentHelper
import com.zaltenia.widget.OnFastClickListener
import com.sw.advertisement.topon.TopOnHelper
import com.sw.basiclib.advertisement.base.AdType
import com.sw.basiclib.advertisement.cache.SpAdShowTimes
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.analysis.ks_event.KsEventEnum
import com.sw.basiclib.analysis.ks_event.KsEventReportHelper
import com.sw.basiclib.analysis.tt_event.TtEventEnum
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper
import com.sw.basiclib.analysis.zero_ad_cache_report.ZeroAdCacheReportHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.RewardInfoBean
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.ThreadHelper
import com.sw.basiclib.utils.UserTypeHelper
import com.sw.basiclib.utils.oaid.statistics.OaidStaticHelper
import com.sw.floatwindow.FloatWindow
import com.sw.gather.Gather

import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener

import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sw.app.R
import sw.app.databinding.ActivityMainChatBinding

/**
 * Layout, view model and EventBus registration come from BaseMvvmActivity through the getLayout,
 * useEventBus and init overrides below.
 */
class MainChatActivity : BaseMvvmActivity<ActivityMainChatBinding, MainViewModel>() {

    /**
     * Seconds of visible time counted by the timer task; it paces the zero-ad report (every 15)
     * and the subsidy scan (every 8). It is written on the Timer thread.
     */
    var count = 0
    /**
     * Seconds since the timer started, counted whether or not the screen is visible; it paces
     * getWaterflow.
     */
    var count2 = 0


    /**
     * Checked before an interstitial is requested; while true, the interval counter still resets
     * but no new ad is asked for.
     */
    private var isInsertVisible = false
    /**
     * Set once a cached ad has been turned into a subsidy task; it stops the outer loop over
     * cached ads after the inner loop breaks.
     */
    var forTarget = false

    /**
     * Guards initTimer so the Timer task and the countdown are only set up once per activity, even
     * though both initView and the last guide step call it.
     */
    var init = false
    /**
     * Visible seconds since the last interstitial request, compared with Config.INSERT_TIME.
     */
    private var mInsertTime = 0
    /**
     * The "type" extra this activity was started with; see initPendingIntent for the values acted
     * on.
     */
    private var intentType = 0
    /**
     * Counts down 60 000 ms in 1 000 ms ticks; its onFinish restarts it, so it fires about once a
     * minute.
     */
    private var notificationTimer = CountDownTimerSupport(60000, 1000)
    var aqyTime = SpVideoConfig.getVideoConfig().aqyTime1
    /**
     * Created lazily in initTimer and cancelled and cleared in onDestroy.
     */
    private var mAppTimer: Timer? = null
    private var mAppTimerTask: TimerTask? = null
    /**
     * Registered in initView and unregistered in onDestroy, so its lifetime matches this activity.
     */
    private var allInstallReceiverManager: AllInstallReceiverManager? = null
    override fun getLayout(): Int {
        return R.layout.activity_main_chat
    }

    override fun useEventBus(): Boolean {
        return true
    }

    override fun initIntentData() {

    }

    override fun initResume() {
        // Config.OPEN_MONEY is reset to false on every resume.
        Config.OPEN_MONEY = false
        // The invite code is only looked up for users not yet marked as invited, and only when it
        // parses as an integer, so "123" is sent while "abc" or null is skipped.
        if (!SpUser.getUserInfo().invited) {
            val code = InviteSchemeHelper.getInviteCode()
            if (code != null && code.toIntOrNull() != null) {
                viewModel!!.getShareCodeInfo(code)
            }
        }
        // The record check runs 1.5 s later on the thread ThreadHelper picks, and is skipped once
        // SpUser.getRecord() returns 1.
        ThreadHelper.postDelayOnMSDKThread({
            if (SpUser.getRecord() != 1) {
                viewModel!!.haveRecord()
            }
        }, 1500)
    }

    override fun initData() {
        // The ad SDK is set up before any view-model request or ad call in this screen.
        MyApplication.initAdSdk(MyApplication.getInstance())
        // All three popup flags are cleared each time the screen's data is set up.
        SpPopWindow.setPopRed(false)
        SpPopWindow.setPopGold(false)
        SpPopWindow.setPopLottery(false)
        viewModel!!.getTodayAdCount()
        viewModel!!.getTaskConfig()
        viewModel!!.getAdConfig()
        viewModel!!.getAiSound()
    }

    override fun initView() {
        // The login prompt shows only for logged-out users; the payment config is fetched only for
        // logged-in ones.
        if (!SpUser.checkLogin()) {
            binding!!.tvLogin.visibility = View.VISIBLE
        } else {
            binding!!.tvLogin.visibility = View.GONE
            WechatPaymentHelper.getWechatPaymentConfig()
        }
        val adManage = AdManage.getInstance()
        // The reward auto-ad is set up here and again on every login status change.
        adManage?.initRewardAutoAd(this)
        setTab()
        // Per-second work only starts here when the first-run guide was already finished;
        // otherwise the last guide step starts it.
        if (SpGuide.getGuide()) {
            initTimer()
        }
        if (Config.OPEN_MONEY) {
            KsEventReportHelper.apiReport(this, KsEventEnum.OPEN_APP)
            TtEventReportHelper.apiReport(this, TtEventEnum.OpenApp)
            KsEventReportHelper.apiReport(this, KsEventEnum.ACTIVE)
        }
        // The float window is placed at x 0, y 60; onResume hides it whenever this screen returns
        // to the front.
        FloatWindow.init().setAbsoluteXY(0, 60)
        // The version check is deferred 2.5 s so it does not compete with the rest of screen
        // set-up.
        Handler().postDelayed({
            ViewModelProvider(this).get(
                UpdateViewModel::class.java
            ).getVersionInfo(this@MainChatActivity)
        }, 2500)
        StatusBarHelper.initGradientViewGroup(this, binding!!.flPadding)
        // The type extra the splash hands on is acted on once the screen is set up. A new intent
        // in onNewIntent is handled at once.
        intentType = intent.getIntExtra("type", 0)
        initPendingIntent(intentType)
        // Broadcasts the standard widget-update action so app widgets can refresh.
        sendBroadcast(Intent("android.appwidget.action.APPWIDGET_UPDATE"))
        allInstallReceiverManager = AllInstallReceiverManager(this)
        allInstallReceiverManager!!.registerInstallReceiver()

        OaidStaticHelper.reportOaid(this, ConfigManager.getInstance().getAD_ID())
    }

    /**
     * Acts on the "type" extra: 1 shows a dialog whose confirm button plays a reward video
     * (logged-out users are sent to login instead), 2 opens the exchange record screen, and any
     * other value, including the default 0, does nothing.
     */
    private fun initPendingIntent(intentType: Int) {
        when (intentType) {
            1 -> {
                // A logged-out user only gets the login screen; the dialog is not shown after
                // login from this path.
                if (!SpUser.checkLogin()) {
                    startActivity(LoginActivity::class.java)
                    return
                }
                DialogHelper.show(this,
                    WidgetInDialog().setListener(object : WidgetInDialog.Listener {
                        override fun onConfirm() {
                            val adManage = AdManage.getInstance()
                            // The reward video is asked for with the value 1002 and
                            // PendingIntentRewardCallBack, which receives the ad result for this
                            // activity.
                            adManage?.showRewardVideoAd(
                                this@MainChatActivity,
                                1002,
                                PendingIntentRewardCallBack(this@MainChatActivity)
                            )
                        }
                    }))
            }
            2 -> {
                startActivity(ExchangeRecordActivity::class.java)
            }
            else -> {}
        }
    }

    /**
     * Handles the extra when the running activity is started again, so a tap on the notification
     * acts without recreating the screen.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        initPendingIntent(intent.getIntExtra("type", 0))
    }

    /**
     * Starts the per-second Timer task and the one-minute countdown; it runs once, from initView
     * when the guide is done or from the last guide step.
     */
    fun initTimer() {
        if (init) {
            return
        }
        init = true
        // The Timer is only created when absent; onDestroy cancels it and clears the field.
        if (mAppTimer == null) {
            mAppTimer = Timer()
        }
        // Runs once a second on the Timer's own background thread, not the main thread, and does
        // all paced work from the counters below.
        mAppTimerTask = object : TimerTask() {
            override fun run() {
                // Both visible-time counters only advance while isMainVisible is true, so time
                // spent on other screens does not count.
                if (isMainVisible) {
                    mInsertTime++
                    count += 1
                }
                count2 += 1
                // The subsidy interval counts down one per second and stops at 0; the scan below
                // only runs once it reaches 0 or below.
                if (AdConfig.CURRENT_GOD_SUBSIDY_INTERVAL > 0) {
                    AdConfig.CURRENT_GOD_SUBSIDY_INTERVAL--
                }
                // With count2 at 1, 20, 40, 60 and so on, getWaterflow runs on the first tick and
                // every 20 seconds after it.
                if (count2 == 1 || count2 % 20 == 0) {
                    viewModel!!.getWaterflow()
                }
                // count only advances while the screen is visible, so the report waits for it too.
                if (isMainVisible && count % 15 == 0) {
                    reportZeroAd()
                }
                // Only a positive INSERT_TIME up to mInsertTime passes: with INSERT_TIME 30 an
                // interstitial is requested after 30 visible seconds and the counter restarts; an
                // INSERT_TIME of 0 or below never triggers.
                if (Config.INSERT_TIME in 1..mInsertTime) {
                    mInsertTime = 0
                    if (isInsertVisible) {
                        // The early return also skips the subsidy scan for this tick.
                        return
                    }
                    val adManage = AdManage.getInstance()
                    // The interstitial is requested with the value 2001 and InsertAdCallBack for
                    // this activity.
                    adManage?.showInsertAd(
                        this@MainChatActivity,
                        2001,
                        InsertAdCallBack(this@MainChatActivity)
                    )
                }
                // The subsidy scan needs all of: interval used up, no subsidy dialog showing, the
                // screen visible, a visible count divisible by 8, a non-empty task list and at
                // least one valid cached reward-video ad.
                if (AdConfig.CURRENT_GOD_SUBSIDY_INTERVAL <= 0) {
                    if (!AdConfig.IS_SHOWING_GOD_SUBSIDY_DIALOG && isMainVisible) {
                        if (count % 8 == 0) {
                            if (GodSubsidyHelper.getNewTaskList() != null && GodSubsidyHelper.getNewTaskList().size > 0) {
                                val adInfoList =
                                    ATRewardVideoAutoAd.checkValidAdCaches(AdConfigManager.getInstance().topOnRewardVideo)
                                if (adInfoList != null && adInfoList.size > 0) {
                                    // Reset before each scan so a match found on an earlier tick
                                    // does not stop this one.
                                    forTarget = false
                                    for (i in adInfoList) {
                                        if (forTarget) {
                                            break
                                        }
                                        // Ads whose details Gather cannot read are skipped.
                                        val gatherInfo = Gather.getAdInfo(i) ?: continue
                                        val adName = gatherInfo.appName
                                        val pkgName = gatherInfo.packageName
                                        val corporationName = gatherInfo.corporationName
                                        var packageInfo: PackageInfo? = null
                                        try {
                                            // The lookup throws NameNotFoundException when the
                                            // ad's package is not installed; packageInfo then
                                            // stays null, which is the case that goes on.
                                            packageInfo =
                                                MyApplication.getAppContext().packageManager
                                                    ?.getPackageInfo(pkgName, 0)
                                        } catch (e: PackageManager.NameNotFoundException) {
                                        }
                                        // Only ads whose isApp is not 2 and whose package is not
                                        // already installed are matched against the tasks.
                                        if (gatherInfo.isApp != 2 && packageInfo == null) {
                                            for (bean in GodSubsidyHelper.getNewTaskList()) {
                                                var isInstalled = false
                                                // When the ad carries no package name, a task whose
                                                // own package is already installed is skipped, so a
                                                // task is not offered for an installed app.
                                                if ((pkgName == null || TextUtils.isEmpty(pkgName)) && !TextUtils.isEmpty(
                                                        bean.pkg
                                                    )
                                                ) {
                                                    try {
                                                        val pack =
                                                            MyApplication.getAppContext().packageManager
                                                                ?.getPackageInfo(
                                                                    bean.pkg,
                                                                    0
                                                                )
                                                        if (pack != null) {
                                                            isInstalled = true
                                                        }
                                                    } catch (e: PackageManager.NameNotFoundException) {
                                                    }
                                                }
                                                if (isInstalled) {
                                                    continue
                                                }
                                                // isMatch only turns true when the task sets at
                                                // least one of app name, corporation or package; a
                                                // task with none of them never matches.
                                                var isMatch = false
                                                // A set app name or corporation must equal the ad's
                                                // value or the task is skipped at once.
                                                if (bean.appName != null && !TextUtils.isEmpty(
                                                        bean.appName
                                                    )
                                                ) {
                                                    isMatch = TextUtils.equals(adName, bean.appName)
                                                    if (!isMatch) {
                                                        continue
                                                    }
                                                }
                                                if (bean.corporationName != null && !TextUtils.isEmpty(
                                                        bean.corporationName
                                                    )
                                                ) {
                                                    isMatch = TextUtils.equals(
                                                        corporationName,
                                                        bean.corporationName
                                                    )
                                                    if (!isMatch) {
                                                        continue
                                                    }
                                                }
                                                // When the task sets a package, that comparison
                                                // alone decides the result: a task with app name "A"
                                                // and package "p" fails for an ad named "A" with an
                                                // empty package, because equals("", "p") is false.
                                                if (bean.pkg != null && !TextUtils.isEmpty(bean.pkg)) {
                                                    isMatch = TextUtils.equals(pkgName, bean.pkg)
                                                }
                                                if (isMatch) {
                                                    // The ad's package is used unless it is empty, in
                                                    // which case the task's package is used.
                                                    val pkg =
                                                        if (TextUtils.isEmpty(pkgName)) bean.pkg else pkgName
                                                    // The task is only added when Gather.reverse returns
                                                    // true for the reward-video placement and this
                                                    // package.
                                                    if (Gather.reverse(
                                                            AdConfigManager.getInstance().topOnRewardVideo,
                                                            pkg
                                                        )
                                                    ) {
                                                        GodSubsidyHelper.addNewTask(
                                                            this@MainChatActivity,
                                                            adName,
                                                            pkgName,
                                                            corporationName,
                                                            TopOnHelper.getAdn(i),
                                                            TopOnHelper.getEcpmStr(i),
                                                            i.topOnPlacementId,
                                                            i.networkPlacementId
                                                        )
                                                        // Breaking the inner loop and setting forTarget ends
                                                        // the scan, so at most one task is added per tick.
                                                        forTarget = true
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // First run has no delay, then one run every 1 000 ms.
        mAppTimer!!.schedule(mAppTimerTask, 0, 1000)
        notificationTimer.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {}
            // Each finish fetches unread data and the playtest list, then restarts the countdown,
            // so both requests repeat about every 60 s until onDestroy stops it.
            override fun onFinish() {
                viewModel!!.getUnReadData()
                viewModel!!.getPlaytestList()
                notificationTimer.start()
            }

            override fun onCancel() {}
        })
        notificationTimer.start()
    }

    /**
     * Written on the main thread in onResume and onPause and read by the Timer thread each second.
     */
    private var isMainVisible = true
    override fun onResume() {
        super.onResume()
        isMainVisible = true
        if (FloatWindow.getInstance().isShowing) {
            FloatWindow.getInstance().hide()
        }
        // Posts VideoControlEvent(2) on resume; onPause posts VideoControlEvent(1), and the guide
        // uses the same two values when it starts and ends.
        EventBusHelper.post(VideoControlEvent(2))
    }

    override fun onPause() {
        super.onPause()
        isMainVisible = false
        EventBusHelper.post(VideoControlEvent(1))
    }

    /**
     * The three task views form a guide chain: task 1 selects tab 2 and shows task 2, task 2
     * selects tab 4 and shows task 3, task 3 hides the guide, starts the timers and stores that
     * the guide is done.
     */
    override fun initListener() {
        binding!!.tvLogin.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                startActivity(LoginActivity::class.java)
            }
        })
        binding!!.clTask1.clTask1.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // getTabAt returns null when the tab list is shorter, so the safe call then skips
                // the select and the guide still moves on.
                binding!!.tabLayout.getTabAt(2)?.select()
                binding!!.clTask1.clTask1.visibility = View.INVISIBLE
                binding!!.clTask2.clTask2.visibility = View.VISIBLE
            }
        })
        binding!!.clTask2.clTask2.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                binding!!.tabLayout.getTabAt(4)?.select()
                binding!!.clTask1.clTask1.visibility = View.INVISIBLE
                binding!!.clTask2.clTask2.visibility = View.INVISIBLE
                binding!!.clTask3.clTask3.visibility = View.VISIBLE
            }
        })
        binding!!.clTask3.clTask3.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                binding!!.clGuide.visibility = View.GONE
                binding!!.clTask1.clTask1.visibility = View.INVISIBLE
                binding!!.clTask2.clTask2.visibility = View.INVISIBLE
                binding!!.clTask3.clTask3.visibility = View.INVISIBLE
                // Finishing the guide is the second way per-second work starts; the init flag
                // keeps it from starting twice.
                initTimer()
                EventBusHelper.post(VideoControlEvent(2))
                SpGuide.setGuide(true)
            }
        })
        // Closing the ranking or bag guide hides the overlay and stores the matching guide flag,
        // so the events below return early after that.
        binding!!.clRanking.clRankingTitle.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                binding!!.clGuide.visibility = View.GONE
                binding!!.clRanking.clRankingTitle.visibility = View.INVISIBLE
                SpGuide.setRankingGuide()
            }
        })
        binding!!.clBag.clBagTitle.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                binding!!.clGuide.visibility = View.GONE
                binding!!.clBag.clBagTitle.visibility = View.INVISIBLE
                SpGuide.setRankingBagGuide()
            }
        })
    }

    /**
     * Shows a full-width popup at the top of the root view and dismisses it after 3 s through a
     * main-looper Handler.
     */
    private fun showPopWindow() {
        val popView = LayoutInflater.from(this).inflate(R.layout.layout_popwindow_wx_get_money, null)
        val popWindow = PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popWindow.setBackgroundDrawable(BitmapDrawable())
        popWindow.showAtLocation(binding!!.root, Gravity.TOP, 0, 0)
        Handler().postDelayed({
            popWindow.dismiss()
        }, 3000)
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // The share-code result is observed but nothing is done with it.
        viewModel!!.getShareCodeInfoResult.observe(this) {

        }
        viewModel!!.getUnReadDataResult.observe(this) {
            // Only a true result posts the notification and shows the top popup; false does
            // nothing.
            if (it) {
                showSignNotification()
                showPopWindow()
            }
        }
        viewModel!!.getPlaytestListResult.observe(this) {
            // A non-null playtest result opens a dialog showing its getGold value.
            if (it != null) {
                DialogHelper.show(this,
                    PlayAppTaskGoldRewardDialog(it.getGold).setListener(object :
                        PlayAppTaskGoldRewardDialog.Listener {
                        override fun dismiss() {
                        }
                    }))
            }
        }
        // The result carries three values: first is the reward record, second chooses the dialog
        // type, third is passed to GoldRewardDialog; a null first ignores the whole result.
        viewModel!!.getAddCashResult.observe(this) {
            if (it.first != null) {
                // Every non-null result triggers a refresh of the withdrawal check count, whatever
                // the type.
                EventBusHelper.post(GetGoldWithdrawCheckCountEvent())
                // The pool gold refresh only follows when cpm is above 16000; for example 16000
                // itself does not post it.
                if (it.first?.cpm!! > 16000) {
                    EventBusHelper.post(RefreshPoolGoldEvent())
                }
                // Dialogs are only shown for types 6, 7 and 9 with getGold of at least 1; for
                // these types second must be non-null, or the !! throws.
                if (it.first!!.type == 6 || it.first!!.type == 7 || it.first!!.type == 9) {
                    if (it.first?.getGold!! >= 1) {
                        // second false shows the double-reward dialog with
                        // GoldRewardDoubleListener; second true shows the plain reward dialog, and
                        // then third must be non-null.
                        if (!it.second!!) {
                            DialogHelper.show(this,
                                GoldRewardDoubleDialog(
                                    it.first?.getGold!!,
                                    it.first?.getRewardGold!!,
                                    it.first?.type!!,
                                    false
                                ).setListener(
                                    GoldRewardDoubleListener(this)
                                ))
                        } else {
                            DialogHelper.show(this,
                                GoldRewardDialog(
                                    it.first?.getGold!!,
                                    it.first?.getRewardGold!!,
                                    it.third!!
                                ).setListener(
                                    object : GoldRewardDialog.Listener {
                                        override fun dismiss() {
                                        }
                                    }
                                ))
                        }
                    }
                }
            }
        }
        viewModel!!.getUserAccountResult.observe(this) {
            // Every account figure is copied into SpUser first, and only then is MainViewEvent
            // posted, so receivers read the new values.
            if (it != null) {
                SpUser.setGold(it.gold)
                SpUser.setGold1(it.gold1)
                SpUser.setGold2(it.gold2)
                SpUser.setGold3(it.gold3)
                SpUser.setGold4(it.gold4)
                SpUser.setBalance(it.balance)
                SpUser.setScore(it.integral)
                SpUser.setWheelCount(it.wheelCount)
                SpUser.setVideoCount(it.videoCount)
                SpUser.setLevel(it.level)
                EventBusHelper.post(MainViewEvent())
            }
        }
    }

    private fun showSignNotification() {
        // Builds and posts a custom notification whose tap opens SplashActivity with "type" 1,
        // which leads to the reward-video dialog in initPendingIntent.
        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Channels only exist from Android 8.0; older versions skip this and the channel id passed
        // to the builder is ignored there.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
            val channel = NotificationChannel("channel_id",
                "到账通知",
                NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = "微信打款到账通知"
            notificationManager.createNotificationChannel(channel)
        }
        val remoteView = RemoteViews(packageName, R.layout.layout_notification_wx_get_money)
        val activityIntent = Intent(this, SplashActivity::class.java)
        activityIntent.putExtra("type", 1)
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with request code 10088 before
        // making the new one.
        val getActivity = PendingIntent.getActivity(this,
            10088,
            activityIntent,
            PendingIntent.FLAG_CANCEL_CURRENT)
        // The custom view's root and the notification itself both use the same PendingIntent, so
        // either tap goes the same way.
        remoteView.setOnClickPendingIntent(R.id.rl_root, getActivity)
        remoteView.setTextViewText(R.id.tv_notification_app_name, AppInfoUtils.getAppName(this))

        // setSilent suppresses sound and vibration, and setAutoCancel removes the notification
        // once tapped.
        val notification = NotificationCompat.Builder(this, "channel_id").setSmallIcon(R.mipmap.logo)
            .setContentTitle(AppInfoUtils.getAppName(this)).setSilent(true).setCategory(Notification.CATEGORY_MESSAGE)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCustomContentView(remoteView).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setAutoCancel(true)
            .setContentIntent(getActivity).build()
        // 发送通知
        notificationManager.notify(10088, notification)
    }

    /**
     * Priority 10 makes this subscriber receive the event before lower-priority main-thread
     * subscribers; a position outside the tab list selects nothing.
     */
    @Subscribe(priority = 10, threadMode = ThreadMode.MAIN)
    fun onSwitchMainTabEvent(index: SwitchMainTabEvent) {
        binding!!.tabLayout.getTabAt(index.position)?.select()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenWhiteEvent(event: OpenWhiteEvent) {
        // Rebuilds the tabs and pager with the white helper, the same set setTab uses when
        // OPEN_MONEY is false.
        MainTabWhiteChatdHelper(this).init(binding!!.tabLayout, binding!!.mainViewPager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatusEvent(event: LoginStatusEvent) {
        val adManage = AdManage.getInstance()
        // The reward auto-ad is set up again after any login change.
        adManage?.initRewardAutoAd(this)
        if (!event.isLogin) {
            binding!!.tvLogin.visibility = View.VISIBLE
            binding!!.tabLayout.getTabAt(0)?.select()
            // On logout the first tab is selected and, when the pager adapter holds exactly 2
            // items, the tabs are rebuilt with MainTabChatHelper.
            if (binding!!.mainViewPager.adapter != null && binding!!.mainViewPager.adapter!!.itemCount == 2) {
                MainTabChatHelper(this).init(binding!!.tabLayout, binding!!.mainViewPager)
            }
        } else {
            viewModel!!.loginChat(this)
            viewModel!!.getTodayAdCount()
            binding!!.tvLogin.visibility = View.GONE
            // On login the same rebuild only happens when OPEN_MONEY is also true.
            if (binding!!.mainViewPager.adapter != null && binding!!.mainViewPager.adapter!!.itemCount == 2 && Config.OPEN_MONEY) {
                MainTabChatHelper(this).init(binding!!.tabLayout, binding!!.mainViewPager)
            }
        }
    }

    /**
     * Chooses the tab set from Config.OPEN_MONEY: MainTabChatHelper when true,
     * MainTabWhiteChatdHelper when false.
     */
    fun setTab() {
        if (Config.OPEN_MONEY) {
            MainTabChatHelper(this).init(binding!!.tabLayout, binding!!.mainViewPager)
        } else {
            MainTabWhiteChatdHelper(this).init(binding!!.tabLayout, binding!!.mainViewPager)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountEvent(event: UserAccountEvent) {
        // The fetched account reaches SpUser through the getUserAccountResult observer.
        viewModel!!.getUserAccount()
    }

    /**
     * super is not called, so the back key never closes the screen directly;
     * BackPressedExitListener reacts to the exit dialog.
     */
    override fun onBackPressed() {
        DialogHelper.show(this,
            ExitDialog().setListener(BackPressedExitListener()))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewUserGuide(event: NewUserGuideEvent) {
        // The guide only opens when it was never finished and OPEN_MONEY is true; otherwise the
        // event is ignored.
        if (!SpGuide.getGuide()) {
            if (Config.OPEN_MONEY) {
                EventBusHelper.post(VideoControlEvent(1))
                val spannableString2 = SpannableStringBuilder()
                // Arguments run left to right, so the start is read as 0 before append gives an
                // end of 2: "0/" is red and the following "3000" is left plain.
                spannableString2.setSpan(ForegroundColorSpan(resources.getColor(R.color.red_f84900)),
                    spannableString2.length,
                    spannableString2.append("0/").length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString2.append("3000")
                binding!!.clTask2.tvCoinHint.text = SpannedString(spannableString2)
                // Builds the balance hint from alternating plain and red parts; each number is
                // also bold and 1.2 times the size of the text around it.
                val spannableString = SpannableStringBuilder()
                spannableString.append("离提现")
                val amountStart = spannableString.length
                spannableString.append("0.3")
                spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.red_f84900)),
                    amountStart,
                    spannableString.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(StyleSpan(Typeface.BOLD),
                    amountStart,
                    spannableString.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(RelativeSizeSpan(1.2f),
                    amountStart,
                    spannableString.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // Same left-to-right trick: the start is taken before append, so only the appended
                // "元" is red.
                spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.red_f84900)),
                    spannableString.length,
                    spannableString.append("元").length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString.append("仅差")
                val goldStart = spannableString.length
                spannableString.append("3000")
                spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.red_f84900)),
                    goldStart,
                    spannableString.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(StyleSpan(Typeface.BOLD),
                    goldStart,
                    spannableString.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spannableString.setSpan(RelativeSizeSpan(1.2f),
                    goldStart,
                    spannableString.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // The final "元宝" is coloured red in the same way.
                spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.red_f84900)),
                    spannableString.length,
                    spannableString.append("元宝").length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // SpannedString makes an immutable copy of the builder for the view.
                binding!!.clTask2.tvBalanceHint.text = SpannedString(spannableString)
                binding!!.clGuide.visibility = View.VISIBLE
                binding!!.clTask1.clTask1.visibility = View.VISIBLE
                binding!!.clTask2.clTask2.visibility = View.INVISIBLE
                binding!!.clTask3.clTask3.visibility = View.INVISIBLE
                // The guide starts at step 1, with every other guide panel hidden.
                binding!!.clRanking.clRankingTitle.visibility = View.INVISIBLE
                val dataList = ArrayList<GoldWithdrawListBean.Item>()
                // 0..8 is inclusive, giving nine empty items, which the three-column grid lays out
                // as three rows.
                for (i in 0..8) {
                    dataList.add(GoldWithdrawListBean.Item())
                }
                val adapter = GoldWithDrawAdapter()
                binding!!.clTask3.rvGoldWithdrawList.adapter = adapter
                binding!!.clTask3.rvGoldWithdrawList.layoutManager = GridLayoutManager(this, 3)
                adapter.setNewInstance(dataList)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewUserGuideRankingEvent(event: NewUserGuideRankingEvent) {
        // Shown once: the stored ranking flag, set when the ranking guide is closed, ends it
        // early.
        if (SpGuide.getRankingGuide()) {
            return
        }
        binding!!.tabLayout.getTabAt(1)?.select()
        binding!!.clGuide.visibility = View.VISIBLE
        binding!!.clTask1.clTask1.visibility = View.INVISIBLE
        binding!!.clTask2.clTask2.visibility = View.INVISIBLE
        binding!!.clTask3.clTask3.visibility = View.INVISIBLE
        // The bag line inside the ranking guide only shows when SpGuide reports a bag item.
        if (SpGuide.getHasBagItem()) {
            binding!!.clRanking.tvMyBag.visibility = View.VISIBLE
        } else {
            binding!!.clRanking.tvMyBag.visibility = View.GONE
        }
        binding!!.clRanking.clRankingTitle.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewUserGuideBagEvent(event: NewUserGuideBagEvent) {
        // Shown once: the stored bag flag, set when the bag guide is closed, ends it early.
        if (SpGuide.getRankingBagGuide()) {
            return
        }
        binding!!.tabLayout.getTabAt(1)?.select()
        binding!!.clGuide.visibility = View.VISIBLE
        binding!!.clTask1.clTask1.visibility = View.INVISIBLE
        binding!!.clTask2.clTask2.visibility = View.INVISIBLE
        binding!!.clTask3.clTask3.visibility = View.INVISIBLE
        binding!!.clRanking.clRankingTitle.visibility = View.INVISIBLE
        binding!!.clBag.clBagTitle.visibility = View.VISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetGoldWithdrawCheckCountEvent(event: GetGoldWithdrawCheckCountEvent) {
        viewModel!!.getTodayAdCount()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoReadyEvent(event: VideoReadyEvent) {
        // A ready video triggers the same two requests as each countdown finish, without waiting
        // for the next minute.
        viewModel!!.getUnReadData()
        viewModel!!.getPlaytestList()
    }

    /**
     * Adds a reward-price record only when the stored reward-video show time and the user's
     * adCount are both 0 or below; it runs every 15 visible seconds and once more in onDestroy.
     */
    private fun reportZeroAd() {
        if (SpAdShowTimes.getRewardVideoShowTime() <= 0 && SpUser.getUserInfo().adCount <= 0) {
            val adInfo = AdManage.getInstance()?.maxEcpmAtAdInfo
            val adInfoBase = Gather.getAdInfo(adInfo)
            // The three names stay empty strings when Gather cannot read the ad's details.
            var appName = ""
            var packageName = ""
            var corporationName = ""
            if (adInfoBase != null) {
                appName = adInfoBase.appName
                packageName = adInfoBase.packageName
                corporationName = adInfoBase.corporationName
            }
            var adn = TopOnHelper.getAdn(adInfo)
            // When isCpKp holds and details exist, the adn from the platform code is put in front
            // of the ad's own adn.
            if (TopOnHelper.isCpKp(adInfo) && adInfoBase != null) {
                adn = TopOnHelper.getAdn(adInfoBase.platform.toInt()) + adn
            }
            // Fields come from the ad with the highest ecpm; the null-safe calls leave its id and
            // placement fields null when no such ad is cached.
            val rewardInfoBean = RewardInfoBean(AdManage.getInstance()?.maxEcpm,
                adn,
                "",
                AdConfig.FIRST_OPEN_APP.toString(),
                UserTypeHelper.getUserType(),
                AdType.REWARD_VIDEO,
                -1,
                adInfo?.showId,
                adInfo?.topOnPlacementId,
                adInfo?.networkPlacementId,
                appName,
                packageName,
                corporationName)
            ZeroAdCacheReportHelper.addRewardCpmInfo(rewardInfoBean)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The last zero-ad check runs here, after super.onDestroy.
        reportZeroAd()
        allInstallReceiverManager?.unregisterInstallReceiver()
        notificationTimer.stop()
        // Cancelling the Timer stops the per-second task; since init stays true, initTimer will
        // not start it again on this instance.
        mAppTimer?.cancel()
        mAppTimer = null
    }

}
