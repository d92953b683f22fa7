package com.sw.basiclib.analysis

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.module.main.video.cache.SpBox
import com.zaltenia.module.main.video.dialog.BoxRewardAlertDialog
import com.zaltenia.module.main.video.dialog.BoxRewardDialog
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import java.time.Duration
import sw.app.R
import sw.app.StandIn
import sw.server.ReportApi
import sw.server.State

/** A rewarded video watched from the chat tab (the treasure box): every report it sends is kept by the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatRewardReportsTest {

    @Test
    fun theChatTabsBoxVideoReportsReachTheServer() {
        // The report helpers fix their URLs when first loaded: point the app at the stand-in first.
        StandIn.start()
        // The reward dialog's coin sound plays on the device.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        val user = State.login("chat-box-user", 1)
        SpUser.setToken(user.token)
        SpUser.saveUserInfo(UserInfoEntity("chat-box-user", "宝箱", "", "", 1, 0, 1, "", 0, user.id).apply { token = user.token })
        ReportsTest.installChannel("sigmob")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ChatFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fun <T> dialog(type: Class<T>) = activity.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull()

        // The day's boxes come from the server; the box is ready, the user taps it and agrees to the video.
        StandIn.idleUntil { SpBox.getBoxStatus() == 1 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fragment.binding.svgaBox.performClick()
        StandIn.idleUntil { dialog(BoxRewardAlertDialog::class.java)?.view != null }
        dialog(BoxRewardAlertDialog::class.java)!!.requireView().findViewById<View>(R.id.rl_second).performClick()
        StandIn.idleUntil { dialog(BoxRewardDialog::class.java) != null }

        // On the Sigmob package a reward sends three reports: the eCPM log, Sigmob's eCPM copy and its eCPM event.
        val logged = ReportsTest.report("miniapp/app/saveAdCpmNew")
        assertEquals(user.id, logged.userId)
        assertEquals(1021, (logged.params["functionId"] as Number).toInt())
        assertEquals(SpUser.getUserCpm().toDouble(), (logged.params["cpm"] as String).toDouble(), 0.001)
        assertEquals(logged.params["cpm"], ReportsTest.report("miniapp/app/saveAdCpmSigmobNew").params["cpm"])
        assertEquals(logged.params["cpm"], ReportsTest.report("behaviors_tf/sigmob/behaviorSkin").params["money"])
        assertEquals(user.id, ReportsTest.report("miniapp/app/saveAdCpmSigmobNew").userId)
        assertEquals(3, ReportApi.reports.size)
    }

    @After
    fun backToThePlainPackage() = ReportsTest.installChannel("android")
}
