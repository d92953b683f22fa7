package com.zaltenia.chatgpt.core.main.tool

import android.content.Intent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.data.AiInfoDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.State

/** 2-chat §2 job 44: ask a tool a question and read its streamed answer, which is also stored. */
@RunWith(RobolectricTestRunner::class)
class ToolChatActivityTest {
    @Test
    fun askAToolAndReadTheAnswer() {
        StandIn.start()
        val user = State.login("tool-user", 1)
        SpUser.setToken(user.token)
        SpUser.setToolLimit(3)
        val intent = Intent(ApplicationProvider.getApplicationContext(), ToolChatActivity::class.java)
            .putExtra("id", 1).putExtra("name", "周报助手").putExtra("firstContent", "你好")
        val activity = Robolectric.buildActivity(ToolChatActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.et_chat_info).setText("帮我写周报")
        activity.findViewById<android.view.View>(R.id.iv_chat_send).performClick()
        StandIn.idleUntil { !activity.isAnswerLoading() && activity.adapter.data.size == 3 }
        val answer = activity.adapter.data.last().content
        assertTrue(answer, answer.contains("帮我写周报") && answer.contains("替身"))
        val stored = AiInfoDatabase.getInstance(activity)!!.toolChatAiInfoDao().getAll(SpUser.getUserInfo().wxId, 1)
        assertEquals(listOf("帮我写周报", answer), stored.map { it.content })
    }
}
