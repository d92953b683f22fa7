/*
 * Runs the app's main screen: it picks which tab set to show, runs the new-user guide overlays,
 * and reacts to ViewModel results and EventBus events with dialogs, notifications and cached user
 * data. A one-second Timer, started only once the guide is finished, counts visible and total
 * seconds. From those counts it schedules the waterflow fetches, the zero-ad reports, the
 * god-subsidy ad-cache scans and the insert ads. A 60-second countdown loop separately polls for
 * unread data and playtest rewards. onResume and onPause flip isMainVisible, which gates the
 * visible-only counters read by the timer thread.
 */
package com.zaltenia.module.main

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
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

import com.anythink.core.api.ATAdInfo
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.zaltenia.advertisement.AdManage
import com.zaltenia.advertisement.config.AdConfigManager
import com.zaltenia.base.MyApplication
import com.zaltenia.base.StatusBarHelper
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.cache.SpGuide
import com.zaltenia.cache.SpPopWindow
import com.zaltenia.config.Config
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
import com.zaltenia.module.main.tab.MainTabRedHelper
import com.zaltenia.module.main.tab.MainTabWhitedHelper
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
import com.sw.floatwindow.FloatWindow
import com.sw.gather.Gather
import com.sw.gather.model.AdInfo

import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener

import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sw.app.R
import sw.app.databinding.ActivityMainBinding

/**
 * The Timer task reads and writes the counter fields declared near the end of the class from its
 * own background thread, while the lifecycle callbacks write isMainVisible from the main thread.
 */
class MainActivity : BaseMvvmActivity<ActivityMainBinding, MainViewModel>() {

    /**
     * Launch "type" extra, read once in initView and acted on only when a VideoReadyEvent arrives,
     * not at launch.
     */
    private var intentType = 0
    /**
     * While false, the timer stops advancing mInsertTime and count, which pauses insert ads,
     * zero-ad reports and subsidy scans.
     */
    private var isMainVisible = true
    /**
     * Registered in initView and unregistered in onDestroy, so the two calls stay paired with the
     * activity lifetime.
     */
    private var allInstallReceiverManager: AllInstallReceiverManager? = null

    override fun getLayout(): Int {
        return R.layout.activity_main
    }

    /**
     * Runs on each resume: it looks up the share code only for users not yet marked invited, then
     * checks the record flag after a 1500 ms delay.
     */
    override fun initResume() {
        if (!SpUser.getUserInfo().invited) {
            val code = InviteSchemeHelper.getInviteCode()
            // Only a code that parses as an Int is sent; for example "12a" gives null from
            // toIntOrNull and is ignored, as is a null code.
            if (code != null && code.toIntOrNull() != null) {
                viewModel.getShareCodeInfo(code)
            }
        }
        // haveRecord is skipped once SpUser.getRecord() equals 1, so a recorded user triggers no
        // request.
        ThreadHelper.postDelayOnMSDKThread({
            if (SpUser.getRecord() != 1) {
                viewModel.haveRecord()
            }
        }, 1500)
    }

    /**
     * Starts the ad SDK and clears the three popup flags, then requests today's ad count, the task
     * config and the ad config.
     */
    override fun initData() {
        MyApplication.initAdSdk(MyApplication.getInstance())
        SpPopWindow.setPopRed(false)
        SpPopWindow.setPopGold(false)
        SpPopWindow.setPopLottery(false)
        viewModel.getTodayAdCount()
        viewModel.getTaskConfig()
        viewModel.getAdConfig()
    }

