/*
 * Covers AI writing from the create tab to its writing screen, the list of a user's creations, the
 * empty writing limit, and view model calls that no screen makes. Each test starts StandIn, logs a
 * writer in through State.login and copies the token to SpUser. Screens are built with
 * Robolectric, using the intent from the previous screen where one screen launches the next. The
 * asserts read server state directly from CreateApi, ChatApi and the State user, while
 * SpUser.getAiLimit shows what the app has taken from the server.
 */
package com.zaltenia.chatgpt.core.main.create

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.create.CreateDetailActivity
import com.zaltenia.chatgpt.core.create.CreateViewModel
import com.zaltenia.chatgpt.core.create.CreateRecordActivity
import com.zaltenia.chatgpt.dialog.NoMemberDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.Host
import sw.app.StandIn
import sw.server.CreateApi
import sw.server.ChatApi
import sw.server.State

/** AI writing through the tab, its writing screen and the user's creations, and the writing limit. */
@RunWith(RobolectricTestRunner::class)
class CreateFragmentTest {

    /**
     * Measures and lays out to a fixed 1000 by 2000 box so the list creates its child views.
     * Callers lay it out again each time they count children.
     */
    private fun RecyclerView.laidOut(): RecyclerView = apply { measure(1000, 2000); layout(0, 0, 1000, 2000) }

    /**
     * Opens the writing screen with the id and title extras as intent data.
     */
    private fun writingScreen(id: Int, title: String) = Robolectric.buildActivity(CreateDetailActivity::class.java,
        Intent().putExtra("id", id).putExtra("title", title)).setup().get()

    @Test
    fun chooseACategoryAndWriteWithAPrompt() {
        StandIn.start()
        SpUser.setToken(State.login("writer", 1).token)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, CreateFragment()).commitNow()
        val tabs = host.findViewById<TabLayout>(R.id.tab_layout)
        // The tabs arrive from the server, and the second one holds a single category.
        StandIn.idleUntil { tabs.tabCount == 2 }
        tabs.getTabAt(1)!!.select()
        val list = host.findViewById<RecyclerView>(R.id.rv_create)
        StandIn.idleUntil { list.laidOut().childCount == 1 }
        assertEquals("论文", list.getChildAt(0).findViewById<TextView>(R.id.tv_create_type_name).text.toString())
        list.getChildAt(0).performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(CreateDetailActivity::class.java.name, started.component!!.className)

        val screen = Robolectric.buildActivity(CreateDetailActivity::class.java, started).setup().get()
        val prompt = screen.findViewById<EditText>(R.id.et_content)
        // Waits until the screen has put the category into its hint and SpUser holds the server's
        // 10 writing uses.
        StandIn.idleUntil { prompt.hint?.toString() == "请写下这篇「论文」的要求" && SpUser.getAiLimit() == 10 }
        prompt.setText("人工智能的伦理")
        screen.findViewById<TextView>(R.id.tv_send).performClick()
        val answer = screen.findViewById<TextView>(R.id.tv_answer)
        StandIn.idleUntil { answer.text.endsWith("个字。") }
        assertTrue(answer.text.toString(), answer.text.contains("服务器替身") && answer.text.contains("「论文」") && answer.text.contains("「人工智能的伦理」"))
        // One writing costs one use: 10 becomes 9.
        StandIn.idleUntil { SpUser.getAiLimit() == 9 }

        // A run of six 重 is resent once, and only once; the dropped stream reports nothing.
        prompt.setText("重重重重重重")
        screen.findViewById<TextView>(R.id.tv_send).performClick()
        // 9 becomes 7, because the first send and its one resend each cost a use.
        StandIn.idleUntil { answer.text.contains("「重重重重重重」") && SpUser.getAiLimit() == 7 }
        // A pause in real time gives any further charge time to reach the server, which must still
        // show 7.
        Thread.sleep(500)
        assertEquals(7, State.userByToken(SpUser.getToken())!!.aiLimit)
    }

    @Test
    fun listAndDeleteMyCreations() {
        StandIn.start()
        val user = State.login("writer", 1)
        SpUser.setToken(user.token)
        // Two records are stored; the list shows the later-dated one first.
        CreateApi.records[user] = mutableListOf(CreateApi.Record(1, "演讲稿", "毕业致辞", "稿一", "2024-01-01 10:00:00"),
            CreateApi.Record(2, "工作总结", "第一季度", "稿二", "2024-01-02 10:00:00"))
        val screen = Robolectric.buildActivity(CreateRecordActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.rv_record)
        StandIn.idleUntil { list.laidOut().childCount >= 2 }
        assertEquals("工作总结", list.getChildAt(0).findViewById<TextView>(R.id.tv_record_title).text.toString())
        // Deleting the top row removes record 2 on the server and leaves 演讲稿 at the top.
        list.getChildAt(0).findViewById<TextView>(R.id.tv_delete).performClick()
        StandIn.idleUntil { list.laidOut().getChildAt(0).findViewById<TextView>(R.id.tv_record_title).text.toString() == "演讲稿" }
        assertEquals(listOf(1), CreateApi.records[user]!!.map { it.id })
    }

    @Test
    fun noWritingUsesLeftOffersMembership() {
        StandIn.start()
        // The server has no uses left while SpUser still says 5; opening the screen brings SpUser
        // down to 0.
        val user = State.login("writer", 1).apply { aiLimit = 0 }
        SpUser.setToken(user.token)
        SpUser.setAiLimit(5)
        val screen = writingScreen(1, "工作总结")
        StandIn.idleUntil { SpUser.getAiLimit() == 0 }
        screen.findViewById<EditText>(R.id.et_content).setText("本周")
        screen.findViewById<TextView>(R.id.tv_send).performClick()
        // Runs the looper so the dialog is attached; no record may be created on the server.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.supportFragmentManager.fragments.any { it is NoMemberDialog })
        assertEquals(null, CreateApi.records[user])
    }

    /** A creation kept in favourites; a listed word fails the stream check and is reported (no screen of the code calls them). */
    @Test
    fun keepACreationAndReportAWord() {
        StandIn.start()
        val user = State.login("writer", 1)
        SpUser.setToken(user.token)
        val viewModel = CreateViewModel()
        // Saved in ChatApi.collections under the user's id as the category, title and text.
        viewModel.addMsgCollection("演讲稿", "毕业致辞", "各位同学")
        StandIn.idleUntil { viewModel.getAddMsgCollectionResult().value == true }
        assertEquals(listOf(Triple("演讲稿", "毕业致辞", "各位同学")), ChatApi.collections[user.id])
        // The stream check reports false for the listed word, and reporting the word raises the
        // user's violation count to 1.
        viewModel.streamSensitiveCheck("违禁词一")
        StandIn.idleUntil { viewModel.getStreamSensitiveCheckResult().value == false }
        viewModel.sendViolationInfo("违禁词一的文章", "违禁词一", "2")
        StandIn.idleUntil { viewModel.sendViolationInfoResult.value != null }
        assertEquals(1, user.violationCount)
    }
}
