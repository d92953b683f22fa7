package com.zaltenia.chatgpt.core.search

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.R
import sw.app.StandIn
import sw.server.State

/** 3-creative §2 jobs 36 and 38: a search that finds nothing says so. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @Test
    fun emptySearchShowsNothingFound() {
        StandIn.start()
        SpUser.setToken(State.login("search-user", 1).token)
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_search).setText("没有这种东西")
        activity.findViewById<View>(R.id.tv_search).performClick()
        StandIn.idleUntil { activity.findViewById<TextView>(R.id.tv_empty).visibility == View.VISIBLE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rv_hot).visibility)
    }
}
