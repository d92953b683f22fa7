/*
 * Runs MainChatActivity for a user that setUp creates in State with type 1, with the same uid and
 * token saved locally. Each test must open the activity through open(), which keeps the controller
 * so tearDown can destroy it. The tests drive the activity with EventBusHelper events, broadcasts,
 * new intents and taps on binding views. They check both the local SpUser cache and the sw.server
 * records. page() finds a ViewPager2 page by its fragment tag, and dialog() finds a shown dialog
 * fragment by type.
 */
package com.zaltenia.module.main

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import androidx.fragment.app.DialogFragment
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.sw.basiclib.cache.ad_config.SpAdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.gather.Gather
import com.zaltenia.advertisement.config.AdConfigManager
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.config.Config
import com.zaltenia.dialog.ExitDialog
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.LoginStatusEvent
import com.zaltenia.event.SwitchMainTabEvent
import com.zaltenia.event.UserAccountEvent
import com.zaltenia.event.VideoReadyEvent
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.module.main.cash.fragment.CashFragment
import com.zaltenia.module.main.dialog.PlayAppTaskGoldRewardDialog
import com.zaltenia.module.main.task.fragment.TaskFragment
import com.zaltenia.module.record.withdraw.WithdrawRecordActivity
import com.zaltenia.super_doubling.god_subsidy.GodSubsidyHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import sw.app.StandIn
import sw.server.CashApi
import sw.server.ConfigApi
import sw.server.MainApi
import sw.server.State
import sw.server.User
import java.time.Duration

/** The main shell on the server stand-in: its tab sets, timers, polls, rewards and exit. */
@RunWith(RobolectricTestRunner::class)
class MainChatActivityTest {
    /**
     * Tests change this user's fields to shape what the server returns next.
     */
    private lateinit var user: User
    /**
     * lateinit, so a test that never calls open() makes tearDown throw.
     */
    private lateinit var controller: ActivityController<MainChatActivity>
    /**
     * A getter, so after a test reopens the screen it reads the new instance.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        StandIn.start()
        user = State.login("main-user", 1)
        // Only the uid is stored locally; the other fields come from later refreshes.
        SpUser.saveUserInfo(com.sw.basiclib.cache.user.UserInfoEntity().apply { uid = user.uid })
        SpUser.setToken(user.token)
    }

    @After
    fun tearDown() {
        Config.OPEN_MONEY = false
        controller.pause().stop().destroy() // its pages leave the event bus
    }

    private fun open(intent: Intent? = null) {
        // setup() takes the activity through create, start and resume.
        controller = Robolectric.buildActivity(MainChatActivity::class.java, intent).setup()
    }

    /**
     * FragmentStateAdapter tags each page "f" plus its item id, which is its position by default.
     * The result is null until that page has been created.
     */
    private fun page(position: Int) = activity.supportFragmentManager.fragments.firstOrNull { it.tag == "f$position" }

    /**
     * Returns the first shown dialog fragment of type T, or null if none is shown.
     */
    private inline fun <reified T : DialogFragment> dialog(): T? = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun plainTabsAndStartData() {
        open()
        // Without money mode the pager has two pages.
        assertEquals(2, activity.binding!!.mainViewPager.adapter!!.itemCount)
        assertTrue(page(0) is ChatFragment)
        // Page 1 is created only once the switch happens, hence the wait below.
        EventBusHelper.post(SwitchMainTabEvent(1, 0))
        StandIn.idleUntil { page(1) is CashFragment }
        // task config, ad config and the first waterflow tick reach the stand-in
        StandIn.idleUntil { Config.INSERT_TIME == 60 && SpUser.getWaterFlow() == "a" }
        // The ad config received at start-up is stored in SpAdConfig.
        assertTrue(SpAdConfig.getAdConfig().useCsj)
    }

