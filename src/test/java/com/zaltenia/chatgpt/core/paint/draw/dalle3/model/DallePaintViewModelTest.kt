/*
 * Drives DallePaintViewModel through its requests in order. It fetches the styles, then a style's
 * children, then the keyword list and one keyword's description. It sends a draw and polls
 * getDalleInfo until an image URL appears, then checks the records through PaintViewModel. Each
 * step waits on a LiveData result before the next request uses it. Last, it checks that an empty
 * prompt is refused.
 */
package com.zaltenia.chatgpt.core.paint.draw.dalle3.model

import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.paint.paint.PaintViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sw.app.StandIn
import sw.server.State
import java.net.URL
import javax.imageio.ImageIO

/** DALL-E 3: styles, a style's children, keywords and their description, a draw polled until done, in the records. */
@RunWith(RobolectricTestRunner::class)
class DallePaintViewModelTest {
    @Test
    fun drawsWithAStyleAndFindsItInTheRecords() {
        StandIn.start()
        val user = State.login("dalle-user", 1)
        SpUser.setToken(user.token)
        val vm = DallePaintViewModel()
        vm.getDallePaintStyle()
        StandIn.idleUntil { vm.getDallePaintStyleResult.value != null }
        // Uses the second style, so the children request is for a non-first id.
        val style = vm.getDallePaintStyleResult.value!!.list[1]
        vm.getDallePaintStyleDesc(style.id)
        StandIn.idleUntil { vm.getDallePaintStyleDescResult.value != null }
        val child = vm.getDallePaintStyleDescResult.value!!.list[0]
        // Child names are prefixed with their parent style's name.
        assertTrue(child.name.startsWith(style.name))
        vm.getDalleDescContent()
        StandIn.idleUntil { vm.getDalleDescContentResult.value != null }
        vm.getDalleDescContentId(vm.getDalleDescContentResult.value!!.list[0].id)
        StandIn.idleUntil { vm.getDalleDescContentIdResult.value != null }

        // The prompt joins a text with the chosen keyword's description. The size is passed as
        // "1024:1024".
        vm.getDallePaintSend("海边的灯塔，" + vm.getDalleDescContentIdResult.value!!.data, "1024:1024", child.id.toString())
        StandIn.idleUntil { vm.getDallePaintSendResult.value != null }
        val sent = vm.getDallePaintSendResult.value!!
        // The pair holds the created draw first and the server message second.
        assertEquals("success", sent.second)
        var img: String? = null
        while (img == null) {
            // Clearing the result before each poll makes the wait below end on a fresh answer, not
            // the previous one. img stays null while the draw is unfinished.
            vm.getDalleResult.value = null
            vm.getDalleInfo(sent.first!!.id.toString())
            StandIn.idleUntil { vm.getDalleResult.value != null }
            img = vm.getDalleResult.value!!.img
        }
        // The finished image is 1024 pixels wide, matching the requested size.
        assertEquals(1024, ImageIO.read(URL(img)).width)

        val records = PaintViewModel()
        records.getDalleImageList(1, 20)
        StandIn.idleUntil { records.getDalleImageListResult.value != null }
        // The DALL-E records hold exactly this draw.
        assertEquals(listOf(sent.first!!.id), records.getDalleImageListResult.value!!.map { it.id })
        // One free draw has been used.
        assertEquals(4, user.drawLimit)

        vm.getDallePaintSend("", "1024:1024", child.id.toString())
        // A refused send posts a pair whose first element is null.
        StandIn.idleUntil { vm.getDallePaintSendResult.value?.first == null }
        assertEquals("描述不能为空", vm.getDallePaintSendResult.value!!.second)
    }
}
