/*
 * Checks the search screen. A word can find a tool or a creation; tapping a creation opens its
 * writing page. A word searched once then leads the hot searches the next time the screen opens. A
 * word with no matches shows the empty view and hides the hot list.
 */
package com.zaltenia.chatgpt.core.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sw.basiclib.cache.user.SpUser
import androidx.recyclerview.widget.RecyclerView
import com.zaltenia.chatgpt.core.create.CreateDetailActivity
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.State

/** Searching assistants, creations and tools, and the hot searches. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    /**
     * Starts the fake server again, logs in, types `text` and taps search, all on a new screen.
     */
    private fun search(text: String): SearchActivity {
        StandIn.start()
        SpUser.setToken(State.login("search-user", 1).token)
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_search).setText(text)
        activity.findViewById<View>(R.id.tv_search).performClick()
        return activity
    }

    /**
     * Measures and lays the list out on a tall 1080×4000 area so its rows exist as children to
     * click and read.
     */
    private fun list(activity: SearchActivity, id: Int) = activity.findViewById<RecyclerView>(id).also {
        it.measure(0, 0); it.layout(0, 0, 1080, 4000)
    }

    /** A creation found opens its writing page, a tool is found by name, and the search word then leads the hot searches. */
    @Test
    fun searchFindsCreationsAndToolsAndBecomesHot() {
        val activity = search("周报")
        // "周报" finds one tool, and the view model's result must also be in before the next search
        // starts.
        StandIn.idleUntil { list(activity, R.id.rv_tool).adapter!!.itemCount == 1 && activity.viewModel.searchResult.value != null }
        activity.findViewById<EditText>(R.id.et_search).setText("演讲")
        activity.findViewById<View>(R.id.tv_search).performClick()
        StandIn.idleUntil { list(activity, R.id.rv_create).adapter!!.itemCount == 1 }
        // The one creation found for "演讲" opens CreateDetailActivity.
        list(activity, R.id.rv_create).getChildAt(0).performClick()
        assertEquals(CreateDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        val again = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        StandIn.idleUntil { list(again, R.id.rv_hot).adapter!!.itemCount > 0 }
        // A new search screen lists "周报" first among the hot searches.
        assertEquals("周报", list(again, R.id.rv_hot).getChildAt(0).findViewById<TextView>(R.id.tv_hot).text.toString())
    }

    @Test
    fun emptySearchShowsNothingFound() {
        val activity = search("没有这种东西")
        StandIn.idleUntil { activity.findViewById<TextView>(R.id.tv_empty).visibility == View.VISIBLE }
        // When nothing is found, the empty text is visible and the hot list is hidden.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rv_hot).visibility)
    }
}