    @Test
    fun moneyTabsAndNewUserGuide() {
        // Money mode must be on before open() so that five pages are built.
        Config.OPEN_MONEY = true
        com.zaltenia.cache.SpGuide.setGuide(false) // a user the guide is still pending for
        open()
        assertEquals(5, activity.binding!!.mainViewPager.adapter!!.itemCount)
        Config.OPEN_MONEY = true // every resume clears it; the login that opens money mode sets it again
        EventBusHelper.post(com.zaltenia.event.NewUserGuideEvent())
        val b = activity.binding!!
        assertEquals(android.view.View.VISIBLE, b.clGuide.visibility)
        // The second guide card starts at 0 of 3000.
        assertEquals("0/3000", b.clTask2.tvCoinHint.text.toString())
        b.clTask1.clTask1.performClick()
        StandIn.idleUntil { page(2) is TaskFragment }
        // 600 ms pass between guide taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        b.clTask2.clTask2.performClick()
        StandIn.idleUntil { page(4) is CashFragment }
        // The third guide card lists nine withdrawal options.
        assertEquals(9, b.clTask3.rvGoldWithdrawList.adapter!!.itemCount)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        b.clTask3.clTask3.performClick()
        assertEquals(android.view.View.GONE, b.clGuide.visibility)
        // Finishing the guide is stored, so it is not shown again.
        assertTrue(com.zaltenia.cache.SpGuide.getGuide())
    }

    @Test
    fun loginPromptAndLoginChange() {
        // Cleared so that the shell opens logged out and shows the login prompt.
        SpUser.clearUserInfo()
        open()
        assertEquals(android.view.View.VISIBLE, activity.binding!!.tvLogin.visibility)
        activity.binding!!.tvLogin.performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        SpUser.saveUserInfo(com.sw.basiclib.cache.user.UserInfoEntity().apply { uid = user.uid })
        SpUser.setToken(user.token)
        // Two ad views today on the server; the refresh after login should bring adCount 2.
        State.addDayCount(user.id, "ads", 2)
        EventBusHelper.post(LoginStatusEvent(true))
        // The prompt hides straight on the event, without any idling.
        assertEquals(android.view.View.GONE, activity.binding!!.tvLogin.visibility)
        StandIn.idleUntil { SpUser.getUserInfo().adCount == 2 }
    }

