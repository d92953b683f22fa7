/*
 * Checks saving from PhotoViewActivity. A long press opens LongClickPaintDialog, and its save
 * button leads one of two ways. For status 1, it shows OpenLongVipDialog, whose confirm starts
 * SubscriptionActivity. For status 2, with storage permission granted, it writes the picture
 * through the content resolver. The saved bytes must equal those registered in PaintApi.uploads.
 */
package com.zaltenia.chatgpt.core.paint.chat

import android.Manifest
import android.widget.TextView
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.paint.dialog.LongClickPaintDialog
import com.zaltenia.chatgpt.core.paint.dialog.OpenLongVipDialog
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import sw.app.R
import sw.app.StandIn
import sw.server.PaintApi

/** Saving a picture is for members: a non-member's long press → save reaches the VIP prompt and the subscription screen; a member's puts the picture in the gallery. */
@RunWith(RobolectricTestRunner::class)
class PhotoViewActivityTest {
    @Test
    fun aNonMemberIsAskedToSubscribeAndAMemberSaves() {
        StandIn.start()
        SpUser.setStatus(1)
        // Registers a 768×768 PNG under the key "drawn" so the viewer's URL serves these bytes.
        PaintApi.uploads["drawn"] = PaintApi.png(768, 768, 0x3366CC)
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // StandIn.start() returns the base URL, and the upload path is appended to it.
        PhotoViewActivity.start(from, "绘画记录", "", StandIn.start() + "paint/upload?key=drawn")
        val intent = shadowOf(from).nextStartedActivity
        val activity = Robolectric.buildActivity(PhotoViewActivity::class.java, intent).setup().get()
        activity.findViewById<android.view.View>(R.id.photo_view).performLongClick()
        StandIn.idleUntil { activity.supportFragmentManager.fragments.any { it is LongClickPaintDialog } }
        activity.supportFragmentManager.fragments.first { it is LongClickPaintDialog }.requireView().findViewById<TextView>(R.id.tv_save).performClick()
        StandIn.idleUntil { activity.supportFragmentManager.fragments.any { it is OpenLongVipDialog } }
        val vip = activity.supportFragmentManager.fragments.first { it is OpenLongVipDialog }.requireView()
        assertEquals("下载图片功能需要开通会员", vip.findViewById<TextView>(R.id.tv_open_vip_title).text.toString())
        vip.findViewById<TextView>(R.id.tv_confirm).performClick()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // A member's save puts the picture in the gallery.
        SpUser.setStatus(2)
        // The member's save writes to shared storage, so write permission is granted first.
        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Moves the clock a second so the second long press is not taken as a repeat.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        activity.findViewById<android.view.View>(R.id.photo_view).performLongClick()
        // Earlier dialog fragments may still be attached, so the newest fragment is the one
        // checked.
        StandIn.idleUntil { activity.supportFragmentManager.fragments.last() is LongClickPaintDialog }
        activity.supportFragmentManager.fragments.last().requireView().findViewById<TextView>(R.id.tv_save).performClick()
        StandIn.idleUntil { StandIn.lastToast() == "已保存到相册" }
        // The last insert is the saved picture. Reading its URI back must give the exact uploaded
        // bytes.
        val row = shadowOf(activity.contentResolver).insertStatements.last()
        assertArrayEquals(PaintApi.uploads["drawn"], activity.contentResolver.openInputStream(row.uri)!!.use { it.readBytes() })
    }
}
