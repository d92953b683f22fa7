package com.zaltenia.chatgpt.core.setting

import android.widget.TextView
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.StandIn
import sw.server.State

/** Creative jobs 44 and 45 (and 1-start job 40): settings check the version, clear the chats and open "about us", which checks again. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @Test
    fun versionClearAndAbout() {
        StandIn.start()
        SpUser.setToken(State.login("dev1", 3).token)
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val aboutText = activity.findViewById<TextView>(R.id.tv_about_us)
        StandIn.idleUntil { aboutText.text.isNotEmpty() }
        assertEquals("已是最新版本", aboutText.text.toString())

        activity.findViewById<android.view.View>(R.id.tv_clear_chat).performClick()
        StandIn.idleUntil { StandIn.lastToast() == "清理完成" }

        activity.findViewById<android.view.View>(R.id.ll_about_us).performClick()
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        about.findViewById<android.view.View>(R.id.tv_check_version).performClick()
        StandIn.idleUntil { StandIn.lastToast() == "已经是最新版本" }
    }
}
