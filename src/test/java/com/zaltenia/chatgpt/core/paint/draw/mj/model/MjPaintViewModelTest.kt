/*
 * Drives MjPaintViewModel with no free draws and 25 points. It reads the styles, a style's
 * children and a keyword's text. The first draw is paid from points, which falls to 5, and appears
 * in PaintViewModel's records with its size. The second draw is refused with -1 because too few
 * points are left.
 */
package com.zaltenia.chatgpt.core.paint.draw.mj.model

import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.paint.paint.PaintViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sw.app.StandIn
import sw.server.State

/** Midjourney: styles and children, a draw on points once the free draws are gone, in the records. */
@RunWith(RobolectricTestRunner::class)
class MjPaintViewModelTest {
    @Test
    fun drawsOnPointsAndFindsItInTheRecords() {
        StandIn.start()
        val user = State.login("mj-user", 1)
        SpUser.setToken(user.token)
        // With no free draws left, the draw must be paid from points.
        user.drawLimit = 0
        user.userPoint = 25
        val vm = MjPaintViewModel()
        vm.getMjPaintStyle()
        StandIn.idleUntil { vm.getMjPaintStyleResult.value != null }
        vm.getMjPaintStyleDesc(vm.getMjPaintStyleResult.value!!.list!![0].id)
        StandIn.idleUntil { vm.getMjPaintStyleDescResult.value != null }
        // Uses the third child of the first style.
        val child = vm.getMjPaintStyleDescResult.value!!.list!![2]
        vm.getMjDescContent()
        StandIn.idleUntil { vm.getMjDescContentResult.value != null }
        vm.getMjDescContentId(vm.getMjDescContentResult.value!!.list!![1].id)
        StandIn.idleUntil { vm.getMjDescContentIdResult.value != null }
        // The second keyword's text starts with "构图".
        assertTrue(vm.getMjDescContentIdResult.value!!.data!!.startsWith("构图"))

        vm.getMjPaintSend("雪山日出", "16:9", child.id.toString())
        StandIn.idleUntil { vm.getMjPaintSendResult.value != null }
        val id = vm.getMjPaintSendResult.value!!.first
        assertTrue(id > 0)
        // The draw took 20 of the 25 points.
        assertEquals(5, user.userPoint)
        val records = PaintViewModel()
        records.getMjImageList(1, 20)
        StandIn.idleUntil { records.getMjImageListResult.value != null }
        // The record keeps the requested aspect "16:9".
        assertEquals("16:9", records.getMjImageListResult.value!!.single { it.id == id }.size)

        vm.getMjPaintSend("雪山日落", "16:9", child.id.toString())
        // Five points are fewer than the 20 a draw cost, so the send is refused with id -1.
        StandIn.idleUntil { vm.getMjPaintSendResult.value!!.first == -1 }
        assertEquals("绘画次数已用完", vm.getMjPaintSendResult.value!!.second)
    }
}
