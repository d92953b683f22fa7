/*
 * Checks what the lottery wheel's reward dialog shows for prize id "-2" and that it closes. The
 * test stores a balance first, shows the dialog on a bare FragmentActivity through DialogHelper,
 * drains the main looper so the view exists, then reads both text views and taps confirm.
 */
package com.zaltenia.module.main.video.lottery

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.utils.DialogHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R

/** A red-packet prize of the wheel shows the amount and the balance, cut to cents. */
@RunWith(RobolectricTestRunner::class)
class LotteryWheelRewardDialogTest {

    @Test
    fun redPacketPrizeShowsBalance() {
        SpUser.setBalance(3.456f)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = LotteryWheelRewardDialog("-2", 0.3f)
        DialogHelper.show(activity, dialog)
        // The show is queued on the main looper, so requireView would throw until it has run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0.3", dialog.requireView().findViewById<TextView>(R.id.tv_reward).text.toString())
        // A stored 3.456 shows as 3.45, not 3.46, so the balance is cut rather than rounded.
        assertEquals("当前余额：3.45元", dialog.requireView().findViewById<TextView>(R.id.tv_dsc).text.toString())
        dialog.requireView().findViewById<View>(R.id.iv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The second idle lets the dismissal run before isAdded is read.
        assertTrue(!dialog.isAdded)
    }
}
