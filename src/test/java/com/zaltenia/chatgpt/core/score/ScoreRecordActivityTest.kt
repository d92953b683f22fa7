/*
 * Checks the two tabs of the points history. Buying 100 points goes on the first tab. A drawing
 * paid with points goes on the second. The points come from the fake server; the drawing is
 * submitted through the paint screen with no free drawings left, so it is charged. Each tab's list
 * is found through the ViewPager2 fragment tags.
 */
package com.zaltenia.chatgpt.core.score

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.zaltenia.chatgpt.core.paint.paint.PaintActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.PaintApi
import sw.server.State
import sw.server.VipApi

/** Points history: the purchase tab lists what was bought, the spending tab what was spent (a drawing paid with points). */
@RunWith(RobolectricTestRunner::class)
class ScoreRecordActivityTest {

    @Test
    fun tabsSplitPurchasesFromSpending() {
        StandIn.start()
        val user = State.login("history-user", 3)
        SpUser.setToken(user.token)
        // Puts a purchase of 100 points on the server, which is the purchase tab's one row.
        VipApi.addPoints(user, "购买100积分", 100)
        // With no free drawings left, the drawing below is paid with points.
        user.drawLimit = 0
        SpUser.saveUserInfo(UserInfoEntity("history-user", "画手", "", "", 1, 0, 1, "", 0, user.id))
        val paint = Robolectric.buildActivity(PaintActivity::class.java).setup().get()
        // The styles must be loaded before drawing; the test waits for them.
        StandIn.idleUntil { paint.adapterStyle.data.isNotEmpty() }
        paint.findViewById<EditText>(R.id.et_character_to_paint_desc).setText("星空下的小镇")
        paint.findViewById<View>(R.id.tv_paint_confirm).performClick()
        StandIn.idleUntil { PaintApi.jobs[user]?.size == 1 }
        val activity = Robolectric.buildActivity(ScoreRecordActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager_paint_record)
        fun pointsOn(page: Int): List<String> {
            // ViewPager2's fragment adapter tags each page "f" plus its item id, which is the
            // position by default. The page's list is read once it has exactly one row.
            StandIn.idleUntil { activity.supportFragmentManager.findFragmentByTag("f$page")?.view?.findViewById<RecyclerView>(R.id.rv_score_record)?.adapter?.itemCount == 1 }
            val list = activity.supportFragmentManager.findFragmentByTag("f$page")!!.requireView().findViewById<RecyclerView>(R.id.rv_score_record)
            return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_point).text.toString() }
        }
        assertEquals(listOf("+100"), pointsOn(0))
        pager.currentItem = 1
        // The drawing shows as "-10" on the spending tab, leaving 100 - 10 = 90 points.
        assertEquals(listOf("-10"), pointsOn(1))
        assertEquals(90, user.userPoint)
    }
}
