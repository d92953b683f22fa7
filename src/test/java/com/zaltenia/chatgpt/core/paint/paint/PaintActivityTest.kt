/*
 * Tests text-to-image from PaintActivity. The first draw opens PaintRecordActivity, and the
 * records must show two finished pictures, 768×768 and of different colours. Every draw uses one
 * of the user's free draws, so two leave 3 of 5. An empty prompt and a sensitive one are both
 * refused without creating a job.
 */
package com.zaltenia.chatgpt.core.paint.paint

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.StandIn
import sw.server.PaintApi
import sw.server.State
import sw.server.User
import java.net.URL
import javax.imageio.ImageIO

/** Text-to-image from the paint screen: two prompts give two different pictures in the records; mistakes are refused. */
@RunWith(RobolectricTestRunner::class)
class PaintActivityTest {
    /**
     * The server-side user, so its jobs and drawLimit can be checked.
     */
    private lateinit var user: User

    @Before
    fun setUp() {
        StandIn.start()
        user = State.login("paint-user", 1)
        SpUser.setToken(user.token)
        // Saves the local profile whose last field is the server user's id.
        SpUser.saveUserInfo(com.sw.basiclib.cache.user.UserInfoEntity("paint-user", "画手", "", "", 1, 0, 1, "", 0, user.id))
    }

    /**
     * Types the prompt and presses confirm, a second after the previous press.
     */
    private fun draw(activity: PaintActivity, prompt: String) {
        activity.findViewById<EditText>(R.id.et_character_to_paint_desc).setText(prompt)
        // a click within 500 ms of the last one is ignored (OnFastClickListener)
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        activity.findViewById<TextView>(R.id.tv_paint_confirm).performClick()
    }

    @Test
    fun twoPromptsGiveTwoDifferentPicturesInTheRecords() {
        val activity = Robolectric.buildActivity(PaintActivity::class.java).setup().get()
        // Waits for the style list, since drawing runs once the styles are loaded.
        StandIn.idleUntil { activity.adapterStyle.data.isNotEmpty() }
        draw(activity, "星空下的小镇")
        var opened: android.content.Intent? = null
        // A successful draw opens the records screen.
        StandIn.idleUntil { opened = shadowOf(activity).nextStartedActivity; opened != null }
        assertEquals(PaintRecordActivity::class.java.name, opened!!.component!!.className)
        draw(activity, "一只戴帽子的猫")
        StandIn.idleUntil { PaintApi.jobs[user]?.size == 2 }

        val records = Robolectric.buildActivity(PaintRecordActivity::class.java).setup().get()
        val rows = records.findViewById<RecyclerView>(R.id.rv_paint_record)
        // unfinished drawings are looked at again a second later
        StandIn.idleUntil { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); records.adapter.data.size == 2 && records.adapter.data.all { it.status == 3 } && rows.childCount == 2 }
        assertEquals("图片生成成功", rows.getChildAt(0).findViewById<TextView>(R.id.tv_process).text)
        // Pairs each picture's top-left pixel with its size. Different pixels show the two prompts
        // gave different pictures.
        val colours = records.adapter.data.map { ImageIO.read(URL(it.imgUrl)).let { img -> img.getRGB(0, 0) to (img.width to img.height) } }
        assertNotEquals(colours[0].first, colours[1].first)
        assertEquals(768 to 768, colours[0].second)
        // Two draws took 5 down to 3.
        assertEquals(3, user.drawLimit)
    }

    @Test
    fun emptyAndSensitivePromptsAreRefused() {
        val activity = Robolectric.buildActivity(PaintActivity::class.java).setup().get()
        draw(activity, "")
        // The empty prompt is refused at once, before any request.
        assertEquals("请输入画面描述", StandIn.lastToast())
        draw(activity, "画一个敏感词")
        // The sensitive prompt is refused with a toast starting "内容有敏感字".
        StandIn.idleUntil { StandIn.lastToast()?.startsWith("内容有敏感字") == true }
        assertEquals(null, PaintApi.jobs[user])
        // Nothing was drawn, so all 5 free draws remain.
        assertEquals(5, user.drawLimit)
    }
}
