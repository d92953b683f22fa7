package com.zaltenia.module.main.video.fragment

import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.zaltenia.advertisement.AdManage
import com.zaltenia.bean.VideoItem
import com.zaltenia.cache.SpGuide
import com.zaltenia.cache.SpNewUserWelfare
import com.zaltenia.config.Config
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.VideoStatusEvent
import com.zaltenia.module.main.MainActivity
import com.zaltenia.module.main.video.cache.SpBox
import com.zaltenia.module.main.video.dialog.BoxRewardAlertDialog
import com.zaltenia.module.main.video.dialog.BoxRewardDialog
import com.zaltenia.module.main.video.dialog.DoubleRewardAlertDialog
import com.zaltenia.module.main.video.dialog.DoubleRewardDialog
import com.zaltenia.module.main.video.dialog.NewUserWelfareDialog
import com.zaltenia.module.main.video.lottery.LotteryWheelVideoDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import sw.app.R
import sw.app.StandIn
import sw.server.ChatRewardApi
import sw.server.State
import sw.server.User
import java.time.Duration

/** The video page's reward overlay, on the money tab set of the main screen. */
@RunWith(RobolectricTestRunner::class)
class VideoTopFragmentTest {
    private lateinit var user: User
    private lateinit var controller: org.robolectric.android.controller.ActivityController<MainActivity>
    private val activity get() = controller.get()
    private lateinit var fragment: VideoTopFragment

    @Before
    fun setUp() {
        StandIn.start()
        Config.OPEN_MONEY = true
        user = State.login("video-user", 1)
        // The account as the login stored it.
        SpUser.saveUserInfo(UserInfoEntity("video-user", "看视频的人", "", "", 1, 0, 1, "", 0, user.id).apply { gold = user.gold })
        SpUser.setToken(user.token)
        SpGuide.setGuide(true)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    /** Its pages leave the event bus. */
    @org.junit.After
    fun tearDown() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        Config.OPEN_MONEY = false
    }

    private fun open(welfareTaken: Boolean = true) {
        SpNewUserWelfare.saveWelfare(welfareTaken)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The app loads its rewarded ads at start.
        AdManage.getInstance().startLoadRewardAd(activity)
        StandIn.idleUntil { activity.supportFragmentManager.fragments.any { it is VideoTopFragment && it.view != null } }
        fragment = activity.supportFragmentManager.fragments.filterIsInstance<VideoTopFragment>().first()
    }

    private inline fun <reified T : DialogFragment> dialog(): T? {
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.childFragmentManager.fragments.plus(activity.supportFragmentManager.fragments)
            .filterIsInstance<T>().firstOrNull()
    }

