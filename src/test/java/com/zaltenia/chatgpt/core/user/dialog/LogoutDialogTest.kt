/*
 * Shows LogoutDialog twice in a bare FragmentActivity, once per button, with a listener that
 * counts calls. It checks that both buttons close the dialog and that only confirm reaches the
 * listener.
 */
package com.zaltenia.chatgpt.core.user.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zaltenia.utils.DialogHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R

/** Cancel closes without logging out; confirm tells its listener (the dialog has no opener). */
@RunWith(RobolectricTestRunner::class)
class LogoutDialogTest {

    @Test
    fun onlyConfirmLogsOut() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var confirmed = 0
        for (button in listOf(R.id.tv_cancel, R.id.tv_confirm)) {
            // A fresh dialog is used for each button, since each one is gone after its tap; both
            // share the counter.
            val dialog = LogoutDialog().setListener { confirmed++ }
            DialogHelper.show(activity, dialog)
            // One second of looper time lets the show transaction finish before requireView is
            // called.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            dialog.requireView().findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isAdded)
        }
        // Of the two taps, only confirm adds to the counter, so it ends at 1.
        assertEquals(1, confirmed)
    }
}
