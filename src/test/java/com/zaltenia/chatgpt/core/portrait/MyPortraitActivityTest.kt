package com.zaltenia.chatgpt.core.portrait

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.ChatSideApi
import sw.server.State

/** "我的数字人" lists the user's own portraits; one still without picture or video shows as locked. */
@RunWith(RobolectricTestRunner::class)
class MyPortraitActivityTest {

    @Test
    fun listsTheUsersPortraits() {
        StandIn.start()
        val user = State.login("portrait-user", 1)
        SpUser.setToken(user.token)
        ChatSideApi.userPortraits[user] = mutableListOf(
            mapOf("id" to 7, "status" to 1, "relation" to "老妈", "imgUrl" to "http://img.example/7.png", "videoUrl" to ""),
            mapOf("id" to 8, "status" to 0, "relation" to "", "imgUrl" to "", "videoUrl" to ""),
        )
        val activity = Robolectric.buildActivity(MyPortraitActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_my_portrait)
        StandIn.idleUntil { (list.adapter?.itemCount ?: 0) == 2 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("老妈", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("陆续开放", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
    }
}
