/*
 * Checks that an appeal sent through QuestionFeedbackDialog shows up in
 * ContentFeedbackListActivity. The steps run in order. First, a list built before any appeal shows
 * its empty view. Then the dialog's confirm stores one feedback in ChatSideApi for the user. Last,
 * a freshly built list must show that single entry with its question and a pending-reply label.
 */
package com.zaltenia.chatgpt.core.feedback

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.feedback.dialog.QuestionFeedbackDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.ChatSideApi
import sw.server.State

/** The answer-feedback record lists what the user sent, none answered yet. */
@RunWith(RobolectricTestRunner::class)
class ContentFeedbackListActivityTest {

    @Test
    fun sentAppealIsListed() {
        StandIn.start()
        val user = State.login("dev1", 3)
        SpUser.setToken(user.token)
        val empty = Robolectric.buildActivity(ContentFeedbackListActivity::class.java).setup().get()
        // Before any appeal the record is empty, so the empty view must become visible.
        StandIn.idleUntil { empty.findViewById<View>(R.id.tv_empty).visibility == View.VISIBLE }

        // The dialog only needs some FragmentActivity's fragment manager, so a bare one serves as
        // host.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = QuestionFeedbackDialog(1, "敏感词", "怎么做蛋糕", 0)
        dialog.show(host.supportFragmentManager, "q")
        StandIn.idleUntil { dialog.view != null }
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // The wait ends only when exactly one feedback is stored, so a second stored entry would
        // also keep it waiting.
        StandIn.idleUntil { ChatSideApi.feedback[user]?.size == 1 }

        // visible() attaches the activity's window, which the manual layout below builds on.
        val list = Robolectric.buildActivity(ContentFeedbackListActivity::class.java).setup().visible().get()
        val rv = list.findViewById<RecyclerView>(R.id.rv_feedback)
        StandIn.idleUntil { (rv.adapter?.itemCount ?: 0) == 1 }
        // Without a layout pass the RecyclerView has no bound rows, and
        // findViewHolderForAdapterPosition would return null.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        // The row shows a fixed prefix followed by the question given as the dialog's third
        // argument.
        assertEquals("违规申诉：怎么做蛋糕", row.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals("待回复", row.findViewById<TextView>(R.id.tv_reply).text.toString())
    }
}
