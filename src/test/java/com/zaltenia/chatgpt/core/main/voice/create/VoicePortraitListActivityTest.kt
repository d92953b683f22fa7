/*
 * Walks the custom voice-portrait flow from VoicePortraitListActivity through
 * VoicePortraitCreateActivity and VoicePortraitUpdateActivity. Membership is held in two places,
 * the server user's status and SpUser's status, and the test moves both from 1 to 2. Each step's
 * result is checked on VoiceApi.userPortraits for the user.
 */
package com.zaltenia.chatgpt.core.main.voice.create

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.main.voice.dialog.VoiceCreateFailAlertDialog
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sw.app.R
import sw.app.StandIn
import sw.server.State
import sw.server.VoiceApi

/** Custom voice portraits (the voice tab's "自定义场景"): none yet, made by a member, then changed. */
@RunWith(RobolectricTestRunner::class)
class VoicePortraitListActivityTest {

    @Test
    fun makeAndChangeAVoicePortrait() {
        StandIn.start()
        val user = State.login("voice-portrait-user", 1)
        SpUser.setToken(user.token)
        // Status 1 makes the local user a non-member.
        SpUser.setStatus(1)
        val list = Robolectric.buildActivity(VoicePortraitListActivity::class.java).setup().get()
        // Waits until the empty view is attached, which means the list loaded with no portraits.
        StandIn.idleUntil { list.emptyView?.parent != null }
        assertEquals("暂无内容 快去添加自定义角色吧", list.emptyView!!.findViewById<TextView>(R.id.tv_no_data_tip).text.toString())
        // The empty view's button starts the create screen. Its intent is taken from the list
        // activity below.
        list.emptyView!!.findViewById<View>(R.id.tv_confirm).performClick()

        // Not a member: making one offers the subscription.
        val create = Robolectric.buildActivity(VoicePortraitCreateActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        create.findViewById<EditText>(R.id.et_input_relation).setText("老朋友")
        create.findViewById<EditText>(R.id.et_input_memory).setText("我们一起去过海边")
        create.findViewById<View>(R.id.tv_create).performClick()
        // Lets the refusal dialog be shown before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val offer = create.supportFragmentManager.fragments.first { it is VoiceCreateFailAlertDialog }
        offer.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(create).nextStartedActivity.component!!.className)

        // A member makes it.
        user.status = 2
        SpUser.setStatus(2)
        // Moves the looper clock a second on and runs what falls due before the second press.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        create.findViewById<View>(R.id.tv_create).performClick()
        StandIn.idleUntil { create.isFinishing }
        // The server keeps exactly one portrait, whose nickName is the relation text.
        assertEquals("老朋友", VoiceApi.userPortraits[user]!!.single()["nickName"])

        // Back on the list it is there; it opens for changes.
        val again = Robolectric.buildActivity(VoicePortraitListActivity::class.java).setup().get()
        val rv = again.findViewById<RecyclerView>(R.id.rv_my_portrait)
        StandIn.idleUntil { rv.findViewHolderForAdapterPosition(0) != null }
        assertEquals("老朋友", rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping a row finishes the list and starts the update screen.
        assertTrue(again.isFinishing)
        val update = Robolectric.buildActivity(VoicePortraitUpdateActivity::class.java, shadowOf(again).nextStartedActivity).setup().get()
        // The update screen is prefilled with the saved memory.
        assertEquals("我们一起去过海边", update.findViewById<EditText>(R.id.et_input_memory).text.toString())
        update.findViewById<EditText>(R.id.et_input_relation).setText("大学同学")
        update.findViewById<View>(R.id.tv_create).performClick()
        StandIn.idleUntil { update.isFinishing }
        // The change replaces the portrait in place. `single()` fails if an update added a second
        // one.
        assertEquals("大学同学", VoiceApi.userPortraits[user]!!.single()["nickName"])
    }
}
