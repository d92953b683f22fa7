/*
 * Adds AssistantFragment to Host with a logged-in user and waits until the assistant list shows
 * three children. It clicks the second child, then reads the started intent. That intent must
 * target AssistantChatActivity and carry the title of the second assistant.
 */
package com.zaltenia.chatgpt.core.main.assistant

import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.Host
import sw.app.StandIn
import sw.server.State

/** The assistants tab lists every assistant; picking one opens its chat. */
@RunWith(RobolectricTestRunner::class)
class AssistantFragmentTest {

    @Test
    fun pickAnAssistant() {
        StandIn.start()
        SpUser.setToken(State.login("assistant-browser", 1).token)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, AssistantFragment()).commitNow()
        val list = host.findViewById<RecyclerView>(R.id.rv_assistant)
        // Measuring and laying out inside the wait re-binds the list each round, since rows appear
        // only after a layout pass once the data has arrived.
        StandIn.idleUntil { list.measure(0, 0); list.layout(0, 0, 1000, 3000); list.childCount == 3 }
        list.getChildAt(1).performClick()
        // The shadow records the started intent without launching it, so its target and extras can
        // be read.
        val started = shadowOf(host).nextStartedActivity
        assertEquals(AssistantChatActivity::class.java.name, started.component!!.className)
        assertEquals("健身教练", started.getStringExtra("title"))
    }
}
