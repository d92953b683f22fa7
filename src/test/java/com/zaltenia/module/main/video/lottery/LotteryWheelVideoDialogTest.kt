/*
 * Drives the lottery wheel dialog end to end against the State user it logs in. Five answered
 * videos give one spin. Shown once with a listener, the dialog reports the drawn prize into a
 * list, and the test checks that exactly that prize reached the user's gold or balance. A second
 * dialog on the same user must be refused by toast and leave the user's wheel count unchanged.
 */
package com.zaltenia.module.main.video.lottery

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.utils.DialogHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.State

/** The lottery wheel: one spin earned by five questions pays a drawn prize; a second spin is refused. */
@RunWith(RobolectricTestRunner::class)
class LotteryWheelVideoDialogTest {

    @Test
    fun spinPaysTheDrawnPrizeOnce() {
        StandIn.start()
        val user = State.login("wheel-user", 1).apply { videoCount = 5 }
        SpUser.setToken(user.token)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val prizes = mutableListOf<Pair<String, Float>>()
        val dialog = LotteryWheelVideoDialog().setListener(object : LotteryWheelVideoDialog.Listener {
            override fun onDrawFinish(id: String, score: Float) {
                prizes += id to score
            }

            override fun finish() {}
        })
        DialogHelper.show(activity, dialog)
        // The chance text is filled only after an answer, so the test waits until it is non-empty
        // instead of reading it at once.
        StandIn.idleUntil { dialog.view?.findViewById<android.widget.TextView>(R.id.tv_chance)?.text?.isNotEmpty() == true }
        assertEquals("剩余抽奖次数：1", dialog.requireView().findViewById<android.widget.TextView>(R.id.tv_chance).text.toString())
        dialog.requireView().findViewById<View>(R.id.rl_draw).performClick()
        StandIn.idleUntil { prizes.isNotEmpty() }
        val (id, score) = prizes.single()
        // Prize id "-3" pays whole gold, so the score is compared as an Int. Any other id pays
        // balance, compared within 0.001 for float error.
        if (id == "-3") assertEquals(score.toInt(), user.gold) else assertEquals(score, user.balance, 0.001f)
        assertEquals(1, user.wheelCount)

        // The one spin is used: a second try is refused and pays nothing.
        val again = LotteryWheelVideoDialog()
        DialogHelper.show(activity, again)
        StandIn.idleUntil { again.view != null }
        again.requireView().findViewById<View>(R.id.rl_draw).performClick()
        StandIn.idleUntil { StandIn.lastToast() == "抽奖次数不足" }
        assertEquals(1, user.wheelCount)
        assertTrue(prizes.size == 1)
    }
}
