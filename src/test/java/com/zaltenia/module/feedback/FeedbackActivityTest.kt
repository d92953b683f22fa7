/*
 * Submits feedback twice on FeedbackActivity. The first attempt uses a contact number of the wrong
 * length and must be refused locally with nothing stored. The second uses an 11-digit number, is
 * stored under the user in UserApi.feedback, and finishes the screen. Finally the right toolbar
 * action opens the reply list in H5Activity with the user's uid in its URL.
 */
package com.zaltenia.module.feedback

import android.os.Looper
import android.widget.EditText
import java.time.Duration
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.module.h5.H5Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.State
import sw.server.UserApi

/** Send feedback (a contact number of the wrong length is refused first), then open its reply list. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    @Test
    fun feedbackIsKeptForTheUser() {
        StandIn.start()
        val user = State.login("dev1", 3)
        SpUser.setToken(user.token)
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_content).setText("回答太慢了")
        // Six digits are refused; the accepted number below has 11.
        activity.findViewById<EditText>(R.id.et_phone).setText("123456")
        activity.findViewById<android.view.View>(R.id.tv_ok).performClick()
        assertEquals("请输入正确的联系方式", StandIn.lastToast())
        // A refused submit stores nothing for the user.
        assertNull(UserApi.feedback[user])

        activity.findViewById<EditText>(R.id.et_phone).setText("13800001111")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // a second tap comes after the fast-click guard
        activity.findViewById<android.view.View>(R.id.tv_ok).performClick()
        // Success finishes the activity, so waiting on that also waits for the server's reply.
        StandIn.idleUntil { activity.isFinishing }
        assertEquals("反馈成功，我们会尽快处理", StandIn.lastToast())
        assertEquals("回答太慢了", UserApi.feedback[user]!!.single().content)
        assertFalse(UserApi.feedback[user]!!.single().phone.isEmpty())
        // Again waits out the fast-click guard before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.findViewById<android.view.View>(R.id.tv_right).performClick()
        // The URL carries the uid stored in SpUser and type=2.
        assertEquals("http://www.app.example/static/html/app/index.html#/pages/reply/list?uid=${SpUser.getUserInfo().uid}&type=2",
            shadowOf(activity).nextStartedActivity.getStringExtra(H5Activity.URL))
    }
}
