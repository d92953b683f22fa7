/*
 * Checks the draft list screen against what VipApi holds for the logged-in user. setUp starts
 * StandIn, logs a user in and puts its token in SpUser before any activity is built. Each test
 * builds DraftListActivity, waits with StandIn.idleUntil until the RecyclerView shows the expected
 * children, then asserts on the rendered text or on VipApi.videos.
 */
package com.zaltenia.chatgpt.core.draft

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.State
import sw.server.User
import sw.server.VipApi

/** The text-to-video drafts: an empty box says so; a row's delete removes the draft on the server. */
@RunWith(RobolectricTestRunner::class)
class DraftListActivityTest {

    private lateinit var user: User

    @Before
    fun setUp() {
        StandIn.start()
        user = State.login("draft-user", 3)
        SpUser.setToken(user.token)
    }

    private fun rows(activity: DraftListActivity) = activity.findViewById<RecyclerView>(R.id.rv_draft)

    @Test
    fun emptyDraftBoxSaysSo() {
        val activity = Robolectric.buildActivity(DraftListActivity::class.java).setup().get()
        // With no videos seeded for this user, the list ends up with exactly one child, a
        // placeholder whose first child is the text view read below.
        StandIn.idleUntil { rows(activity).childCount == 1 }
        assertEquals("暂无草稿", ((rows(activity).getChildAt(0) as android.view.ViewGroup).getChildAt(0) as TextView).text)
    }

    @Test
    fun deleteRemovesTheDraft() {
        // One draft and one finished video; only the draft is expected as the first row, and only
        // the finished one may survive the delete.
        VipApi.videos[user] = mutableListOf(VipApi.Video(1, "第一篇草稿", 1), VipApi.Video(2, "成片", 0))
        val activity = Robolectric.buildActivity(DraftListActivity::class.java).setup().get()
        StandIn.idleUntil { rows(activity).getChildAt(0)?.findViewById<TextView>(R.id.tv_content) != null }
        assertEquals("第一篇草稿", rows(activity).getChildAt(0).findViewById<TextView>(R.id.tv_content).text)
        rows(activity).getChildAt(0).findViewById<TextView>(R.id.tv_delete).performClick()
        // Waits on both sides: no draft left in the server list, and the first row no longer
        // carries a tv_content view.
        StandIn.idleUntil { VipApi.videos[user]!!.none { it.draft == 1 } && rows(activity).getChildAt(0)?.findViewById<TextView>(R.id.tv_content) == null }
        // A size of 1 shows the delete removed the draft alone and kept the finished video.
        assertEquals(1, VipApi.videos[user]!!.size)
    }
}
