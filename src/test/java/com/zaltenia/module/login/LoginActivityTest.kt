/*
 * Tests the login screen. A WeChat tap creates a type 1 user in State, stores its token and info
 * locally, and closes the screen. Unticking the agreement blocks any login with a toast. The
 * user-rule link opens its page in H5Activity.
 */
package com.zaltenia.module.login

import android.widget.CheckBox
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.module.h5.H5Activity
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

/** WeChat sign-in (through the Umeng stand-in) and the agreement links of the login screen. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    @Before
    fun setUp() {
        StandIn.start()
    }

    @Test
    fun wechatLoginStoresTheServersUserAndCloses() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The agreement box is ticked by default; this tap succeeds without touching it.
        activity.findViewById<android.view.View>(R.id.rl_wx_login).performClick()
        StandIn.idleUntil { activity.isFinishing }
        val user = State.userByToken(SpUser.getToken())!!
        // The WeChat sign-in creates a type 1 user.
        assertEquals(1, user.type)
        assertEquals(user.id, SpUser.getUserInfo().userId)
        assertTrue(SpUser.checkLogin())
    }

    @Test
    fun uncheckedAgreementBlocksLogin() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<CheckBox>(R.id.cb_login_agree).isChecked = false
        activity.findViewById<android.view.View>(R.id.rl_wx_login).performClick()
        assertEquals("请先阅读并同意《用户政策》和《隐私协议》", StandIn.lastToast())
        assertFalse(activity.isFinishing)
        // The blocked tap creates no user on the server.
        assertTrue(State.users.isEmpty())
    }

    @Test
    fun rulesOpenTheirPages() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.tv_user_rule).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(H5Activity::class.java.name, started.component!!.className)
        // The page address is passed in the H5Activity.URL extra.
        assertEquals("http://www.app-site.example/static/html/mzsm.html", started.getStringExtra(H5Activity.URL))
    }
}
