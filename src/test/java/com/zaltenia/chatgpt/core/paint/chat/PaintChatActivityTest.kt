/*
 * Exercises PaintChatActivity. Sending a sensitive prompt must raise the user's violation count
 * without creating a paint job. A clean prompt must create one "chat" job and store a question row
 * and an answer row with an image URL in paintChatAiInfoDao. Confirming ResetConversationDialog
 * must empty that table. Finally, the character portrait is opened and closed.
 */
package com.zaltenia.chatgpt.core.paint.chat

import android.widget.EditText
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.dialog.ResetConversationDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.StandIn
import sw.server.PaintApi
import sw.server.State
import java.time.Duration

/**
 * Drawing in a chat with a character: a sensitive request is refused and reported, a clean one is
 * drawn and its picture shown in the answer row (kept in the database); resetting clears the conversation; the
 * portrait grows and shrinks.
 */
@RunWith(RobolectricTestRunner::class)
class PaintChatActivityTest {
    @Test
    fun drawsInTheChatThenResets() {
        StandIn.start()
        val user = State.login("paint-chat-user", 1)
        SpUser.setToken(user.token)
        // Saves the local profile whose last field is the server user's id.
        SpUser.saveUserInfo(UserInfoEntity("paint-chat-user", "画友", "", "", 1, 0, 1, "", 0, user.id))
        val activity = Robolectric.buildActivity(PaintChatActivity::class.java).setup().get()
        val main = shadowOf(android.os.Looper.getMainLooper())
        // Each send moves SystemClock a second ahead first, so two quick sends are never treated
        // as one repeated click.
        fun send(text: String) {
            activity.findViewById<EditText>(R.id.et_chat_info).setText(text)
            org.robolectric.shadows.ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
            activity.findViewById<android.view.View>(R.id.iv_chat_send).performClick()
        }

        send("画一个敏感词")
        StandIn.idleUntil { StandIn.lastToast() == "内容含有敏感词，请修改后再试" }
        // The server counts the refused request as one violation.
        StandIn.idleUntil { user.violationCount == 1 }
        // No paint job exists for the user, so the refused prompt never reached drawing.
        assertEquals(null, PaintApi.jobs[user])

        send("一只戴帽子的猫")
        // Each pass moves the looper clock 500 ms so delayed and polling work runs until the view
        // model posts its result.
        StandIn.idleUntil { main.idleFor(Duration.ofMillis(500)); activity.viewModel.updateAiAutoInfoResult.value != null }
        assertEquals("chat", PaintApi.jobs[user]!!.single().kind)
        val dao = AiInfoDatabase.getInstance(activity)!!.paintChatAiInfoDao()
        val rows = dao.getAll(0)
        // User rows carry their text in question and AI rows in content. The table holds the
        // question first, then the answer.
        assertEquals(listOf("一只戴帽子的猫", "画好了"), rows.map { if (it.isAi) it.content else it.question })
        assertTrue(rows.last().imgUrl.contains("paint/img?id="))

        activity.findViewById<android.view.View>(R.id.iv_reset_conversation).performClick()
        StandIn.idleUntil { activity.supportFragmentManager.fragments.any { it is ResetConversationDialog } }
        activity.supportFragmentManager.fragments.first { it is ResetConversationDialog }.requireView().findViewById<android.view.View>(R.id.tv_confirm).performClick()
        // Waits until the confirmed reset has removed every stored row.
        StandIn.idleUntil { dao.getAll(0).isEmpty() }

        // the character's portrait grows and shrinks
        activity.findViewById<android.view.View>(R.id.iv_open_personal_assistant).performClick()
        // Gives the opening animation a second of looper time before visibility is checked.
        main.idleFor(Duration.ofSeconds(1))
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.tv_personal_assistant_name_open).visibility)
        activity.findViewById<android.view.View>(R.id.iv_close_personal_assistant).performClick()
        main.idleFor(Duration.ofSeconds(1))
        assertEquals(android.view.View.VISIBLE, activity.findViewById<android.view.View>(R.id.tv_personal_assistant_name_close).visibility)
    }
}
