/*
 * Drives the settings screen from start to finish. A logged-in user with one stored chat row is
 * set up, and a ChatFragment is hosted in its own activity so the clear action's effect on that
 * tab's list can be watched. The test then opens SettingActivity, reads its version line, taps
 * clear chat, and checks the toast, the tab and the database. It then opens the about screen from
 * the intent SettingActivity started and taps its version check. The chat host is destroyed before
 * the about step.
 */
package com.zaltenia.chatgpt.core.setting

import android.widget.TextView
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.chatgpt.core.main.chat.ChatFragmentTest
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.StandIn
import sw.server.State

/** Settings check the version, clear the chats (the chat tab's list empties) and open "about us", which checks again. */
@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {

    @Test
    fun versionClearAndAbout() {
        StandIn.start()
        SpUser.setToken(State.login("dev1", 3).token)
        SpUser.saveUserInfo(UserInfoEntity("dev1", "设置用户", "", "", 1, 0, 1, "", 0, 0))
        val chats = AiInfoDatabase.getInstance(RuntimeEnvironment.getApplication())!!.chatAiInfoDao()
        // The row is tagged with wxId dev1, the logged-in user. The read-back after the clear
        // queries by that same id, so an empty result means this user's rows went.
        chats.insert(ChatAIInfoBean(false, -1, 1, 1, false, "你好", false, "你好", false).apply { wxId = "dev1" })
        val chatTab = ChatFragment()
        val chatHost = Robolectric.buildActivity(sw.app.Host::class.java).setup()
        chatHost.get().supportFragmentManager.beginTransaction().add(android.R.id.content, chatTab).commitNow()
        // Waits until the tab shows the inserted row. The later emptiness check then proves that
        // the clear reached a loaded list.
        StandIn.idleUntil { chatTab.adapter.data.map { it.content } == listOf("你好") }
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val aboutText = activity.findViewById<TextView>(R.id.tv_about_us)
        // The version text is filled in asynchronously. Comparing before it is set would only see
        // an empty string.
        StandIn.idleUntil { aboutText.text.isNotEmpty() }
        assertEquals("已是最新版本", aboutText.text.toString())

        activity.findViewById<android.view.View>(R.id.tv_clear_chat).performClick()
        StandIn.idleUntil { StandIn.lastToast() == "清理完成" && chatTab.adapter.data.isEmpty() }
        assertEquals(0, chats.getAllChatInfo(-1, "dev1", 1, 10, 0).size)
        chatHost.pause().stop().destroy() // the tab's requests end with it

        activity.findViewById<android.view.View>(R.id.ll_about_us).performClick()
        // The about screen is built from the very intent SettingActivity started, so it receives
        // whatever extras that tap put on it.
        val about = Robolectric.buildActivity(AboutUsActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        about.findViewById<android.view.View>(R.id.tv_check_version).performClick()
        StandIn.idleUntil { StandIn.lastToast() == "已经是最新版本" }
    }
}
