/*
 * Covers the membership purchase flow against the VipApi order records. setUp logs a user in,
 * opens SubscriptionActivity and waits for the plan list. Each test taps a pay button, which
 * creates an order and shows PayDialog. It then advances the main looper so PayDialog's delayed
 * query runs and ends in either PayFailDialog or VipOpenSuccessDialog. payWith lets a test change
 * the order after it exists and before that query, which is how a paid order is simulated.
 */
package com.zaltenia.chatgpt.core.subscription

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.subscription.dialog.PayDialog
import com.zaltenia.chatgpt.core.subscription.dialog.PayFailDialog
import com.zaltenia.chatgpt.core.subscription.dialog.VipOpenSuccessDialog
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sw.app.R
import sw.app.StandIn
import sw.server.State
import sw.server.VipApi
import java.time.Duration

/** Buying a membership: the plan list, an order on a tap, PayDialog's query and its outcome. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionActivityTest {

    private lateinit var activity: SubscriptionActivity

    @Before
    fun setUp() {
        StandIn.start()
        SpUser.setToken(State.login("vip-user", 3).token)
        activity = Robolectric.buildActivity(SubscriptionActivity::class.java).setup().get()
        // Six children in lin_price is the point at which the plan list counts as loaded; every
        // test starts from there.
        StandIn.idleUntil { activity.findViewById<LinearLayout>(R.id.lin_price).childCount == 6 }
    }

    /**
     * single throws unless the user has exactly one order, so order() only fits a test that makes
     * one attempt.
     */
    private fun order() = VipApi.orders.values.single { it.user === State.userByToken(SpUser.getToken()) }

    /** Pays with [button]; [beforeQuery] runs once the order exists; then PayDialog's waiting loops pass. */
    private fun payWith(button: Int, beforeQuery: (VipApi.Order) -> Unit = {}) {
        activity.findViewById<View>(button).performClick()
        StandIn.idleUntil { activity.supportFragmentManager.fragments.any { it is PayDialog } }
        beforeQuery(order())
        // Five seconds of virtual time lets PayDialog's waiting run, so any change to the order
        // must already be made by beforeQuery.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }

    private fun failDialog() = activity.supportFragmentManager.fragments.firstOrNull { it is PayFailDialog }

    /** Two attempts in a row: each PayDialog waits for its own order's query, not the previous answer. */
    @Test
    fun eachUnpaidAttemptEndsInPayFailDialogAfterItsOwnQuery() {
        for (attempt in 1..2) {
            activity.findViewById<View>(R.id.tv_wx_pay).performClick()
            // Waits for either dialog. A fail dialog left over from a previous answer is then
            // caught by the null check below instead of being mistaken for this attempt's result.
            StandIn.idleUntil { failDialog() != null || activity.supportFragmentManager.fragments.any { it is PayDialog } }
            assertEquals(null, failDialog())
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            StandIn.idleUntil { failDialog() != null }
            // One toast per attempt, so the count equals the attempt number: 1, then 2.
            assertEquals(attempt, ShadowToast.shownToastCount())
            failDialog()!!.requireView().findViewById<View>(R.id.tv_already_pay).performClick()
            StandIn.idleUntil { failDialog() == null }
        }
        assertEquals("订单未支付", StandIn.lastToast())
        // Each attempt made its own order, both for plan id 1.
        assertEquals(listOf(1, 1), VipApi.orders.values.filter { it.user === State.userByToken(SpUser.getToken()) }.map { it.plan!!.id })
        // Nothing was paid, so the server status stays 1.
        assertEquals(1, State.userByToken(SpUser.getToken())!!.status)
    }

    @Test
    fun paidAlipayOrderOpensSuccessAndMakesAMember() {
        payWith(R.id.tv_ali_pay) { it.paid = true }
        StandIn.idleUntil { activity.supportFragmentManager.fragments.any { it is VipOpenSuccessDialog } }
        assertEquals(2, SpUser.getStatus())
        // The paid order sets the user's server tier to 6.
        assertEquals("6", VipApi.levels[State.userByToken(SpUser.getToken())])
    }
}
