/*
 * Drives AccountLoginActivity through tryLogin, which fills in the account and password, ticks the
 * agreement box and taps login. With the matching password, the activity must finish with result
 * code 33. SpUser must then hold a token that State maps to the uid "sw123456". A wrong password
 * must show an error toast and create no user.
 */
package com.zaltenia.chatgpt.core.login

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.sw.basiclib.cache.user.SpUser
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

/** The test-account login: only the written account passes, and a login answers result code 33. */
@RunWith(RobolectricTestRunner::class)
class AccountLoginActivityTest {

    @Before
    fun setUp() {
        StandIn.start()
    }

    private fun tryLogin(password: String): AccountLoginActivity {
        val activity = Robolectric.buildActivity(AccountLoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_account).setText("sw123456")
        activity.findViewById<EditText>(R.id.et_password).setText(password)
        // Ticking the agreement leaves the password as the only thing that decides the outcome.
        activity.findViewById<CheckBox>(R.id.cb_info_agree).isChecked = true
        activity.findViewById<View>(R.id.rl_login).performClick()
        return activity
    }

    @Test
    fun testAccountLogsInWithResult33() {
        val activity = tryLogin("sw123456")
        // A successful login completes asynchronously, so the test waits for the activity to
        // finish before reading its result.
        StandIn.idleUntil { activity.isFinishing }
        assertEquals(33, shadowOf(activity).resultCode)
        assertEquals("sw123456", State.userByToken(SpUser.getToken())!!.uid)
    }

    @Test
    fun wrongPasswordIsRefusedBeforeAnyRequest() {
        val activity = tryLogin("wrong")
        // No wait here: the refusal toast is expected right after the click.
        assertEquals("账户或密码错误，请重试", StandIn.lastToast())
        assertFalse(activity.isFinishing)
        // An empty user set shows that no login request reached the server.
        assertTrue(State.users.isEmpty())
    }
}
