/*
 * Logs a user into State and SpUser, taps the delete button on LogoutActivity, and waits for the
 * screen to finish. It then checks that State no longer holds the user and that SpUser reports no
 * login.
 */
package com.zaltenia.module.user.logout

import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.State

/** Delete the account; the server forgets it and the app is signed out. */
@RunWith(RobolectricTestRunner::class)
class LogoutActivityTest {

    @Test
    fun deletedAccountIsGone() {
        StandIn.start()
        val user = State.login("wx_dev", 1)
        SpUser.saveUserInfo(UserInfoEntity("wx_dev", "微信用户", "", "", 1, 0, 1, "", 0, user.id))
        SpUser.setToken(user.token)
        val activity = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.tv_log_off).performClick()
        // Finishing marks that the delete answer was handled, so both checks after it see the
        // result.
        StandIn.idleUntil { activity.isFinishing }
        assertNull(State.users[user.id])
        assertFalse(SpUser.checkLogin())
    }
}
