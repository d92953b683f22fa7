/*
 * Drives CollectionListActivity against the server StandIn starts, seeding each user's collections
 * straight into ChatApi.collections as triples whose third part is the answer text. The first test
 * loads an empty list, then opens a new screen with one entry and clears it through the title-bar
 * button and its confirm dialog. The second opens a row's detail, copies its answer and deletes
 * one row. Each step waits with StandIn.idleUntil, because the list loads and changes through
 * requests.
 */
package com.zaltenia.chatgpt.core.collect

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.ChatApi
import sw.server.State

/** Collections: an empty list says so; a kept answer is listed and "清空" removes it on the server. */
@RunWith(RobolectricTestRunner::class)
class CollectionListActivityTest {

    @Test
    fun emptyThenClearAll() {
        StandIn.start()
        // Logs in dev1 with 3 and stores the token, so the list requests are made as this user.
        val user = State.login("dev1", 3)
        SpUser.setToken(user.token)
        val empty = Robolectric.buildActivity(CollectionListActivity::class.java).setup().get()
        val emptyAdapter = empty.findViewById<RecyclerView>(R.id.rv_collection_feedback).adapter as BaseQuickAdapter<*, *>
        // Waits for the empty view as well as empty data, because the data is also empty before
        // the load finishes.
        StandIn.idleUntil { emptyAdapter.hasEmptyView() && emptyAdapter.data.isEmpty() }
        assertEquals("暂无收藏记录", emptyAdapter.emptyLayout!!.findViewById<TextView>(R.id.tv_empty_recycle_view_data).text.toString())

        // Written under the map's lock; only the screen opened below loads this entry.
        synchronized(ChatApi.collections) { ChatApi.collections[user.id] = arrayListOf(Triple("菜谱", "怎么做蛋糕", "先打发鸡蛋")) }
        // A new activity, since the first one has already loaded the empty list.
        val list = Robolectric.buildActivity(CollectionListActivity::class.java).setup().get()
        val adapter = list.findViewById<RecyclerView>(R.id.rv_collection_feedback).adapter as BaseQuickAdapter<*, *>
        StandIn.idleUntil { adapter.data.size == 1 }
        list.findViewById<View>(R.id.tv_right).performClick()
        // The clear button opens a DialogFragment, and its confirm button sends the clear.
        StandIn.idleUntil { list.supportFragmentManager.fragments.any { it is DialogFragment } }
        list.supportFragmentManager.fragments.first { it is DialogFragment }.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        StandIn.idleUntil { adapter.data.isEmpty() }
        // The server's entry for the user must be emptied too, not just the adapter.
        assertTrue(ChatApi.collections[user.id].isNullOrEmpty())
    }

    /** A kept answer opens and is copied; its row's delete removes it on the server alone. */
    @Test
    fun openCopyAndDeleteOne() {
        StandIn.start()
        val user = State.login("dev1", 3)
        SpUser.setToken(user.token)
        synchronized(ChatApi.collections) {
            ChatApi.collections[user.id] = arrayListOf(Triple("菜谱", "怎么做蛋糕", "先打发鸡蛋"), Triple("旅行", "去哪玩", "去海边"))
        }
        val list = Robolectric.buildActivity(CollectionListActivity::class.java).setup().get()
        val view = list.findViewById<RecyclerView>(R.id.rv_collection_feedback)
        StandIn.idleUntil { view.adapter!!.itemCount >= 2 }
        // Measure and layout create the row views that getChildAt reads.
        view.measure(0, 0); view.layout(0, 0, 1080, 4000)
        view.getChildAt(0).findViewById<View>(R.id.cl_main).performClick()
        // The detail screen is built from the intent that the row click started.
        val detail = Robolectric.buildActivity(CollectionDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        detail.findViewById<View>(R.id.tv_create_show_copy).performClick()
        val copied = (detail.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        // Either answer is accepted, since the test does not fix which entry ends up as row 0.
        assertTrue(copied == "先打发鸡蛋" || copied == "去海边")

        // Deletes row 0, the row whose answer was copied, so the one entry left on the server must
        // not hold that answer.
        view.getChildAt(0).findViewById<View>(R.id.rl_delete).performClick()
        StandIn.idleUntil { ChatApi.collections[user.id]!!.size == 1 }
        assertTrue(ChatApi.collections[user.id]!!.none { it.third == copied })
    }
}
