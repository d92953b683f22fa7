package com.zaltenia.chatgpt.core.collect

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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.ChatApi
import sw.server.State

/** 1-start job 42 (collections): an empty list says so; a kept answer is listed and "清空" removes it on the server. */
@RunWith(RobolectricTestRunner::class)
class CollectionListActivityTest {

    @Test
    fun emptyThenClearAll() {
        StandIn.start()
        val user = State.login("dev1", 3)
        SpUser.setToken(user.token)
        val empty = Robolectric.buildActivity(CollectionListActivity::class.java).setup().get()
        val emptyAdapter = empty.findViewById<RecyclerView>(R.id.rv_collection_feedback).adapter as BaseQuickAdapter<*, *>
        StandIn.idleUntil { emptyAdapter.hasEmptyView() && emptyAdapter.data.isEmpty() }
        assertEquals("暂无收藏记录", emptyAdapter.emptyLayout!!.findViewById<TextView>(R.id.tv_empty_recycle_view_data).text.toString())

        synchronized(ChatApi.collections) { ChatApi.collections[user.id] = arrayListOf(Triple("菜谱", "怎么做蛋糕", "先打发鸡蛋")) }
        val list = Robolectric.buildActivity(CollectionListActivity::class.java).setup().get()
        val adapter = list.findViewById<RecyclerView>(R.id.rv_collection_feedback).adapter as BaseQuickAdapter<*, *>
        StandIn.idleUntil { adapter.data.size == 1 }
        list.findViewById<View>(R.id.tv_right).performClick()
        StandIn.idleUntil { list.supportFragmentManager.fragments.any { it is DialogFragment } }
        list.supportFragmentManager.fragments.first { it is DialogFragment }.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        StandIn.idleUntil { adapter.data.isEmpty() }
        assertTrue(ChatApi.collections[user.id].isNullOrEmpty())
    }
}
