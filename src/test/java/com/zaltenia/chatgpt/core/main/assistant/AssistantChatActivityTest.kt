/*
 * Opens AssistantChatActivity for assistant 1 with a logged-in user, a local assistant limit of 3
 * and no stored rows for that assistant. The tests read the chat through the adapter's rows and
 * the assistant DAO. ask() is the shared step: it pauses past the tap guard, sends text, and waits
 * for a question row and a finished answer row. Some tests then drive a reset, favourites, or the
 * daily-limit refusal from there.
 */
package com.zaltenia.chatgpt.core.main.assistant

import android.content.Intent
import android.os.Looper
import java.time.Duration
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.collect.CollectionListActivity
import com.zaltenia.chatgpt.core.main.chat.ChatViewModel
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.dialog.ResetConversationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import sw.app.R
import sw.app.StandIn
import sw.server.State
import sw.server.User

/** An assistant's example question, a typed question (one of the day's assistant uses), a reset, and saving an answer to favourites. */
@RunWith(RobolectricTestRunner::class)
class AssistantChatActivityTest {
    private lateinit var activity: AssistantChatActivity
    private lateinit var user: User

    @Before
    fun open() {
        StandIn.start()
        user = State.login("assistant-user", 1)
        SpUser.setToken(user.token)
        SpUser.setAssistLimit(3)
        // Clears assistant 1's stored rows for the current wxId, so the getAll assertions see only
        // what this test adds.
        AiInfoDatabase.getInstance(RuntimeEnvironment.getApplication())!!.assistantChatAiInfoDao().deleteByAssistant(SpUser.getUserInfo().wxId, 1)
        val intent = Intent(RuntimeEnvironment.getApplication(), AssistantChatActivity::class.java)
            .putExtra("id", 1).putExtra("title", "英语翻译").putExtra("subTitle", "中英互译")
        activity = Robolectric.buildActivity(AssistantChatActivity::class.java, intent).setup().get()
    }

    /**
     * Each adapter entry is a pair, and only its first part, the chat row, is compared.
     */
    private fun rows() = activity.adapter.data.map { it.first }

    /** A moment after the last tap (taps closer than 500 ms are ignored), like a user. */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * Sending waits for exactly two new rows, question and answer. From one row, for example, the
     * wait ends at three, once loading is over and the answer has text.
     */
    private fun ask(text: String) {
        val before = rows().size
        pause()
        activity.binding.chatMain.etChatInfo.setText(text)
        activity.binding.chatMain.ivChatSend.performClick()
        StandIn.idleUntil { rows().size == before + 2 && !activity.isAnswerLoading && rows().last().content.isNotEmpty() }
    }

    @Test
    fun tapAnExampleQuestion() {
        // The null-safe count treats a missing layout as 0, so the wait lasts until example
        // questions have been added.
        StandIn.idleUntil { activity.findViewById<LinearLayout>(R.id.ll_default_question)?.childCount ?: 0 > 0 }
        activity.findViewById<LinearLayout>(R.id.ll_default_question).getChildAt(0).performClick()
        // Three rows: the one already at index 0, then the tapped question and its answer.
        StandIn.idleUntil { rows().size == 3 }
        assertEquals("你能做什么？", rows()[1].question)
        // The content doubles as the failure message, so a mismatch prints the answer.
        assertTrue(rows()[2].content, rows()[2].content.contains("英语翻译"))
        // Its prepared answer is no stream: a typed question is answered after it.
        ask("apple 是什么意思")
        assertTrue(rows().last().content.contains("apple 是什么意思"))
    }

    @Test
    fun askAQuestionAndReadTheAnswer() {
        // An empty send is refused with a toast and adds no row.
        activity.binding.chatMain.ivChatSend.performClick()
        assertEquals("请输入您要查询的内容", StandIn.lastToast())
        ask("apple 是什么意思")
        val answer = rows().last().content
        assertTrue(answer, answer.contains("apple 是什么意思") && answer.contains("替身"))
        val stored = AiInfoDatabase.getInstance(activity)!!.assistantChatAiInfoDao().getAll(SpUser.getUserInfo().wxId, 1)
        // The database keeps the question and then the answer, in that order.
        assertEquals(listOf("apple 是什么意思", answer), stored.map { it.content })
    }

    /** A question takes one of the day's assistant uses, not the chat's; with none left the chat says so. */
    @Test
    fun theLastAssistantUse() {
        // Only one assistant use is left on the server; countLimit is saved to prove that the
        // chat's own count is untouched.
        user.assistLimit = 1
        val count = user.countLimit
        ask("最后一问")
        assertEquals(listOf(0, count), listOf(user.assistLimit, user.countLimit))
        // SpUser still holds the 3 set in open(); refreshing the limits brings the local value
        // down to 0.
        ChatViewModel().getLimitCount() // the day's limits, as the chat tab fetches them
        StandIn.idleUntil { SpUser.getAssistLimit() == 0 }
        // Without this pause, the send below could fall inside the tap guard and be ignored.
        pause()
        activity.binding.chatMain.etChatInfo.setText("还能问吗")
        activity.binding.chatMain.ivChatSend.performClick()
        // The refusal is immediate, from the local limit, so no wait is needed.
        assertEquals("今日助手次数已用完", StandIn.lastToast())
    }

    @Test
    fun resetTheConversation() {
        ask("你好")
        pause()
        activity.binding.ivResetConversation.performClick()
        pause()
        // single() requires the reset icon to have opened exactly one confirmation dialog.
        activity.supportFragmentManager.fragments.filterIsInstance<ResetConversationDialog>().single().requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // After the reset only one row remains.
        StandIn.idleUntil { activity.adapter.data.size == 1 }
        assertTrue(AiInfoDatabase.getInstance(activity)!!.assistantChatAiInfoDao().getAll(SpUser.getUserInfo().wxId, 1).isEmpty())
    }

    @Test
    fun saveAnAnswerToFavourites() {
        ask("怎么说谢谢")
        val list = activity.binding.chatMain.rvChatList
        // Lays the list out tall enough that the last row gets a view holder.
        list.measure(0, 0); list.layout(0, 0, 1000, 4000)
        val row = (list.findViewHolderForAdapterPosition(activity.adapter.data.size - 1) as RecyclerView.ViewHolder).itemView
        row.findViewById<View>(R.id.tv_ai_content).performLongClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // Item 2 of the long-press menu is used as the favourite action; the awaited toast
        // confirms the save.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(2))
        StandIn.idleUntil { StandIn.lastToast() == "收藏成功" }

        // A new favourites screen must list the saved question.
        val favourites = Robolectric.buildActivity(CollectionListActivity::class.java).setup().get()
        StandIn.idleUntil { favourites.adapter.data.isNotEmpty() }
        assertEquals("怎么说谢谢", favourites.adapter.data.first().question)
    }
}
