/*
 * Covers image-to-image on PaintActivity. Confirming before a picture is uploaded shows a toast.
 * Picking a gallery file through ACTION_PICK uploads it, which the reload button shows. Confirming
 * then creates one "image" job and opens PaintRecordActivity. The free-draw count cached in SpUser
 * is refreshed afterwards.
 */
package com.zaltenia.chatgpt.core.paint.paint

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.StandIn
import sw.server.PaintApi
import sw.server.State
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** Image-to-image: pick a picture from the gallery, it is uploaded, the drawing is made from it; the limits are fetched again. */
@RunWith(RobolectricTestRunner::class)
class PaintActivityImageTest {
    @Test
    fun aPickedPictureIsUploadedAndDrawnFrom() {
        StandIn.start()
        val user = State.login("img-user", 1)
        SpUser.setToken(user.token)
        val activity = Robolectric.buildActivity(PaintActivity::class.java).setup().get()
        // a click within 500 ms of the last one is ignored (OnFastClickListener)
        fun click(id: Int) { org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1)); activity.findViewById<android.view.View>(id).performClick() }
        // Switches the screen to picture-to-picture mode.
        click(R.id.tv_picture_to_paint)
        click(R.id.tv_paint_confirm)
        assertEquals("请先上传图片", StandIn.lastToast())

        // The upload area starts a gallery pick for a result.
        click(R.id.cl_upload)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A 40×30 solid-red PNG in a temp file serves as the gallery picture.
        val photo = File.createTempFile("gallery", ".png").also {
            val img = BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB)
            img.createGraphics().apply { color = java.awt.Color(200, 40, 40); fillRect(0, 0, 40, 30); dispose() }
            ImageIO.write(img, "png", it)
        }
        // Returns the file's URI as the pick result, as the gallery would.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The reload button appears once the picture has been uploaded.
        StandIn.idleUntil { activity.findViewById<android.view.View>(R.id.tv_reload_img).visibility == android.view.View.VISIBLE }

        click(R.id.tv_paint_confirm)
        // Confirming with a picture creates exactly one job for the user.
        StandIn.idleUntil { PaintApi.jobs[user]?.size == 1 }
        assertEquals("image", PaintApi.jobs[user]!![0].kind)
        StandIn.idleUntil { shadowOf(activity).nextStartedActivity?.component?.className == PaintRecordActivity::class.java.name }
        // the free draws left are asked again after the draw
        StandIn.idleUntil { SpUser.getDrawLimit() == 4 }
    }
}
