/*
 * Checks that the paint view model loads the square's categories from the server into its
 * LiveData.
 */
package com.zaltenia.chatgpt.core.paint.paint

import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sw.app.StandIn
import sw.server.State

/** The paint square's categories. */
@RunWith(RobolectricTestRunner::class)
class PaintViewModelTest {
    @Test
    fun loadsTheSquareTypes() {
        StandIn.start()
        SpUser.setToken(State.login("square-user", 1).token)
        val vm = PaintViewModel()
        vm.getDrawSquareType()
        StandIn.idleUntil { vm.drawSquareTypeResult.value != null }
        // The categories come back in the server's order, "推荐" first and then "动漫".
        assertEquals(listOf("推荐", "动漫"), vm.drawSquareTypeResult.value!!.list!!.map { it.name })
    }
}
