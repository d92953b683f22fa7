/*
 * Checks BannedAlertDialog's countdown text and its end state. The dialog gets a duration in
 * seconds and shows it as hours, minutes and seconds. The main looper's virtual clock moves it on.
 * When it runs out, the count view is hidden, and a month-long ban is shown as plain hours.
 */
package com.zaltenia.chatgpt.dialog

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.zaltenia.utils.DialogHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import java.time.Duration

/** A ban notice, a month's too, counts down to when the chat may be used again, then hides the count. */
@RunWith(RobolectricTestRunner::class)
class BannedAlertDialogTest {

    @Test
    fun countsDownAndHidesAtTheEnd() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // 3725 seconds is 1 h, 2 min and 5 s, hence 01:02:05.
        val dialog = BannedAlertDialog("您已被禁言", "知道了", 3725)
        DialogHelper.show(activity, dialog)
        shadowOf(Looper.getMainLooper()).idle()
        val countDown = dialog.requireView().findViewById<TextView>(R.id.tv_count_down)
        assertEquals("请于01:02:05后再次使用", countDown.text.toString())
        // After 5 seconds, 3720 remain, which shows as 01:02:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("请于01:02:00后再次使用", countDown.text.toString())
        // 5 + 3721 = 3726 seconds in total, one past the 3725 duration, so the countdown has
        // ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3721))
        assertEquals(View.GONE, countDown.visibility)

        // 30 days is 2592000 seconds, which is 720 hours. The hours field is not folded into days
        // and may grow past two digits.
        val month = BannedAlertDialog("您已被禁言", "知道了", 30 * 24 * 3600)
        DialogHelper.show(activity, month)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("请于720:00:00后再次使用", month.requireView().findViewById<TextView>(R.id.tv_count_down).text.toString())
    }
}
