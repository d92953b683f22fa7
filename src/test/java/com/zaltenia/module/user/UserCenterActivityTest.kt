package com.zaltenia.module.user

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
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
import org.junit.Assert.assertFalse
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
import sw.server.UserApi

/** 1-start jobs 35–42 (and 38 log out): the user centre after a WeChat login. */
@RunWith(RobolectricTestRunner::class)
class UserCenterActivityTest {

    @Before
    fun logIn() {
        StandIn.start()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.rl_wx_login).performClick()
        StandIn.idleUntil { login.isFinishing }
    }

    @Test
    fun copyIdSendFeedbackAndLogOut() {
        val user = State.userByToken(SpUser.getToken())!!
        val centre = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        val tvId = centre.findViewById<TextView>(R.id.tv_id)
        assertEquals(user.id.toString(), tvId.text.toString())
        tvId.performClick()
        assertEquals("已复制到剪贴板", StandIn.lastToast())
        val clipboard = centre.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(user.id.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())

        centre.findViewById<View>(R.id.tv_function_feedback).performClick()
        val opened = shadowOf(centre).nextStartedActivity
        assertEquals(FeedbackActivity::class.java.name, opened.component!!.className)
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, opened).setup().get()
        feedback.findViewById<EditText>(R.id.et_content).setText("希望增加夜间模式")
        feedback.findViewById<EditText>(R.id.et_phone).setText("13800001111")
        feedback.findViewById<View>(R.id.tv_ok).performClick()
        StandIn.idleUntil { feedback.isFinishing }
        assertEquals("希望增加夜间模式", UserApi.feedback[user]!!.single().content)

        centre.findViewById<View>(R.id.tv_logout).performClick()
        StandIn.idleUntil { centre.supportFragmentManager.fragments.any { it is DialogFragment } }
        val dialog = centre.supportFragmentManager.fragments.first { it is DialogFragment }
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        StandIn.idleUntil { centre.isFinishing }
        assertFalse(SpUser.checkLogin())
    }

    @Test
    fun rowsOpenTheirScreens() {
        val centre = Robolectric.buildActivity(UserCenterActivity::class.java).setup().get()
        val rows = mapOf(
            R.id.ll_invite to InviteActivity::class.java,
            R.id.ll_log_off to LogoutActivity::class.java,
            R.id.ll_about_us to SettingActivity::class.java,
            R.id.tv_more_setting to SettingActivity::class.java,
            R.id.ll_address to AddressListActivity::class.java,
            R.id.tv_collection_list to CollectionListActivity::class.java,
            R.id.tv_answer_feedback to ContentFeedbackListActivity::class.java,
        )
        for ((id, screen) in rows) {
            centre.findViewById<View>(id).performClick()
            assertEquals(screen.name, shadowOf(centre).nextStartedActivity.component!!.className)
        }
        centre.findViewById<View>(R.id.ll_kefu).performClick()
        assertEquals(SpUser.getUserInfo().userId.toString(), KfStartHelper.lastChat[1])
        assertTrue(StandIn.lastToast() == "客服连接失败")
    }
}
