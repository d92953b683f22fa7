/*
 * Enters two invite codes on InviteActivity as a second user. An unknown code is refused and
 * leaves the user uninvited. The inviter's id is accepted, marks the user invited, and then shows
 * the inviter's name on the screen.
 */
package com.zaltenia.module.invite

import android.os.Looper
import android.widget.EditText
import java.time.Duration
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.State

/** Enter an invite code; one the server doesn't know is refused. */
@RunWith(RobolectricTestRunner::class)
class InviteActivityTest {

    @Test
    fun inviteCodeOfAnotherUserIsTaken() {
        StandIn.start()
        // Two users are made; the first one's id serves as the valid code.
        val inviter = State.login("dev-inviter", 3)
        val user = State.login("dev-user", 3)
        SpUser.setToken(user.token)
        val activity = Robolectric.buildActivity(InviteActivity::class.java).setup().get()
        val code = activity.findViewById<EditText>(R.id.et_invite_code)
        val confirm = activity.findViewById<android.view.View>(R.id.tv_invite_confirm)

        // No user in State has this id.
        code.setText("999999")
        confirm.performClick()
        StandIn.idleUntil { StandIn.lastToast() == "邀请码无效" }
        assertFalse(user.invited)

        // The code that works is the inviter's numeric id written as text.
        code.setText(inviter.id.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // a second tap comes after the fast-click guard
        confirm.performClick()
        StandIn.idleUntil { StandIn.lastToast() == "邀请码填写成功" }
        assertTrue(user.invited)
        val inviterName = activity.findViewById<android.widget.TextView>(R.id.tv_inviter)
        // The inviter's name shows only after the success, so this wait comes last.
        StandIn.idleUntil { inviterName.text.toString() == "邀请人：" + inviter.name }
    }
}
