/*
 * Opens the text-to-video hub and checks that the toolbar title follows the selected tab, from the
 * first tab's title to the second's. It also checks which screens the two toolbar actions start;
 * no server state is involved.
 */
package com.zaltenia.chatgpt.core.text_video

import android.view.View
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.zaltenia.chatgpt.core.draft.DraftListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R

/** The text-to-video hub: its tabs retitle the toolbar, and the toolbar opens the drafts and the works. */
@RunWith(RobolectricTestRunner::class)
class TextLiveVideoActivityTest {

    @Test
    fun tabsRetitleAndToolbarOpensDraftsAndWorks() {
        val activity = Robolectric.buildActivity(TextLiveVideoActivity::class.java).setup().get()
        val title = activity.findViewById<TextView>(R.id.tv_toolbar_title)
        assertEquals("爆款推荐", title.text)
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        tabs.selectTab(tabs.getTabAt(1))
        // Runs the pending main-looper work after the tab change, before the title is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("导入文章", title.text)
        // The view named tv_toolbar_score starts the drafts list, not a score screen.
        activity.findViewById<View>(R.id.tv_toolbar_score).performClick()
        assertEquals(DraftListActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Each nextStartedActivity call takes the next intent from the queue, so this one reads
        // the second start.
        activity.findViewById<View>(R.id.tv_toolbar_record).performClick()
        assertEquals(MyVideoRecordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
