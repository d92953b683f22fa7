/*
 * Checks the "我的数字人" screen and making a portrait from the chat tab. The first test seeds two
 * portraits on the fake server and reads their names from the laid-out rows. The second runs the
 * chat tab's create flow: pick a photo through a dialog and a picker, enter the address, choose a
 * voice, then confirm. After that it checks the server record, the "my portraits" list and the
 * chat tab's poll. SpAIPortrait's create flag is shared between these steps: confirming the
 * creation sets it, and the chat tab's poll clears it once the clips exist.
 */
package com.zaltenia.chatgpt.core.portrait

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.chache.SpAIPortrait
import com.zaltenia.chatgpt.core.main.MainViewModel
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.chatgpt.core.portrait.dialog.CreateAlertDialog
import com.zaltenia.chatgpt.core.portrait.dialog.FunctionAlertDialog
import com.zaltenia.chatgpt.util.sound.AISoundUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sw.app.R
import sw.app.StandIn
import sw.server.ChatSideApi
import sw.server.State
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/** "我的数字人" lists the user's own portraits (one still without picture or video shows as locked); the chat tab makes one. */
@RunWith(RobolectricTestRunner::class)
class MyPortraitActivityTest {

    @Test
    fun listsTheUsersPortraits() {
        StandIn.start()
        val user = State.login("portrait-user", 1)
        SpUser.setToken(user.token)
        // Portrait 7 is complete with a relation and an image. Portrait 8 has status 0 and empty
        // fields, which is the still-unmade case.
        ChatSideApi.userPortraits[user] = mutableListOf(
            mutableMapOf("id" to 7, "status" to 1, "relation" to "老妈", "imgUrl" to "http://img.example/7.png", "videoUrl" to ""),
            mutableMapOf("id" to 8, "status" to 0, "relation" to "", "imgUrl" to "", "videoUrl" to ""),
        )
        val activity = Robolectric.buildActivity(MyPortraitActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_my_portrait)
        StandIn.idleUntil { (list.adapter?.itemCount ?: 0) == 2 }
        // Rows are measured and laid out at phone size so `findViewHolderForAdapterPosition` has
        // view holders to return.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("老妈", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
        // The unmade portrait's name row shows "陆续开放" in place of its empty relation.
        assertEquals("陆续开放", list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tv_name).text.toString())
    }

    /**
     * From the chat tab with no portrait of one's own: a photo, what it calls the user and a voice make one. It is
     * listed here while its clips are made, then the chat tab's poll finds them and lists it among its portraits.
     */
    @Test
    fun madeFromTheChatTab() {
        StandIn.start()
        val user = State.login("portrait-maker", 1)
        SpUser.setToken(user.token)
        // The voice list must be loaded before the create screen shows its voices, so it is
        // fetched as the main screen would fetch it.
        MainViewModel().getAiSound() // the voices, as the main screen loads them
        StandIn.idleUntil { AISoundUtil.getSoundList().isNotEmpty() }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = ChatFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The chat tab starts with two portraits. The user's new one is expected to become the
        // third.
        StandIn.idleUntil { fragment.portraitArrayList.size == 2 }
        // Runs the looper for a second before each click, which moves the clock on as well as
        // running queued work.
        fun tap(view: View) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); view.performClick() }
        tap(fragment.binding.chatMain.svgaCreatePortraitOpen)
        val create = Robolectric.buildActivity(PrepareCreatePortraitActivity::class.java, shadowOf(host.get()).nextStartedActivity).setup().get()
        // Fragments are looked up after the looper runs, because a dialog shown by the previous
        // tap is only added then. The last one of the type is taken.
        fun <T> dialog(type: Class<T>): T { shadowOf(Looper.getMainLooper()).idle(); return create.supportFragmentManager.fragments.filterIsInstance(type).last() }

        tap(create.findViewById(R.id.iv_photo))
        // Confirming FunctionAlertDialog is what starts the photo picker for a result.
        tap(dialog(FunctionAlertDialog::class.java).requireView().findViewById(R.id.tv_confirm))
        val pick = shadowOf(create).nextStartedActivityForResult
        val photo = File.createTempFile("face", ".png").also {
            ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", it)
        }
        // The picker's result is fed back by hand, with a file URI to a 64×64 PNG.
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // The photo check shows a dialog while it runs. The test goes on once that dialog is no
        // longer showing.
        StandIn.idleUntil { !ShadowDialog.getLatestDialog().isShowing } // the photo's check

        val voices = create.findViewById<RecyclerView>(R.id.rv_sound)
        voices.measure(0, 0); voices.layout(0, 0, 1080, 1920)
        voices.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Picking a voice before entering the address is refused with a toast, so the first click
        // selects nothing.
        assertEquals("请先输入TA对您的称呼", StandIn.lastToast()) // a voice needs the address first
        create.findViewById<EditText>(R.id.et_address).setText("宝贝")
        voices.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        tap(create.findViewById(R.id.tv_confirm))
        // Confirming also needs the CreateAlertDialog confirm; the create screen then finishes.
        tap(dialog(CreateAlertDialog::class.java).requireView().findViewById(R.id.tv_confirm))
        StandIn.idleUntil { create.isFinishing }
        // Exactly one portrait was made on the server, with the typed address and the id of voice
        // 1.
        val made = ChatSideApi.userPortraits[user]!!.single()
        assertEquals("宝贝", made["address"])
        assertEquals(AISoundUtil.getSoundList()[1].id, made["voice"])
        assertTrue(SpAIPortrait.getIsCreatePortrait())

        // The creation opens the user's portraits: it is there, its clips not made yet.
        val mine = Robolectric.buildActivity(MyPortraitActivity::class.java, shadowOf(create).nextStartedActivity).setup().get()
        val list = mine.findViewById<RecyclerView>(R.id.rv_my_portrait)
        StandIn.idleUntil { list.adapter?.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        // The status label is visible because the new portrait's clips are not made yet.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_status).visibility)

        // Back on the chat tab, its poll finds the clips: the portrait is the tab's third.
        host.pause().resume()
        StandIn.idleUntil { !SpAIPortrait.getIsCreatePortrait() }
        // The new portrait comes after the tab's two earlier ones, at index 2, and now has a video
        // URL.
        assertEquals(made["id"], fragment.portraitArrayList[2].id)
        assertFalse(fragment.portraitArrayList[2].videoUrl.isNullOrEmpty())
        assertEquals(View.VISIBLE, fragment.binding.chatMain.clPortraitConfirm.visibility)
    }
}
