/*
 * Checks buying points. The screen lists three packs; a tapped pack is paid with WeChat. A
 * non-member gets OpenVipGetScoreDialog and no order is made. A member's order is marked paid on
 * the fake server, and the screen's polling then credits the points on the server, in SpUser and
 * in the points history.
 */
package com.zaltenia.chatgpt.core.score

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.subscription.dialog.OpenVipGetScoreDialog
import com.zaltenia.chatgpt.core.subscription.dialog.PayDialog
import com.zaltenia.chatgpt.core.subscription.dialog.VipOpenSuccessDialog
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
import sw.server.User
import sw.server.VipApi
import java.time.Duration

/** Buying points: non-members are sent to buy a membership; a paid order adds the pack to the balance. */
@RunWith(RobolectricTestRunner::class)
class BuyScoreActivityTest {

    /**
     * This is the fake server's user; its points and orders are read directly.
     */
    private lateinit var user: User
    private lateinit var activity: BuyScoreActivity

    @Before
    fun setUp() {
        StandIn.start()
        user = State.login("points-user", 3)
        SpUser.setToken(user.token)
    }

    /** Opens the screen as a user of [status], taps the pack row [pack] and pays with WeChat. */
    private fun open(status: Int, pack: Int = 0) {
        SpUser.setStatus(status)
        activity = Robolectric.buildActivity(BuyScoreActivity::class.java).setup().get()
        StandIn.idleUntil { activity.findViewById<LinearLayout>(R.id.lin_price).childCount == 3 }
        activity.findViewById<LinearLayout>(R.id.lin_price).getChildAt(pack).performClick()
        activity.findViewById<View>(R.id.tv_wx_pay).performClick()
    }

    @Test
    fun nonMemberIsAskedToBuyAMembershipFirst() {
        open(1)
        StandIn.idleUntil { activity.supportFragmentManager.fragments.any { it is OpenVipGetScoreDialog } }
        val dialog = activity.supportFragmentManager.fragments.first { it is OpenVipGetScoreDialog }
        assertEquals("前往购买会员", dialog.requireView().findViewById<TextView>(R.id.tv_confirm).text)
        // No order exists for this user, so the non-member's tap never reached the payment step.
        assertTrue(VipApi.orders.values.none { it.user === user })
    }

    /** The pack tapped is ordered; its points-order query (ScoreViewModel's) stores the new balance. */
    @Test
    fun paidPackAddsItsPoints() {
        open(2, 2)
        StandIn.idleUntil { activity.supportFragmentManager.fragments.any { it is PayDialog } }
        // Row 2 orders pack id 3. Setting `paid` on the server's order is what the screen's
        // polling is waiting to see.
        VipApi.orders.values.single { it.user === user }.apply { assertEquals(3, pack!!.id) }.paid = true
        // Five seconds of looper time lets the order-status query run and see the payment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        StandIn.idleUntil { activity.supportFragmentManager.fragments.any { it is VipOpenSuccessDialog } }
        // The pack's 1200 points reach the server balance and the cached balance, and one history
        // record is written with the pack's title.
        assertEquals(1200, user.userPoint)
        assertEquals(1200, SpUser.getUserPoint())
        assertEquals("购买1200积分", VipApi.pointRecords[user]!!.single().title)
    }
}
