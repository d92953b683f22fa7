/*
 * Tests the user centre screen after a real login. Before each test the WeChat button of
 * LoginActivity is tapped, and the test waits until that screen finishes, leaving a token in
 * SpUser. The tests then check that the id field shows and copies the State user's id. They also
 * check that each row starts its own screen, and that the support row passes the user id on and
 * reports a failed connection by toast.
 */
package com.zaltenia.module.user

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.m7.imkfsdk.KfStartHelper
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.collect.CollectionListActivity
import com.zaltenia.chatgpt.core.feedback.ContentFeedbackListActivity
import com.zaltenia.chatgpt.core.setting.SettingActivity
import com.zaltenia.module.address.activity.AddressListActivity
import com.zaltenia.module.feedback.FeedbackActivity
import com.zaltenia.module.invite.InviteActivity
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.module.user.logout.LogoutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.StandIn
import sw.server.State

/** The user centre after a WeChat login (logging out is tested along with feedback from the chat tab, in ChatFragmentTest). */
@RunWith(RobolectricTestRunner::class)
class UserCenterActivityTest {

    @Before
    fun logIn() {
        StandIn.start()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.rl_wx_login).performClick()
        // Waiting for finish ensures the token is saved before any test reads it.
        StandIn.idleUntil { login.isFinishing }
    }

    @Test
    fun profileShowsAndCopiesTheUserId() {
        // The token saved by the login finds the user that State created for it.
        val user = State.userByToken(SpUser.getToken())!!
        val centre = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        val tvId = centre.findViewById<TextView>(R.id.tv_id)
        assertEquals(user.id.toString(), tvId.text.toString())
        tvId.performClick()
        assertEquals("已复制到剪贴板", StandIn.lastToast())
        val clipboard = centre.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The toast alone would not prove the copy, so the primary clip is read back.
        assertEquals(user.id.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun rowsOpenTheirScreens() {
        val centre = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        // Two rows, ll_about_us and tv_more_setting, both lead to SettingActivity.
        val rows = mapOf(
            R.id.ll_invite to InviteActivity::class.java,
            R.id.ll_log_off to LogoutActivity::class.java,
            R.id.ll_about_us to SettingActivity::class.java,
            R.id.tv_more_setting to SettingActivity::class.java,
            R.id.ll_address to AddressListActivity::class.java,
            R.id.tv_collection_list to CollectionListActivity::class.java,
            R.id.tv_answer_feedback to ContentFeedbackListActivity::class.java,
            R.id.tv_function_feedback to FeedbackActivity::class.java,
        )
        for ((id, screen) in rows) {
            centre.findViewById<View>(id).performClick()
            // Each call takes the next started intent off the queue, so every click is checked
            // against its own start only.
            assertEquals(screen.name, shadowOf(centre).nextStartedActivity.component!!.className)
        }
        centre.findViewById<View>(R.id.ll_kefu).performClick()
        // The test expects the second entry of lastChat to carry the user id.
        assertEquals(SpUser.getUserInfo().userId.toString(), KfStartHelper.lastChat[1])
        assertTrue(StandIn.lastToast() == "客服连接失败")
    }
}
