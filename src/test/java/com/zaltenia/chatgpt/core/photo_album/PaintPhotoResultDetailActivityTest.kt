/*
 * Checks the AI photo result screen. For a non-member, save opens a membership dialog that leads
 * to the subscription screen. For a member, save writes the photo's exact bytes to the gallery.
 * "Again" opens the template screen. The detail screen is built from the intent fired by its
 * static start method, and the membership level is switched between taps through SpUser.
 */
package com.zaltenia.chatgpt.core.photo_album

import android.Manifest
import android.widget.TextView
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.paint.dialog.OpenLongVipDialog
import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoRecordBean
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.StandIn
import sw.server.PaintApi

/** One AI photo: saving asks a non-member to subscribe and puts a member's in the gallery; "again" goes back to the templates. */
@RunWith(RobolectricTestRunner::class)
class PaintPhotoResultDetailActivityTest {
    @Test
    fun savingIsForMembersAndAgainOpensTheTemplates() {
        StandIn.start()
        // Status 1 is the non-member case here; status 2 is set later for the member case.
        SpUser.setStatus(1)
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // A 512×768 PNG filled with one colour is served under the key "photo". The saved file is
        // compared against these same bytes later.
        PaintApi.uploads["photo"] = PaintApi.png(512, 768, 0xCC6633)
        // StandIn.start() is called again here only for the base address it returns. The item's
        // image URL points at the upload stored just above.
        PaintPhotoResultDetailActivity.start(from, PaintPhotoRecordBean.Item(7, 101, StandIn.start() + "paint/upload?key=photo", 1700000000000))
        val detail = Robolectric.buildActivity(PaintPhotoResultDetailActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()

        detail.findViewById<TextView>(R.id.tv_save_location).performClick()
        // Saving as a non-member does not write anything; it shows OpenLongVipDialog, and the test
        // waits for that dialog before tapping its confirm button.
        StandIn.idleUntil { detail.supportFragmentManager.fragments.any { it is OpenLongVipDialog } }
        detail.supportFragmentManager.fragments.first { it is OpenLongVipDialog }.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        // A member's save puts the photo in the gallery.
        SpUser.setStatus(2)
        // The write permission is granted before the member's tap so the save can reach the
        // gallery.
        shadowOf(detail.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The clock is moved a second forward before each later tap, as is done before the other
        // taps in these tests.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        detail.findViewById<TextView>(R.id.tv_save_location).performClick()
        // The toast "已保存到相册" is the signal that the save finished.
        StandIn.idleUntil { StandIn.lastToast() == "已保存到相册" }
        // The last insert on the content resolver is the gallery row the save made. Reading back
        // its URI gives bytes equal to the upload, so the image is stored unchanged.
        val row = shadowOf(detail.contentResolver).insertStatements.last()
        assertArrayEquals(PaintApi.uploads["photo"], detail.contentResolver.openInputStream(row.uri)!!.use { it.readBytes() })

        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        detail.findViewById<TextView>(R.id.tv_again).performClick()
        // "Again" starts the template screen.
        assertEquals(PaintPhotoTemplateActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }
}