    @Test
    fun payoutNoticeTriedAppsAndRecordCheck() {
        // A waiting 0.3 withdrawal for this user, checked near the end of the test.
        CashApi.withdrawals[user] = mutableListOf(CashApi.Withdrawal(0, 1, 0.3, State.now(), State.today()))
        open()
        // an app installed after an ad was shown is reported as downloaded from it
        com.sw.basiclib.advertisement.config.AdConfig.SHOW_ID = "show-1"
        // ACTION_PACKAGE_ADDED carries the package as a package: URI.
        activity.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:com.example.tried")))
        StandIn.idleUntil { MainApi.downApps[user]?.size == 1 }
        EventBusHelper.post(VideoReadyEvent())
        StandIn.idleUntil { dialog<PlayAppTaskGoldRewardDialog>() != null }
        // The reward is credited on the server and mirrored into SpUser.
        assertEquals(MainApi.PLAYTEST_GOLD, user.gold)
        assertEquals(MainApi.PLAYTEST_GOLD, SpUser.getGold())
        val notices = shadowOf(activity.getSystemService(NotificationManager::class.java))
        StandIn.idleUntil { notices.getNotification(10088) != null }
        // The notification is posted on the channel named channel_id.
        assertEquals("channel_id", notices.getNotification(10088).channelId)
        // a second poll tells of nothing new
        EventBusHelper.post(VideoReadyEvent())
        // Clears the first notification so the next check can only see a new one.
        activity.getSystemService(NotificationManager::class.java).cancelAll()
        StandIn.idleUntil { MainApi.downApps[user]!!.all { it.rewarded } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        // Within 1.6 s of the second poll, no new notification appears.
        assertEquals(null, notices.getNotification(10088))
        // 1.5 s after resuming, the waiting red-packet withdrawal is recorded
        StandIn.idleUntil { SpUser.getRecord() == 1 }
        // The recorded amount is kept as the string "0.3".
        assertEquals("0.3", SpUser.getRecord_Amount())
    }

    @Test
    fun accountRefreshAndInviteCode() {
        val inviter = State.login("inviter", 1)
        RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
            .setPrimaryClip(ClipData.newPlainText("invite", "快来一起赚元宝，邀请码：${inviter.id}"))
        // Server values that UserAccountEvent should copy into SpUser.
        user.gold = 1234; user.gold2 = 34; user.wheelCount = 3; user.level = 2
        open()
        StandIn.idleUntil { user.invited }
        EventBusHelper.post(UserAccountEvent())
        StandIn.idleUntil { SpUser.getGold() == 1234 }
        assertEquals(34, SpUser.getGold2())
        assertEquals(3, SpUser.getWheelCount())
        assertEquals(2, SpUser.getLevel())
    }

    @Test
    fun launchTypesRewardAndExchangeRecords() {
        // a notification or widget tap on a cold start: the type the splash hands on is acted on
        open(Intent().putExtra("type", 2))
        // Type 2 starts the withdrawal record screen.
        assertEquals(WithdrawRecordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The first instance is destroyed before reopening so it does not stay on the event bus.
        controller.pause().stop().destroy()
        open(Intent().putExtra("type", 1))
        // With type 1, loading a reward ad leads to WidgetInDialog.
        com.zaltenia.advertisement.AdManage.getInstance().startLoadRewardAd(activity)
        StandIn.idleUntil { dialog<WidgetInDialog>() != null }
        dialog<WidgetInDialog>()!!.requireView().findViewById<android.view.View>(sw.app.R.id.tv_confirm).performClick()
        StandIn.idleUntil { dialog<com.zaltenia.module.main.task.dialog.GoldRewardDoubleDialog>() != null }
        assertTrue(user.gold > 0)
        // One ad is counted today for the reward that was just granted.
        assertEquals(1, State.dayCount(user.id, "ads"))
        // with the app running, a new intent is acted on at once
        controller.newIntent(Intent().putExtra("type", 2))
        // onNewIntent handles type 2 the same way as a cold start.
        assertEquals(WithdrawRecordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun godSubsidyScanClaimsCachedAdsApp() {
        com.zaltenia.cache.SpGuide.setGuide(true) // the shell's timer runs once the guide is done
        open()
        com.zaltenia.advertisement.AdManage.getInstance().startLoadRewardAd(activity)
        GodSubsidyHelper.checkNewTask(activity) // as the login does
        val posId = AdConfigManager.getInstance().topOnRewardVideo
        // Waits for three subsidy tasks and a cached ad on the reward placement before the scan
        // runs.
        StandIn.idleUntil { GodSubsidyHelper.getNewTaskList().size == 3 && ATRewardVideoAutoAd.checkValidAdCaches(posId) != null }
        // 15 sits one below 16, a multiple of eight. If each visible second adds one, the scan
        // comes on the next tick.
        activity.count = 15 // the scan runs on every eighth visible second
        StandIn.idleUntil { ConfigApi.godSubsidyClaims[user] != null }
        // the subsidised app of a cached ad is claimed, leaves the task list and its ad plays next
        val claimed = ConfigApi.godSubsidyClaims[user]!!.single()
        // The claimed package is the one of the first cached ad.
        assertEquals(claimed, Gather.getAdInfo(ATRewardVideoAutoAd.checkValidAdCaches(posId)!![0])!!.packageName)
        assertFalse(GodSubsidyHelper.getNewTaskList().any { it.pkg == claimed })
    }

    @Test
    fun updateNoticeAndExitOnBack() {
        // 99 makes the server report a newer build. The finally resets the global even if the wait
        // fails.
        sw.server.UserApi.latestVersionCode = 99
        try {
            open()
            // 2.6 s of virtual time lets the delayed version check run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600))
            // The notice text contains the reported code as 1.0.99.
            StandIn.idleUntil { StandIn.lastToast()?.startsWith("发现新版本1.0.99") == true }
        } finally {
            sw.server.UserApi.latestVersionCode = null
        }
        // Back shows ExitDialog instead of finishing at once.
        activity.onBackPressed()
        StandIn.idleUntil { dialog<ExitDialog>() != null }
        dialog<ExitDialog>()!!.requireView().findViewById<android.view.View>(sw.app.R.id.tv_exit).performClick()
        // Only the dialog's exit button finishes the shell.
        assertTrue(activity.isFinishing)
    }
}
