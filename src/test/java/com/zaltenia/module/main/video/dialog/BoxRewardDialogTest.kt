/*
 * Shows a BoxRewardDialog for a reward of 0.5 red packet and 20 gold over cached balances of 5.5
 * and 120. It checks that the dialog first shows the balances less the reward. It then taps
 * confirm, drives the view animations frame by frame, and checks the full balances and the dismiss
 * callback.
 */
package com.zaltenia.module.main.video.dialog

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
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import sw.app.R
import java.time.Duration

/** An opened box shows the reward over the old balances; "开心收下" flies the coins in and shows the new balances. */
@RunWith(RobolectricTestRunner::class)
class BoxRewardDialogTest {

    @Test
    fun confirmCollectsTheReward() {
        // Every media source reports a 100 ms duration, so any sound the dialog plays ends
        // quickly.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        SpUser.setBalance(5.5f)
        SpUser.setGold(120)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var dismissed = false
        val dialog = BoxRewardDialog(0.5f, 20, 0, 0).setListener(object : BoxRewardDialog.Listener {
            override fun onDismiss() { dismissed = true }
        })
        DialogHelper.show(activity, dialog)
        shadowOf(Looper.getMainLooper()).idle()
        val root = dialog.requireView()
        assertEquals("+0.50", root.findViewById<TextView>(R.id.tv_red_packet).text.toString())
        // Worked: 5.5 - 0.5 = 5.00 and 120 - 20 = 100, the balances before this reward.
        assertEquals("5.00元", root.findViewById<TextView>(R.id.tv_red_balance).text.toString())
        assertEquals("100", root.findViewById<TextView>(R.id.tv_gold_balance).text.toString())
        root.findViewById<View>(R.id.rl_confirm).performClick()
        // View animations advance only when frames are drawn, so each of the 40 steps idles 100 ms
        // and redraws at 1080x1920, four seconds in all.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            root.rootView.measure(0, 0); root.rootView.layout(0, 0, 1080, 1920); root.rootView.draw(android.graphics.Canvas())
        }
        assertEquals("5.50元", root.findViewById<TextView>(R.id.tv_red_balance).text.toString())
        assertEquals("120", root.findViewById<TextView>(R.id.tv_gold_balance).text.toString())
        // The listener fires only once the coin animation has run and the dialog closes.
        assertTrue(dismissed)
    }
}
