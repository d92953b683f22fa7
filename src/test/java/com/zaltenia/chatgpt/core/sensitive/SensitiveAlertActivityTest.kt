/*
 * Checks that the violation warning screen shows the count stored in SpUser, along with its title.
 */
package com.zaltenia.chatgpt.core.sensitive

import android.widget.TextView
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R

/** The violation warning shows how many questions were refused. */
@RunWith(RobolectricTestRunner::class)
class SensitiveAlertActivityTest {

    @Test
    fun showsTheStoredViolationCount() {
        SpUser.setAlertCount(3)
        val activity = Robolectric.buildActivity(SensitiveAlertActivity::class.java).setup().get()
        // The stored count 3 is put into the text "您当前存在违规提问:3次".
        assertEquals("您当前存在违规提问:3次", activity.findViewById<TextView>(R.id.tv_sensitive_count).text.toString())
        assertEquals("违规警告", activity.findViewById<TextView>(R.id.toolbar_title).text.toString())
    }
}
