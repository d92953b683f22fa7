package com.zaltenia.chatgpt.core.paint.chat

import android.widget.TextView
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.paint.dialog.LongClickPaintDialog
import com.zaltenia.chatgpt.core.paint.dialog.OpenLongVipDialog
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.StandIn

/** Saving a picture (job 13) is for members: a non-member's long press → save reaches the VIP prompt and the subscription screen. */
@RunWith(RobolectricTestRunner::class)
class PhotoViewActivityTest {
    @Test
    fun aNonMemberIsAskedToSubscribe() {
        StandIn.start()
        SpUser.setStatus(1)
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        PhotoViewActivity.start(from, "绘画记录", "", StandIn.start() + "paint/img?id=1")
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
    }
}
