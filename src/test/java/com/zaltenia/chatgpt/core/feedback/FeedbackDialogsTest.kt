/*
 * Shows each of three feedback dialogs in a bare FragmentActivity through DialogHelper. Each test
 * taps the dialog's confirm button and reads what ChatSideApi stored for the logged-in user. setUp
 * keeps one order: StandIn is started, the user logged in, its token and a status put in SpUser,
 * and only then the host activity built. After showing a dialog, each test idles the main looper
 * so the dialog's view exists before requireView is called.
 */
package com.zaltenia.chatgpt.core.feedback

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.feedback.dialog.CreateFeedbackDialog
import com.zaltenia.chatgpt.core.feedback.dialog.QuestionFeedbackDialog
import com.zaltenia.chatgpt.core.feedback.dialog.ToolAnswerFeedbackDialog
import com.zaltenia.chatgpt.data.bean.ToolChatAIInfoBean
import com.zaltenia.utils.DialogHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.StandIn
import sw.server.ChatSideApi
import sw.server.State
import sw.server.User

/** Appealing a refused question and reporting a tool answer or a creation reach the server and close the dialog. */
@RunWith(RobolectricTestRunner::class)
class FeedbackDialogsTest {
    private lateinit var user: User
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        StandIn.start()
        user = State.login("feedback-user", 3)
        SpUser.setToken(user.token)
        SpUser.setStatus(0)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    }

    @Test
    fun appealOfAFlaggedQuestionIsKept() {
        // The second and third arguments come back as the sensitiveWords and question params
        // asserted below.
        val dialog = QuestionFeedbackDialog(1, "违禁词", "违禁词是什么", 0)
        DialogHelper.show(activity, dialog)
        // A dialog show commits its fragment asynchronously; without this idle, requireView would
        // throw.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("AI聊天意见反馈", dialog.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The dialog is no longer added once it has dismissed itself after a successful submit.
        StandIn.idleUntil { !dialog.isAdded }
        assertEquals("提交成功", StandIn.lastToast())
        // single() fails if the submit stored nothing or stored more than one feedback.
        val kept = ChatSideApi.feedback[user]!!.single()
        assertEquals("违禁词是什么", kept.params["question"])
        assertEquals("违禁词", kept.params["sensitiveWords"])
    }

    @Test
    fun toolAnswerFeedbackHandsBackItsId() {
        // chatId 42 is stored as the string "42" in the sent params, as the last assertion of this
        // test checks.
        val bean = ToolChatAIInfoBean().apply { question = "翻译 hello"; content = "你好"; chatId = 42; sensitiveWord = "" }
        // id starts at 0, so the wait below ends only once the listener has handed back a nonzero
        // id.
        var id = 0
        val dialog = ToolAnswerFeedbackDialog(bean).setListener { id = it }
        DialogHelper.show(activity, dialog)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("你好", dialog.requireView().findViewById<TextView>(R.id.tv_answer_content).text.toString())
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        StandIn.idleUntil { id != 0 }
        // The id handed to the listener must be the one the server gave the stored feedback.
        assertEquals(ChatSideApi.feedback[user]!!.single().id, id)
        assertEquals("42", ChatSideApi.feedback[user]!!.single().params["chatId"])
    }

    /** A flagged creation is reported by its id and words (the dialog has no opener). */
    @Test
    fun creationReportIsKept() {
        // The id 7 must reach the server as the createId param "7".
        val dialog = CreateFeedbackDialog(7, "违禁词", "一篇被拦下的文章")
        DialogHelper.show(activity, dialog)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        StandIn.idleUntil { !dialog.isAdded }
        assertEquals("7", ChatSideApi.feedback[user]!!.single().params["createId"])
    }
}
