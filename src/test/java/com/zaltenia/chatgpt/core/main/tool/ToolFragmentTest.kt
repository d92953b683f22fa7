/*
 * Drives the tool screen under Robolectric. After logging in through State and storing the token,
 * it adds ToolFragment to Host, waits for the categories to fill three tabs, and then waits for
 * the first page's list to hold two tools. Clicking the first tool must start ToolChatActivity
 * with that tool's name in the "name" extra.
 */
package com.zaltenia.chatgpt.core.main.tool

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.Host
import sw.app.StandIn
import sw.server.State

/** Browse the tool categories, pick a tool and its chat opens. */
@RunWith(RobolectricTestRunner::class)
class ToolFragmentTest {

    @Test
    fun pickAToolFromACategory() {
        StandIn.start()
        SpUser.setToken(State.login("tool-browser", 1).token)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, ToolFragment()).commitNow()
        val tabs = host.findViewById<TabLayout>(R.id.tab_layout)
        StandIn.idleUntil { tabs.tabCount == 3 }
        assertEquals("写作", tabs.getTabAt(0)!!.text)
        val pager = host.findViewById<ViewPager2>(R.id.view_pager)
        lateinit var list: RecyclerView
        StandIn.idleUntil {
            // Robolectric lays nothing out by itself, so each pass measures and lays out the pager
            // until ViewPager2 has built its first page and rv_tool_content can be found. The list
            // is then measured with spec 0, which is UNSPECIFIED, so its rows get bound.
            pager.measure(1000, 2000); pager.layout(0, 0, 1000, 2000)
            list = host.findViewById(R.id.rv_tool_content) ?: return@idleUntil false
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.childCount == 2
        }
        list.getChildAt(0).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ToolChatActivity::class.java.name, started.component!!.className)
        assertEquals("周报助手", started.getStringExtra("name"))
        // Runs whatever the click posted to the main looper before the test returns.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