    override fun initView() {

        // tvLogin shows only for logged-out users; the payment config is fetched only for
        // logged-in ones.
        if (!SpUser.checkLogin()) {
            binding.tvLogin.visibility = View.VISIBLE
        } else {
            binding.tvLogin.visibility = View.GONE
            WechatPaymentHelper.getWechatPaymentConfig()
        }
        AdManage.getInstance()?.initRewardAutoAd(this)
        setTab()

        // When the guide was already finished, the timer starts here; otherwise the last guide
        // step (clTask3) starts it.
        if (SpGuide.getGuide()) {
            initTimer()
        }
        if (Config.OPEN_MONEY) {
            KsEventReportHelper.apiReport(this, KsEventEnum.OPEN_APP)
            TtEventReportHelper.apiReport(this, TtEventEnum.OpenApp)
            KsEventReportHelper.apiReport(this, KsEventEnum.ACTIVE)
        }
        FloatWindow.init().setAbsoluteXY(0, 60)
        // Fetches version info 2500 ms after the view is set up, on the main looper.
        Handler().postDelayed(
            { ViewModelProvider(this)[UpdateViewModel::class.java].getVersionInfo(this) }, 2500
        )
        StatusBarHelper.initGradientViewGroup(this, binding.flPadding)

        // Stored instead of handled now; onVideoReadyEvent later passes it to initPendingIntent.
        intentType = intent.getIntExtra("type", 0)
        sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE))

        // Paired with unregisterInstallReceiver in onDestroy.
        allInstallReceiverManager = AllInstallReceiverManager(this)
        allInstallReceiverManager?.registerInstallReceiver()
    }

    /**
     * Routes a "type" value: 1 opens the widget dialog for logged-in users, whose confirm shows
     * reward video ad 1002, or otherwise opens login; 2 opens the exchange records; any other
     * value, including the default 0, does nothing.
     */
    private fun initPendingIntent(type: Int) {
        when (type) {
            1 -> {
                if (SpUser.checkLogin()) {
                    DialogHelper.show(this, WidgetInDialog().setListener(object :WidgetInDialog.Listener{
                        override fun onConfirm() {
                            AdManage.getInstance()?.showRewardVideoAd(
                                this@MainActivity,
                                1002,
                                RewardVideoCallBack(this@MainActivity)
                            )
                        }
                    }))
                } else {
                    startActivity(LoginActivity::class.java)
                }
            }

            2 -> {
                startActivity(ExchangeRecordActivity::class.java)
            }
        }
    }

    /**
     * A new intent is handled at once with its own type and does not overwrite intentType, so a
     * later VideoReadyEvent still replays the launch type.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val it = intent.getIntExtra("type", 0)
        initPendingIntent(it)
    }

    /**
     * Guard so initTimer schedules the Timer and the countdown only once, even though both
     * initView and the guide's last step call it.
     */
    var init = false

    /**
     * Builds a TimerTask that runs every 1000 ms on the Timer's own thread, starting with no
     * delay, and starts the 60-second notification countdown loop.
     */
    fun initTimer() {
        if (init) {
            return
        }
        init = true
        if (mAppTimer == null) {
            mAppTimer = Timer()
        }
        mAppTimerTask = object : TimerTask() {
            override fun run() {
                if (isMainVisible) {
                    mInsertTime++
                    count++
                }
                // count2 rises every second whether or not the screen is visible, unlike count and
                // mInsertTime.
                count2++//每秒++

                //逐渐减少展示神补贴任务时间间隔
                if (AdConfig.CURRENT_GOD_SUBSIDY_INTERVAL > 0) {
                    // The subsidy interval counts down by one each second and stops at 0; the scan
                    // below runs only once it reaches 0 or less.
                    AdConfig.CURRENT_GOD_SUBSIDY_INTERVAL--
                }

                //每20秒请求一次水流
                if (count2 == 1 || count2 % 20 == 0) {
                    // count2 is 1 on the first tick, so the waterflow is fetched at once and then
                    // at count2 = 20, 40, 60 and so on.
                    viewModel.getWaterflow()
                }

                // Driven by count, which only advances while visible, so reports follow visible
                // seconds: for example at count 15, 30 and 45.
                if (isMainVisible && count % 15 == 0) {
                    reportZeroAd()
                }

                //判断是否将要展示神补贴
                if (AdConfig.CURRENT_GOD_SUBSIDY_INTERVAL <= 0 && !AdConfig.IS_SHOWING_GOD_SUBSIDY_DIALOG && isMainVisible) {
                    // 可见时每8秒检查一次激励视频广告缓存
                    if (count % 8 == 0 && GodSubsidyHelper.getNewTaskList() != null && GodSubsidyHelper.getNewTaskList().size > 0) {
                        // Reached only when the subsidy interval has run out, no subsidy dialog is
                        // showing, the screen is visible, count is a multiple of 8 and the
                        // new-task list is non-empty; it then reads the valid cached reward-video
                        // ads for the TopOn placement.
                        val adInfoList: List<ATAdInfo>? =
                            ATRewardVideoAutoAd.checkValidAdCaches(
                                AdConfigManager.getInstance().topOnRewardVideo
                            )
                        if (adInfoList != null && adInfoList.isNotEmpty()) {
                            // Reset per scan; once set below, it stops the outer loop after at
                            // most one task has been added.
                            forTarget = false
                            for (aTAdInfo in adInfoList) {
                                if (forTarget) {
                                    break
                                }
                                // Ads with no Gather info are skipped without stopping the scan.
                                val gatherAdInfo: AdInfo = Gather.getAdInfo(aTAdInfo)
                                    ?: continue
                                val videoInfoName = gatherAdInfo.appName
                                val videoPackgName = gatherAdInfo.packageName
                                val videoCorporationName = gatherAdInfo.corporationName
                                var pm: PackageManager
                                var packageInfo: PackageInfo? = null
                                // NameNotFoundException is swallowed on purpose: a missing package
                                // leaves packageInfo null, which here means "not installed".
                                try {
                                    pm = MyApplication.getAppContext().getPackageManager()
                                    if (pm != null) {
                                        packageInfo = pm.getPackageInfo(videoPackgName, 0)
                                    }
                                } catch (e: PackageManager.NameNotFoundException) {
                                }
                                // Only ads whose isApp is not 2 and whose package is not installed
                                // locally are matched against the tasks.
                                if (gatherAdInfo.isApp != 2 && packageInfo == null) {
                                    //神补贴
                                    for (newTask in GodSubsidyHelper.getNewTaskList()) {
                                        //判断是否可以安装
                                        if (TextUtils.isEmpty(videoPackgName) && !TextUtils.isEmpty(
                                                newTask.pkg
                                            )
                                        ) {
                                            // When the ad has no package name, a task whose own
                                            // package is already installed is skipped.
                                            try {
                                                pm = MyApplication.getAppContext().getPackageManager()
                                                packageInfo =
                                                    pm?.getPackageInfo(newTask.pkg, 0)
                                                if (packageInfo != null) {
                                                    continue  //本地已安装
                                                }
                                            } catch (e: PackageManager.NameNotFoundException) {
                                            }
                                        }

                                        // A task matches only if every non-empty field among
                                        // appName, corporationName and pkg equals the ad's field;
                                        // a task with all three empty never matches.
                                        var isSame = false
                                        //同名
                                        if (newTask.appName != null && !TextUtils.isEmpty(newTask.appName)) {
                                            // A differing appName skips the task outright,
                                            // whatever the other fields hold.
                                            if (newTask.appName == videoInfoName) {
                                                isSame = true
                                            } else {
                                                continue
                                            }
                                        }
                                        //同公司
                                        if (newTask.corporationName != null && !TextUtils.isEmpty(
                                                newTask.corporationName
                                            )
                                        ) {
                                            if (newTask.corporationName == videoCorporationName) {
                                                isSame = true
                                            } else {
                                                continue
                                            }
                                        }
                                        //同包名
                                        if (newTask.pkg != null && !TextUtils.isEmpty(newTask.pkg)) {
                                            // A non-empty pkg decides the match on its own. For
                                            // example, task {appName "A", pkg "p"} against ad
                                            // {appName "A", package "q"} passes the name check,
                                            // then pkg sets isSame back to false, so nothing is
                                            // added.
                                            if (newTask.pkg == videoPackgName) {
                                                isSame = true
                                            } else {
                                                isSame = false
                                            }
                                        }
                                        if (isSame) {
                                            // The ad's package is used as the key, falling back to
                                            // the task's pkg when the ad has none.
                                            var reportKey = videoPackgName
                                            if (TextUtils.isEmpty(videoPackgName)) {
                                                reportKey = newTask.pkg
                                            }
                                            // addNewTask runs only when Gather.reverse returns
                                            // true for this placement and key; otherwise the
                                            // search moves on to the next task.
                                            if (Gather.reverse(
                                                    AdConfigManager.getInstance()
                                                        .topOnRewardVideo, reportKey
                                                )
                                            ) {
                                                GodSubsidyHelper.addNewTask(
                                                    this@MainActivity,
                                                    videoInfoName,
                                                    videoPackgName,
                                                    videoCorporationName,
                                                    TopOnHelper.getAdn(aTAdInfo),
                                                    TopOnHelper.getEcpmStr(aTAdInfo),
                                                    aTAdInfo.topOnPlacementId,
                                                    aTAdInfo.networkPlacementId
                                                )
                                                // Sets the flag and breaks the inner loop; the check
                                                // at the top of the outer loop then ends the scan.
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

                //弹出插屏广告
                if (Config.INSERT_TIME in 1..mInsertTime) {
                    // Fires when Config.INSERT_TIME is at least 1 and mInsertTime has reached it.
                    // With INSERT_TIME 30, the ad shows after 30 visible seconds and the count
                    // restarts. A value of 0 or less never shows an ad.
                    mInsertTime = 0
                    // The counter is already reset, so a skipped ad waits a full new interval;
                    // returning here also ends this tick.
                    if (isInsertVisible) {
                        return
                    }
                    AdManage.getInstance()?.showInsertAd(
                        this@MainActivity, 2001, InsertAdCallBack(
                            this@MainActivity
                        )
                    )
                }

            }
        }
        // Period 1000 ms with no initial delay, so the first tick runs at once.
        mAppTimer?.schedule(mAppTimerTask, 0, 1000)
        notificationTimer.setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) {}
            // Each 60-second countdown that finishes fetches unread data and the playtest list,
            // then restarts itself, giving a fixed one-minute polling loop.
            override fun onFinish() {
                viewModel.getUnReadData()
                viewModel.getPlaytestList()
                notificationTimer.start()
            }

            override fun onCancel() {}
        })
        notificationTimer.start()
    }

    /**
     * 60,000 ms total with 1,000 ms ticks; only onFinish does any work.
     */
    private val notificationTimer = CountDownTimerSupport(60 * 1000, 1000)
    /**
     * Hides the floating window and posts VideoControlEvent(2), the same code posted when the
     * guide closes.
     */
    override fun onResume() {
        super.onResume()
        isMainVisible = true
        if (FloatWindow.getInstance().isShowing) {
            FloatWindow.getInstance().hide()
        }
        EventBusHelper.post(VideoControlEvent(2))
    }

    /**
     * Stops the visible-only timer counters and posts VideoControlEvent(1), the same code posted
     * when the guide opens.
     */
    override fun onPause() {
        super.onPause()
        isMainVisible = false
        EventBusHelper.post(VideoControlEvent(1))
    }

    override fun initListener() {
        binding.tvLogin.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                startActivity(LoginActivity::class.java)
            }
        })
        // Guide step 1 selects tab 2 and moves the overlay to step 2.
        binding.clTask1.clTask1.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                val tab = binding.tabLayout.getTabAt(2)
                tab?.select()
                binding.clTask1.clTask1.visibility = View.INVISIBLE
                binding.clTask2.clTask2.visibility = View.VISIBLE
            }
        })
        // Guide step 2 selects tab 4 and moves the overlay to step 3.
        binding.clTask2.clTask2.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                val tab = binding.tabLayout.getTabAt(4)
                tab?.select()
                binding.clTask1.clTask1.visibility = View.INVISIBLE
                binding.clTask2.clTask2.visibility = View.INVISIBLE
                binding.clTask3.clTask3.visibility = View.VISIBLE
            }
        })
        // The last step hides the overlay, starts the timer, resumes video and saves the guide as
        // done, so initView starts the timer directly on later launches.
        binding.clTask3.clTask3.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                binding.clGuide.visibility = View.GONE
                binding.clTask1.clTask1.visibility = View.INVISIBLE
                binding.clTask2.clTask2.visibility = View.INVISIBLE
                binding.clTask3.clTask3.visibility = View.INVISIBLE

                initTimer()
                EventBusHelper.post(VideoControlEvent(2))
                SpGuide.setGuide(true)
            }
        })

        // Closing the ranking guide saves its flag, so onNewUserGuideRankingEvent will not show it
        // again.
        binding.clRanking.clRankingTitle.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                binding.clGuide.visibility = View.GONE
                binding.clRanking.clRankingTitle.visibility = View.INVISIBLE
                SpGuide.setRankingGuide()
            }
        })

        // Closing the bag guide saves its flag, so onNewUserGuideBagEvent will not show it again.
        binding.clBag.clBagTitle.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                binding.clGuide.visibility = View.GONE
                binding.clBag.clBagTitle.visibility = View.INVISIBLE
                SpGuide.setRankingBagGuide()
            }
        })
    }


    /**
     * Shows a full-width popup anchored to the top of the root view and dismisses it after 3000
     * ms.
     */
    private fun showPopWindow() {
        val contentView = LayoutInflater.from(this)
            .inflate(R.layout.layout_popwindow_wx_get_money, null)
        val pw: PopupWindow = PopupWindow(
            contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        pw.setBackgroundDrawable(BitmapDrawable())
        pw.showAtLocation(binding.getRoot(), Gravity.TOP, 0, 0)
        Handler().postDelayed({ pw.dismiss() }, 3000)
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getShareCodeInfoResult.observe(this) {
        }
        // A true result raises both the system notification and the in-app popup; false does
        // nothing.
        viewModel.getUnReadDataResult.observe(this) {
            if (it) {
                //通知
                showSignNotification()
                showPopWindow()
            }
        }


        // Any non-null playtest result shows a reward dialog with its getGold value.
        viewModel.getPlaytestListResult.observe(this) {
            if (it != null) {
                DialogHelper.show(
                    this,
                    PlayAppTaskGoldRewardDialog(it.getGold)
                        .setListener(object : PlayAppTaskGoldRewardDialog.Listener {
                            override fun dismiss() {
                            }
                        })
                )
            }

        }
        // The result carries three parts: first is the reward data, second chooses the dialog and
        // third feeds GoldRewardDialog; nothing happens when first is null.
        viewModel.addCashResult.observe(this) {
            if (it.first != null) {
                // This activity subscribes to this event itself, so it also refreshes today's ad
                // count through onGetGoldWithdrawCheckCountEvent.
                EventBusHelper.post(GetGoldWithdrawCheckCountEvent())
                // The pool refresh is posted only when cpm exceeds 16000; cpm must be non-null,
                // because !! throws otherwise.
                if (it.first?.cpm!! > 16000) {
                    EventBusHelper.post(RefreshPoolGoldEvent())
                }

                // Dialogs appear only for types 6, 7 and 9 with at least 1 gold.
                if (it.first?.type == 6 || it.first?.type == 7 || it.first?.type == 9) {
                    if (it.first?.getGold!! >= 1) {

                        // second false shows the double-reward dialog; true shows the plain
                        // dialog, which also requires a non-null third.
                        if (!it.second!!) {
                            DialogHelper.show(
                                this,
                                GoldRewardDoubleDialog(
                                    it.first?.getGold!!,
                                    it.first?.getRewardGold!!,
                                    it.first?.type!!,
                                    false
                                ).setListener(
                                    GoldRewardDoubleListener(this)
                                )
                            )
                        } else {
                            DialogHelper.show(
                                this,
                                GoldRewardDialog(
                                    it.first?.getGold!!,
                                    it.first?.getRewardGold!!,
                                    it.third!!
                                ).setListener(object : GoldRewardDialog.Listener {
                                    override fun dismiss() {
                                    }
                                })
                            )
                        }

                    }
                }
            }
        }
        // Copies each account field into SpUser before posting MainViewEvent, so listeners read
        // the values that were just stored.
        viewModel.getUserAccountResult.observe(this) { data ->
            if (data != null) {
                SpUser.setGold(data.gold)
                SpUser.setGold1(data.gold1)
                SpUser.setGold2(data.gold2)
                SpUser.setGold3(data.gold3)
                SpUser.setGold4(data.gold4)
                SpUser.setBalance(data.balance)
                SpUser.setScore(data.integral);
                SpUser.setWheelCount(data.wheelCount)
                SpUser.setVideoCount(data.videoCount)
                SpUser.setLevel(data.level)
                EventBusHelper.post(MainViewEvent())
            }
        }
    }

    /**
     * Creates the channel on Android O and above, then posts a custom-layout notification that
     * opens SplashActivity with type 1 when tapped.
     */
    private fun showSignNotification() {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "channel_id",
                "到账通知",
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationChannel.description = "微信打款到账通知"
            manager.createNotificationChannel(notificationChannel)
        }
        val remoteViews: RemoteViews = RemoteViews(
            this.getPackageName(),
            R.layout.layout_notification_wx_get_money
        )
        val intent = Intent(this, SplashActivity::class.java)
        intent.putExtra("type", 1)
        // FLAG_CANCEL_CURRENT with request code 10088 replaces any earlier pending intent of that
        // code, so only the newest tap target stays live.
        val activity: PendingIntent = PendingIntent.getActivity(
            this, 10088 /* requestCode */, intent, PendingIntent.FLAG_CANCEL_CURRENT
        )
        remoteViews.setOnClickPendingIntent(R.id.rl_root, activity)
        remoteViews.setTextViewText(
            R.id.tv_notification_app_name,
            AppInfoUtils.getAppName(this)
        )
        val builder = NotificationCompat.Builder(this, "channel_id")
            .setSmallIcon(R.mipmap.logo)
            .setContentTitle(AppInfoUtils.getAppName(this))
            .setSilent(true)
            .setCategory(NotificationCompat.CATEGORY_MESSAGE)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCustomContentView(remoteViews)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setAutoCancel(true)
            .setContentIntent(activity)
        val notification: Notification = builder.build()
        // A fixed id of 10088 means each new notification replaces the previous one instead of
        // stacking.
        manager.notify(10088, notification)
    }


    /**
     * Priority 10 lets this handler receive the event before lower-priority MAIN subscribers; a
     * position with no tab is ignored through the null-safe select.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 10)
    fun onSwitchMainTabEvent(index: SwitchMainTabEvent) {
        binding.tabLayout.getTabAt(index.position)?.select()
    }

    /**
     * Switches to the whited tab set and hides the task tag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOpenWhiteEvent(event: OpenWhiteEvent) {
        MainTabWhitedHelper(this).init(binding.tabLayout, binding.mainViewPager)
        binding.ivTagTask.visibility = View.GONE
    }

    /**
     * The reward auto-ad is started again on every login change, whichever way it goes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStatusEvent(event: LoginStatusEvent) {
        AdManage.getInstance()?.initRewardAutoAd(this)

        if (event.isLogin) {
            viewModel.getTodayAdCount()
            binding.tvLogin.visibility = View.GONE
            // Tabs switch to the red set only when the pager currently holds exactly two pages and
            // OPEN_MONEY is on.
            if (binding.mainViewPager.adapter != null && binding.mainViewPager.adapter?.itemCount == 2) {
                if (Config.OPEN_MONEY) {
                    MainTabRedHelper(this).init(binding.tabLayout, binding.mainViewPager)
                    binding.ivTagTask.visibility = View.VISIBLE
                }
            }
        } else {
            // On logout the first tab is selected, and a two-page pager is switched to the red set
            // without checking OPEN_MONEY.
            binding.tvLogin.visibility = View.VISIBLE
            val tab = binding.tabLayout.getTabAt(0)
            tab?.select()
            if (binding.mainViewPager.adapter != null && binding.mainViewPager.adapter?.itemCount == 2) {
                MainTabRedHelper(this).init(binding.tabLayout, binding.mainViewPager)
                binding.ivTagTask.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Config.OPEN_MONEY alone picks the red tab set with the visible task tag, or the whited set
     * with the tag hidden.
     */
    fun setTab() {
        if (Config.OPEN_MONEY) {
            MainTabRedHelper(this).init(binding.tabLayout, binding.mainViewPager)
            binding.ivTagTask.visibility = View.VISIBLE
        } else {
            MainTabWhitedHelper(this).init(binding.tabLayout, binding.mainViewPager)
            binding.ivTagTask.visibility = View.GONE
        }
    }

    /**
     * Any UserAccountEvent refetches the account; the result is stored by the getUserAccountResult
     * observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserAccountEvent(event: UserAccountEvent) {
        viewModel.getUserAccount()
    }

    /**
     * Back press always shows the exit dialog instead of finishing the activity here.
     */
    override fun onBackPressed() {
        DialogHelper.show(this, ExitDialog().setListener(ExitDialogListener()))
    }

    /**
     * Opens the guide only if it was not finished and OPEN_MONEY is on: it pauses video, fills the
     * step-2 hint texts, shows step 1 and loads the step-3 preview grid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewUserGuide(event: NewUserGuideEvent) {
        if (!SpGuide.getGuide()) {
            if (Config.OPEN_MONEY) {
                EventBusHelper.post(VideoControlEvent(1))
                val tvCoinHint = binding.clTask2.tvCoinHint
                val ssb = SpannableStringBuilder()
                val start = ssb.length
                // Only "0/" gets the red color; the "3000" appended after it falls outside the
                // span and keeps the default color.
                ssb.append("0/")
                ssb.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.red_f84900)),
                    start,
                    ssb.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                ssb.append("3000")
                tvCoinHint.text = SpannedString(ssb)

                val tvBalanceHint = binding.clTask2.tvBalanceHint
                val balanceHint = SpannableStringBuilder()
                balanceHint.append("离提现")
                var spanStart = balanceHint.length
                // spanStart is 3 after the three-character prefix, so the three spans cover 3..6,
                // exactly the "0.3" just appended.
                balanceHint.append("0.3")
                balanceHint.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.red_f84900)),
                    spanStart,
                    balanceHint.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                balanceHint.setSpan(
                    StyleSpan(Typeface.BOLD),
                    spanStart,
                    balanceHint.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                balanceHint.setSpan(
                    RelativeSizeSpan(1.2f),
                    spanStart,
                    balanceHint.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // Each appended run gets its own spanStart, so the color covers only that run;
                // INCLUSIVE_EXCLUSIVE leaves later appends outside it.
                spanStart = balanceHint.length
                balanceHint.append("元")
                balanceHint.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.red_f84900)),
                    spanStart,
                    balanceHint.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                balanceHint.append("仅差")
                spanStart = balanceHint.length
                balanceHint.append("3000")
                balanceHint.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.red_f84900)),
                    spanStart,
                    balanceHint.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                balanceHint.setSpan(
                    StyleSpan(Typeface.BOLD),
                    spanStart,
                    balanceHint.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                balanceHint.setSpan(
                    RelativeSizeSpan(1.2f),
                    spanStart,
                    balanceHint.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )

                spanStart = balanceHint.length
                balanceHint.append("元宝")
                balanceHint.setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.red_f84900)),
                    spanStart,
                    balanceHint.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                tvBalanceHint.text = SpannedString(balanceHint)

                binding.clGuide.visibility = View.VISIBLE
                binding.clTask1.clTask1.visibility = View.VISIBLE
                binding.clTask2.clTask2.visibility = View.INVISIBLE
                binding.clTask3.clTask3.visibility = View.INVISIBLE

                // The ranking title is hidden here so only step 1 of the main guide shows.
                binding.clRanking.clRankingTitle.visibility = View.INVISIBLE
                val data: MutableList<GoldWithdrawListBean.Item> =
                    ArrayList<GoldWithdrawListBean.Item>()
                // Nine empty items in a three-column grid give three rows of placeholder cells.
                for (i in 0 until 9) {
                    data.add(GoldWithdrawListBean.Item())
                }

                val adapter = GoldWithDrawAdapter()
                binding.clTask3.rvGoldWithdrawList.adapter = adapter
                binding.clTask3.rvGoldWithdrawList.layoutManager = GridLayoutManager(this, 3)
                adapter.setNewInstance(data)
            }
        }
    }

    /**
     * Shown once: it moves to tab 1, hides the main guide steps and shows the ranking guide, with
     * the bag label only when SpGuide reports a bag item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewUserGuideRankingEvent(event: NewUserGuideRankingEvent) {
        if (!SpGuide.getRankingGuide()) {
            val tab = binding.tabLayout.getTabAt(1)
            tab?.select()
            binding.clGuide.visibility = View.VISIBLE
            binding.clTask1.clTask1.visibility = View.INVISIBLE
            binding.clTask2.clTask2.visibility = View.INVISIBLE
            binding.clTask3.clTask3.visibility = View.INVISIBLE
            if (!SpGuide.getHasBagItem()) {
                binding.clRanking.tvMyBag.visibility = View.GONE
            } else {
                binding.clRanking.tvMyBag.visibility = View.VISIBLE
            }
            binding.clRanking.clRankingTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Shown once: it moves to tab 1 and shows only the bag guide, hiding the ranking title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewUserGuideBagEvent(event2: NewUserGuideBagEvent) {
        if (!SpGuide.getRankingBagGuide()) {
            val tab = binding.tabLayout.getTabAt(1)
            tab?.select()
            binding.clGuide.visibility = View.VISIBLE
            binding.clTask1.clTask1.visibility = View.INVISIBLE
            binding.clTask2.clTask2.visibility = View.INVISIBLE
            binding.clTask3.clTask3.visibility = View.INVISIBLE
            binding.clRanking.clRankingTitle.visibility = View.INVISIBLE
            binding.clBag.clBagTitle.visibility = View.VISIBLE
        }
    }

    /**
     * Also posted from the addCashResult observer above, so every cash result refreshes today's ad
     * count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetGoldWithdrawCheckCountEvent(event: GetGoldWithdrawCheckCountEvent) {
        viewModel.getTodayAdCount()
    }

    /**
     * Handles the stored launch type, then fetches unread data and the playtest list; intentType
     * is not cleared, so each VideoReadyEvent repeats it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoReadyEvent(event: VideoReadyEvent) {
        initPendingIntent(intentType)
        viewModel.getUnReadData()
        viewModel.getPlaytestList()
    }

    /**
     * Visible seconds since the last insert ad, reset to 0 each time the insert threshold is
     * reached.
     */
    private var mInsertTime = 0
    /**
     * Visible seconds in total; it drives the 15-second zero-ad reports and the 8-second subsidy
     * scans.
     */
    var count = 0
    /**
     * Seconds in total whether visible or not; it drives the waterflow fetches.
     */
    var count2 = 0
    /**
     * Set when a subsidy task is added, to stop the ad-cache scan of that tick.
     */
    var forTarget = false
    /**
     * Read by the timer: while true, a due insert ad is skipped and its interval still resets.
     */
    var isInsertVisible = false
    private var mAppTimer: Timer? = null
    private var mAppTimerTask: TimerTask? = null

    /**
     * 上报0广告收益
     */
    private fun reportZeroAd() {
        // 展示数==0 且 广告次数==0
        if (SpAdShowTimes.getRewardVideoShowTime() <= 0 && SpUser.getUserInfo().adCount <= 0) {
            // Runs only when both the reward-video show count and the user's adCount are 0 or
            // less; it reports the highest-eCPM cached ad.
            val atAdInfo: ATAdInfo? = AdManage.getInstance()?.getMaxEcpmAtAdInfo()
            val gatherAdInfo: AdInfo? = Gather.getAdInfo(atAdInfo)
            var app: String = ""
            var pkg: String = ""
            var cop: String = ""
            // Without Gather info, the app, package and company fields stay as empty strings.
            if (gatherAdInfo != null) {
                app = gatherAdInfo.appName
                pkg = gatherAdInfo.packageName
                cop = gatherAdInfo.corporationName
            }
            var adn = TopOnHelper.getAdn(atAdInfo)
            // For ads where isCpKp is true and Gather info exists, the platform's adn is prepended
            // to the ad's adn.
            if (TopOnHelper.isCpKp(atAdInfo) && gatherAdInfo != null) {
                val platform: Int = gatherAdInfo.platform
                adn = TopOnHelper.getAdn(platform) + adn;
            }
            val set = RewardInfoBean(
                AdManage.getInstance()?.getMaxEcpm(), adn, "",
                AdConfig.FIRST_OPEN_APP.toString(), UserTypeHelper.getUserType(),
                AdType.REWARD_VIDEO, -1, atAdInfo?.showId,
                atAdInfo?.topOnPlacementId,
                atAdInfo?.networkPlacementId,
                app, pkg, cop
            )
            // Called every 15 visible seconds from the timer and once more in onDestroy.
            ZeroAdCacheReportHelper.addRewardCpmInfo(set)
        }
    }

    override fun initIntentData() {

    }

    /**
     * Sends one last zero-ad report and unregisters the install receiver that initView registered.
     */
    override fun onDestroy() {
        super.onDestroy()
        reportZeroAd()
        mAppTimer?.cancel()
        notificationTimer.stop()
        allInstallReceiverManager?.unregisterInstallReceiver()
    }

    override fun useEventBus(): Boolean {
        return true
    }
}
