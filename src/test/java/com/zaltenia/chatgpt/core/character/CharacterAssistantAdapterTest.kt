/*
 * Binds two AssistantItem rows into CharacterAssistantAdapter inside a RecyclerView on a Host
 * activity. It lays the list out at 1000 by 2000 so the rows exist as children, then checks the
 * tag labels and the update icon's child click.
 */
package com.zaltenia.chatgpt.core.character

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltenia.chatgpt.core.character.adapter.CharacterAssistantAdapter
import com.zaltenia.chatgpt.core.main.assistant.bean.AssistantItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.Host

/** The character assistants' rows (no screen of the code hosts this list; a plain test activity does). */
@RunWith(RobolectricTestRunner::class)
class CharacterAssistantAdapterTest {

    @Test
    fun rowsShowTagsAndReportTheUpdateIcon() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val adapter = CharacterAssistantAdapter(host)
        val list = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host); this.adapter = adapter }
        host.setContentView(list)
        adapter.setNewInstance(mutableListOf(
            AssistantItem().apply { title = "小林"; subTitle = "陪你聊天"; tag = "温柔,,幽默" },
            AssistantItem().apply { title = "老王" }))
        var clicked = -1
        // Records the position only for the update icon, so a click reported for any other child
        // leaves -1.
        adapter.setOnItemChildClickListener { _, view, position -> if (view.id == R.id.iv_assistant_update) clicked = position }
        // An explicit measure and layout create the row views; without them getChildAt finds no
        // rows.
        list.measure(1000, 2000); list.layout(0, 0, 1000, 2000)
        val tags = list.getChildAt(0).findViewById<LinearLayout>(R.id.fl_assistant_label)
        assertEquals(listOf("温柔", "幽默"), (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() })
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.fl_assistant_label).visibility)
        list.getChildAt(1).findViewById<View>(R.id.iv_assistant_update).performClick()
        assertEquals(1, clicked)
    }
}
