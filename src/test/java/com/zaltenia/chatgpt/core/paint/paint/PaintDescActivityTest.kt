/*
 * Checks that keywords picked on the keyword screen are written into the paint screen's prompt, in
 * the order they were tapped. The test opens the paint screen and taps its build button. It then
 * builds the keyword screen from the intent that tap fired, and taps keywords in the first group's
 * grid. Both screens stay alive, so the prompt is read from the paint screen's own field while the
 * keyword screen changes it.
 */
package com.zaltenia.chatgpt.core.paint.paint

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.StandIn
import sw.server.State

/** Building a prompt from the keyword catalogue: picked keywords go into the paint screen's prompt, a second tap takes one out. */
@RunWith(RobolectricTestRunner::class)
class PaintDescActivityTest {
    @Test
    fun pickedKeywordsFillThePrompt() {
        StandIn.start()
        SpUser.setToken(State.login("desc-user", 1).token)
        val paint = Robolectric.buildActivity(PaintActivity::class.java).setup().get()
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        paint.findViewById<android.view.View>(R.id.tv_character_to_paint_disc_build).performClick()
        // Robolectric only records the intent that was started, so the keyword screen is built by
        // hand from that intent on the next lines.
        val opened = shadowOf(paint).nextStartedActivity
        assertEquals(PaintDescActivity::class.java.name, opened.component!!.className)

        val desc = Robolectric.buildActivity(PaintDescActivity::class.java, opened).setup().get()
        val groups = desc.findViewById<RecyclerView>(R.id.rv_desc_group)
        // The outer list holds groups and each group has its own inner grid. The test goes on only
        // once the first group's grid shows its two keywords, because tapping before that finds no
        // child views.
        StandIn.idleUntil { groups.childCount > 0 && groups.getChildAt(0).findViewById<RecyclerView>(R.id.rv_desc).childCount == 2 }
        val words = groups.getChildAt(0).findViewById<RecyclerView>(R.id.rv_desc)
        // each tap redraws the grid; the next tap waits for that layout
        fun tap(i: Int) { words.getChildAt(i).performClick(); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)) }
        tap(0)
        tap(1)
        val prompt = paint.findViewById<EditText>(R.id.et_character_to_paint_desc)
        // Tapping keyword 0 and then keyword 1 gives "柔光,逆光": each word is added in tap order and
        // joined by a comma.
        assertEquals("柔光,逆光", prompt.text.toString())
        // A second tap on keyword 0 removes it and leaves the other word, so the prompt becomes
        // "逆光".
        tap(0)
        assertEquals("逆光", prompt.text.toString())
    }
}
