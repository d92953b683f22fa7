/*
 * Shows NoMemberDialog in a bare FragmentActivity and checks that its confirm button starts
 * SubscriptionActivity.
 */
package com.zaltenia.chatgpt.dialog

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import com.zaltenia.utils.DialogHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R

/** The "members only" prompt opens the membership shop. */
@RunWith(RobolectricTestRunner::class)
class NoMemberDialogTest {

    @Test
    fun confirmOpensSubscription() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The dialog takes no arguments.
        val dialog = NoMemberDialog()
        DialogHelper.show(activity, dialog)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The started intent is read right after the click, with no looper idle in between.
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