    /** Runs the view animations of [view]'s window for four seconds (they advance as frames are drawn). */
    private fun playAnimations(view: View) = repeat(40) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        view.rootView.measure(0, 0); view.rootView.layout(0, 0, 1080, 1920); view.rootView.draw(Canvas())
    }

    private fun tap(view: View) {
        // A user's taps are more than the fast-click guard apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    /** The balances, the red-packet task and the ready box. */
    @Test
    fun overlayShowsTheAccountAndItsTasks() {
        user.balance = 1.5f
        State.addDayCount(user.id, "ads", 37)
        SpUser.saveUserInfo(SpUser.getUserInfo().apply { gold = 12345 })
        open()
        StandIn.idleUntil { fragment.binding.tvRedpack.text.toString() == "37/100" && SpBox.getBoxStatus() == 1 }
        assertEquals("1.50元", fragment.binding.layoutTop.tvRedBalance.text.toString())
        assertEquals("12345", fragment.binding.layoutTop.tvGoldBalance.text.toString())
        assertEquals(ChatRewardApi.DAILY_BOXES, SpBox.getBoxCount())
        assertEquals(View.INVISIBLE, fragment.binding.tvBoxColdDown.visibility)

    }

    /** Each new video pays once; after four, a double reward is offered through an ad; five earn a spin. */
    @Test
    fun eachNewVideoPaysOnceThenADoubleReward() {
        open()
        // The first video only marks itself seen.
        EventBusHelper.post(VideoStatusEvent(VideoItem().apply { id = "v1" }))
        EventBusHelper.post(VideoStatusEvent(VideoItem().apply { id = "v2" }))
        StandIn.idleUntil { user.gold > 0 && SpUser.getGold() == user.gold }
        val paid = user.gold
        assertEquals("$paid", fragment.binding.layoutTop.tvGoldBalance.text.toString())
        EventBusHelper.post(VideoStatusEvent(VideoItem().apply { id = "v1" }))
        assertEquals("已经刷过了~", StandIn.lastToast())
        assertEquals(paid, user.gold)

        SpUser.setDoubleRewardCount(4)
        EventBusHelper.post(VideoStatusEvent(VideoItem().apply { id = "v3" }))
        tap(dialog<DoubleRewardAlertDialog>()!!.requireView().findViewById(R.id.rl_second))
        StandIn.idleUntil { dialog<DoubleRewardDialog>() != null }
        assertTrue(user.gold > paid)
        assertEquals(0, SpUser.getDoubleRewardCount())

        // Three more videos make five credited: the lottery slot opens the wheel.
        listOf("v4", "v5", "v6").forEach { EventBusHelper.post(VideoStatusEvent(VideoItem().apply { id = it })) }
        StandIn.idleUntil { SpUser.getVideoCount() == 5 }
        tap(fragment.binding.ivSlot)
        assertTrue(dialog<LotteryWheelVideoDialog>() != null)
    }

    /** The box pays after its ad, then cools down and refuses a second opening. */
    @Test
    fun treasureBoxPaysThenCoolsDown() {
        open()
        StandIn.idleUntil { SpBox.getBoxStatus() == 1 }
        tap(fragment.binding.svgaBox)
        tap(dialog<BoxRewardAlertDialog>()!!.requireView().findViewById(R.id.rl_second))
        StandIn.idleUntil { dialog<BoxRewardDialog>() != null }
        val paid = user.gold
        assertTrue(paid > 0 && user.balance > 0f)
        assertEquals(ChatRewardApi.DAILY_BOXES - 1, SpBox.getBoxCount())
        // Taking the reward flies the coins in and redraws the overlay's balances.
        val reward = dialog<BoxRewardDialog>()!!.requireView()
        tap(reward.findViewById(R.id.rl_confirm))
        playAnimations(reward)
        assertEquals(null, dialog<BoxRewardDialog>())
        assertEquals("$paid", fragment.binding.layoutTop.tvGoldBalance.text.toString())

        assertTrue(fragment.binding.tvBoxColdDown.text.startsWith("冷却中"))
        tap(fragment.binding.svgaBox)
        assertEquals("还在冷却中...", StandIn.lastToast())
        assertEquals(null, dialog<BoxRewardAlertDialog>())
        assertEquals(paid, user.gold)
    }

    /** A new user's welfare red packet opens, plays its ad and pays once. */
    @Test
    fun newUserWelfareOpensAndPays() {
        open(welfareTaken = false)
        StandIn.idleUntil { dialog<NewUserWelfareDialog>()?.view != null }
        val welfare = dialog<NewUserWelfareDialog>()!!.requireView()
        tap(welfare.findViewById(R.id.svga_red_pack_close))
        // The opening animation plays once, then shows the opened packet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, welfare.findViewById<View>(R.id.cl_red_pack_open).visibility)
        tap(welfare.findViewById(R.id.tv_confirm))
        StandIn.idleUntil { user.gold > 0 }
        playAnimations(welfare)
        assertEquals(null, dialog<NewUserWelfareDialog>())
        assertTrue(SpNewUserWelfare.getWelfare())
        assertTrue(user.gold > 0)
        assertEquals("${user.gold}", fragment.binding.layoutTop.tvGoldBalance.text.toString())
    }
}
