/*
 * Tests ToolChatActivity for tool 1, named 周报助手. Setup logs a user in, clears that tool's stored
 * rows and opens the screen with an opening message. It then sends one question and waits for the
 * answer, so every test starts with three items in the list: the opening item, the question and
 * the answer. Only the question and the answer reach the local store, which stored() reads. Checks
 * compare the list and the store with server-side counters and maps: the user's tool and chat
 * limits, ChatSideApi feedback and ChatApi collections.
 */
package com.zaltenia.chatgpt.core.main.tool

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.feedback.dialog.ToolAnswerFeedbackDialog
import com.zaltenia.chatgpt.core.setting.ChatSettingActivity
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.dialog.ResetConversationDialog
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import sw.app.R
import sw.app.StandIn
import sw.server.ChatApi
import sw.server.ChatSideApi
import sw.server.State
import sw.server.User

/** Ask a tool and read its streamed answer; start a new conversation, open the settings; keep and rate an answer. */
@RunWith(RobolectricTestRunner::class)
class ToolChatActivityTest {
    private lateinit var activity: ToolChatActivity
    private lateinit var user: User

    /**
     * Returns the stored rows of tool 1 for the current user key, oldest first, so last() is the
     * newest answer.
     */
    private fun stored() = AiInfoDatabase.getInstance(activity)!!.toolChatAiInfoDao().getAll(SpUser.getUserInfo().wxId, 1)

    /** A moment after the last tap (taps closer than 500 ms are ignored), like a user. */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Before
    fun open() {
        StandIn.start()
        user = State.login("tool-user", 1)
        SpUser.setToken(user.token)
        // This sets only the local value; the server's own tool count is checked on its own.
        SpUser.setToolLimit(3)
        // The store outlives tests, so tool 1's rows are cleared before the screen opens.
        AiInfoDatabase.getInstance(RuntimeEnvironment.getApplication())!!.toolChatAiInfoDao().deleteByTool(SpUser.getUserInfo().wxId, 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), ToolChatActivity::class.java)
            .putExtra("id", 1).putExtra("name", "周报助手").putExtra("firstContent", "你好")
        activity = Robolectric.buildActivity(ToolChatActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.et_chat_info).setText("帮我写周报")
        activity.findViewById<View>(R.id.iv_chat_send).performClick()
        // Waits until the answer is finished and the list holds its three items.
        StandIn.idleUntil { !activity.isAnswerLoading() && activity.adapter.data.size == 3 }
    }

    @Test
    fun askAToolAndReadTheAnswer() {
        val answer = activity.adapter.data.last().content
        assertTrue(answer, answer.contains("帮我写周报") && answer.contains("替身"))
        assertEquals(listOf("帮我写周报", answer), stored().map { it.content })
        // One of the day's ten tool uses, none of the chat's.
        assertEquals(listOf(9, 10), listOf(user.toolLimit, user.countLimit))
    }

    @Test
    fun rateAnAnswer() {
        val list = activity.binding.chatMain.rvChatList
        // Laid out tall so the holder at position 2, the answer, exists.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        pause()
        // The satisfaction key opens the rating dialog. Confirming it unchanged stores
        // satisfactionStatus 2 on the answer row.
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.tv_satisfaction).performClick()
        pause()
        activity.supportFragmentManager.fragments.filterIsInstance<ToolAnswerFeedbackDialog>().single()
            .requireView().findViewById<View>(R.id.tv_confirm).performClick()
        StandIn.idleUntil { stored().last().satisfactionStatus == 2 }
        // The rating names the stored answer row.
        assertEquals(stored().last().id.toString(), ChatSideApi.feedback[user]!!.single().params["chatId"])
    }

    @Test
    fun newConversationAndSettings() {
        pause()
        // The first top key asks for a reset. After confirming, only the opening item is left and
        // the store is empty.
        activity.findViewById<View>(R.id.iv_select_1).performClick()
        pause()
        activity.supportFragmentManager.fragments.filterIsInstance<ResetConversationDialog>().single()
            .requireView().findViewById<View>(R.id.tv_confirm).performClick()
        StandIn.idleUntil { activity.adapter.data.size == 1 }
        assertTrue(stored().isEmpty())
        pause()
        // The second top key opens the chat settings.
        activity.findViewById<View>(R.id.iv_select_2).performClick()
        assertEquals(ChatSettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun collectAnAnswer() {
        val list = activity.binding.chatMain.rvChatList
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.tv_ai_content).performLongClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Item 2 of the answer's menu collects the answer.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(2))
        StandIn.idleUntil { StandIn.lastToast() == "收藏成功" }
        val kept = synchronized(ChatApi.collections) { ChatApi.collections[user.id]!!.last() }
        // The answer is collected as the tool's name, the question and the answer.
        assertEquals(Triple("周报助手", "帮我写周报", activity.adapter.data.last().content), kept)
    }
}
