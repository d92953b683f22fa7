package com.zaltenia.module.red_chat

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.zaltenia.advertisement.AdManage
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.module.red_chat.dialog.RedChatOpenDialog
import com.zaltenia.module.red_chat.dialog.RedChatRedRewardDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Random
import sw.app.R
import sw.app.StandIn
import sw.server.State
import sw.server.User

/** The red-packet chat room (tab 4): the room fills, red and gold packets are opened through an ad, and sends; the task tab is never opened. */
@RunWith(RobolectricTestRunner::class)
class RedChatFragmentTest {
    private lateinit var user: User
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: RedChatFragment

    @Before
    fun setUp() {
        StandIn.start()
        user = State.login("red-chat-user", 1)
        SpUser.setToken(user.token)
        SpUser.saveUserInfo(UserInfoEntity("red-chat-user", "小红", "", "", 1, 0, 1, "", 0, user.id))
        SpUser.setBalance(0f)
        State.addDayCount(user.id, "task:-1", 9) // task -1 has one ad left today
        AiInfoDatabase.getInstance(RuntimeEnvironment.getApplication())!!.writableDatabase.delete("red_chat_info", null, null)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The app loads its rewarded ads at start.
        AdManage.getInstance().startLoadRewardAd(activity)
        // A fixed draw, so the generated room holds a red packet.
        fragment = RedChatFragment().apply { random = Random(3) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private inline fun <reified T : DialogFragment> dialog(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** Scrolls the record into view and taps it. */
    private fun tapItem(position: Int) {
        fragment.binding.rvChat.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        fragment.binding.rvChat.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Opens the first unopened gold packet through its ad, until it shows as opened; its index. */
    private fun openGoldPacket(): Int {
        val index = fragment.chatDataList.indexOfFirst { it.sendType == 1 && it.redType == 2 && it.status == 1 }
        tapItem(index)
        StandIn.idleUntil { dialog<RedChatOpenDialog>()?.view != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        dialog<RedChatOpenDialog>()!!.requireView().findViewById<View>(R.id.svga_red_pack_close).performClick()
        StandIn.idleUntil { fragment.chatDataList[index].status == 2 }
        return index
    }

    private fun stored() = AiInfoDatabase.getInstance(activity)!!.redChatInfoDao().getPage(user.id, 0, 100)

    @Test
    fun roomFillsAndARedPacketOpensIntoTheBalance() {
        // An empty room gets twenty NPC records, drawn from the server's heads, names and messages, and kept.
        StandIn.idleUntil { fragment.chatDataList.size == 20 }
        assertEquals(20, stored().size)
        assertTrue(fragment.chatDataList.all { it.userName.isNotEmpty() })

        // A plain message does nothing when tapped.
        val plain = fragment.chatDataList.indexOfFirst { it.sendType == 2 }
        tapItem(plain)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog<RedChatOpenDialog>())

        val index = fragment.chatDataList.indexOfFirst { it.sendType == 1 && it.redType == 1 }
        val packet = fragment.chatDataList[index]
        tapItem(index)
        StandIn.idleUntil { dialog<RedChatOpenDialog>()?.view != null }
        dialog<RedChatOpenDialog>()!!.requireView().findViewById<View>(R.id.svga_red_pack_close).performClick()
        // The ad plays, the server pays, the opening animation runs out and the dialog closes.
        StandIn.idleUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            dialog<RedChatOpenDialog>() == null && user.balance > 0f
        }
        assertEquals(user.balance, SpUser.getBalance(), 0.001f)
        val opened = fragment.chatDataList[index]
        assertEquals(2, opened.status)
        assertEquals("小红", opened.user3Name)
        assertEquals(user.balance.toDouble(), opened.user3Quota.toDouble(), 0.001)
        assertEquals(2, stored().first { it.id == packet.id }.status)

        // A gold packet pays the gold of a task ad still open today.
        val goldIndex = openGoldPacket()
        assertTrue(user.gold > 0)
        assertEquals(user.gold.toString(), fragment.chatDataList[goldIndex].user3Quota)
        // That filled task -1: the next gold packet is paid through task 0.
        openGoldPacket()
        assertEquals(1, State.dayCount(user.id, "task:0"))

        // Coming back to the room shows the kept history, the opened packet included, and makes nothing new.
        val again = RedChatFragment()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, again).commitNow()
        StandIn.idleUntil { again.chatDataList.size == 20 }
        assertEquals(20, stored().size)
        assertEquals(2, again.chatDataList.first { it.id == packet.id }.status)
    }

    @Test
    fun sendScreenSendsAPacketIntoTheRoom() {
        StandIn.idleUntil { fragment.chatDataList.size == 20 }
        fragment.binding.tvSend.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(RedChatSendActivity::class.java.name, started.component!!.className)
        val send = Robolectric.buildActivity(RedChatSendActivity::class.java, Intent(started)).setup().get()
        AdManage.getInstance().startLoadRewardAd(send)

        // No name yet: nothing is sent.
        send.binding.rlSend.performClick()
        assertEquals("请输入福利名", StandIn.lastToast())

        send.findViewById<EditText>(R.id.et_red_packet_name).setText("周末福利")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        send.binding.rlSend.performClick()
        StandIn.idleUntil { dialog<RedChatRedRewardDialog>()?.view != null }
        assertTrue(send.isFinishing)
        assertTrue(user.balance > 0f)
        assertEquals(user.balance, SpUser.getBalance(), 0.001f)
        val mine = fragment.chatDataList.last()
        assertEquals("周末福利", mine.redName)
        assertEquals(2, mine.userType)
        assertEquals("周末福利", stored().first().redName)

        // A gold packet, sent through a task ad.
        val gold = Robolectric.buildActivity(RedChatSendActivity::class.java, Intent(started)).setup().get()
        gold.binding.tabLayout.getTabAt(1)!!.select()
        gold.findViewById<EditText>(R.id.et_red_packet_name).setText("元宝福利")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        gold.binding.rlSend.performClick()
        StandIn.idleUntil { fragment.chatDataList.last().redName == "元宝福利" }
        assertTrue(user.gold > 0)
        assertEquals(2, fragment.chatDataList.last().redType)
    }
}
