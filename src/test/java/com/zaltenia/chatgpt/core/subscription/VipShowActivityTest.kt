/*
 * Opens the rights centre for a user who is a member on the server, with 30 points and tier 4. It
 * waits until the screen shows the tier label and the point count. It checks that the points were
 * also written to SpUser, and that the points row starts BuyScoreActivity.
 */
package com.zaltenia.chatgpt.core.subscription

import android.view.View
import android.widget.TextView
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.score.BuyScoreActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.StandIn
import sw.server.State
import sw.server.VipApi

/** The rights centre: a timed member sees the server's points and tier, and the points row opens the points shop. */
@RunWith(RobolectricTestRunner::class)
class VipShowActivityTest {

    @Test
    fun memberSeesPointsAndTier() {
        StandIn.start()
        // The server side is set directly: status 2 and 30 points.
        val user = State.login("member", 3).apply { status = 2; userPoint = 30 }
        VipApi.levels[user] = "4"
        SpUser.setToken(user.token)
        // The local status is set to the same 2 as the server before the screen opens.
        SpUser.setStatus(2)
        val activity = Robolectric.buildActivity(VipShowActivity::class.java).setup().get()
        // Tier 4 in VipApi.levels is shown with this label.
        StandIn.idleUntil { activity.findViewById<TextView>(R.id.tv_vip_status).text == "月会员" }
        StandIn.idleUntil { activity.findViewById<TextView>(R.id.tv_user_score).text == "30" }
        // The points shown are also stored in SpUser, not only put on the screen.
        assertEquals(30, SpUser.getUserPoint())
        activity.findViewById<View>(R.id.tv_score_record).performClick()
        assertEquals(BuyScoreActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
