package com.zaltenia.module.main.task.fragment

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.advertisement.AdManage
import com.zaltenia.module.main.product.dialog.GetDiamondRewardDialog
import com.zaltenia.module.main.task.cache.SpTask
import com.zaltenia.module.main.task.dialog.AddPiggyBankDialog
import com.zaltenia.module.main.task.dialog.GoldRewardDoubleDialog
import com.zaltenia.module.main.task.dialog.GoldRewardDoubleDialog_Task
import com.zaltenia.module.main.task.dialog.PiggyPopGoldRewardDialog
import com.zaltenia.module.main.video.dialog.SignDialog
import com.zaltenia.super_doubling.SuperRewardDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import sw.app.R
import sw.app.StandIn
import sw.server.CashApi
import sw.server.State
import sw.server.TaskApi
import sw.server.User

/** The task tab: sign-in, tasks and their rewards, piggy bank, marquee, permission task. */
@RunWith(RobolectricTestRunner::class)
class TaskFragmentTest {
    private lateinit var user: User
    private val controller = Robolectric.buildActivity(FragmentActivity::class.java)
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: TaskFragment

    @Before
    fun setUp() {
        StandIn.start()
        user = State.login("task-user", 1)
        SpUser.setToken(user.token)
        SpUser.setGold(0)
        activity = controller.setup().get()
        // The app loads its rewarded ads at start.
        AdManage.getInstance().startLoadRewardAd(activity)
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        AdConfig.OPEN_PIG = false
    }

    /** Opens the tab on the server's state as it stands, closing the day's sign dialog unless told not to. */
    private fun open(closeSign: Boolean = true) {
        fragment = TaskFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        if (!closeSign) return
        StandIn.idleUntil { dialog<SignDialog>()?.view != null }
        dialog<SignDialog>()!!.requireView().findViewById<View>(R.id.iv_close).performClick()
    }

    private fun title(dialog: DialogFragment) = dialog.requireView().findViewById<TextView>(R.id.tv_title).text.toString()

    private inline fun <reified T : DialogFragment> dialog(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** Signing through the ad pays the day's gold once. */
    @Test
    fun signInPaysTheDaysGoldOncePerDay() {
        // An unsigned day opens the sign dialog by itself.
        open(closeSign = false)
        StandIn.idleUntil { dialog<SignDialog>()?.view != null }
        dialog<SignDialog>()!!.requireView().findViewById<View>(R.id.rl_sign).performClick()
        StandIn.idleUntil { dialog<GoldRewardDoubleDialog>()?.view != null }
        assertEquals(100, user.gold)
        assertEquals(100, SpUser.getGold())
        assertEquals("+100", dialog<GoldRewardDoubleDialog>()!!.requireView().findViewById<TextView>(R.id.tv_gold).text.toString())
        assertEquals("已签到", fragment.binding.tvSign.text.toString())
        dialog<GoldRewardDoubleDialog>()!!.requireView().findViewById<View>(R.id.rl_confirm).performClick()
        StandIn.idleUntil { dialog<GoldRewardDoubleDialog>() == null }
        assertEquals("100", fragment.binding.tvGold.text.toString())

        // Signing again the same day: the dialog says so and nothing is paid.
        fragment.binding.tvSign.performClick()
        StandIn.idleUntil { dialog<SignDialog>()?.view != null }
        val again = dialog<SignDialog>()!!.requireView()
        assertEquals("今日已签到", again.findViewById<TextView>(R.id.tv_sign).text.toString())
        again.findViewById<View>(R.id.rl_sign).performClick()
        assertEquals("今日已签到，明天再来", StandIn.lastToast())
        assertEquals(100, user.gold)
        assertTrue(dialog<SignDialog>() != null)
    }

    /** Closing the unsigned day's dialog offers the super round, whose video signs in for the amount it names. */
    @Test
    fun superRoundSignsInForTheAmountItNames() {
        open()
        StandIn.idleUntil { dialog<SuperRewardDialog>()?.view != null }
        val superRound = dialog<SuperRewardDialog>()!!.requireView()
        assertEquals("观看60秒视频，领取${TaskApi.SUPER_SIGN_GOLD}元宝", superRound.findViewById<TextView>(R.id.tv_content).text.toString())
        superRound.findViewById<View>(R.id.tv_confirm).performClick()
        StandIn.idleUntil { dialog<GoldRewardDoubleDialog>()?.view != null }
        assertEquals(TaskApi.SUPER_SIGN_GOLD, user.gold)
        assertEquals("+${TaskApi.SUPER_SIGN_GOLD}", dialog<GoldRewardDoubleDialog>()!!.requireView().findViewById<TextView>(R.id.tv_gold).text.toString())
    }

    /** The recommended task's ad (type 9) pays, then waits its interval. */
    @Test
    fun recommendedTaskAdPaysGoldAndWaitsItsInterval() {
        open()
        StandIn.idleUntil { fragment.firstTask.title.isNotEmpty() }
        assertEquals("看视频领元宝", fragment.binding.tvFirstTaskTitle.text.toString())
        assertTrue(fragment.adapter.data.none { it.intent == 9 && it.id == 3 })

        fragment.binding.tvFirstTaskBtn.performClick()
        StandIn.idleUntil { dialog<GoldRewardDoubleDialog>()?.view != null }
        val gold = user.gold
        assertTrue(gold > 0)
        assertEquals(gold, SpUser.getGold())
        assertEquals("+$gold", dialog<GoldRewardDoubleDialog>()!!.requireView().findViewById<TextView>(R.id.tv_gold).text.toString())
        StandIn.idleUntil { SpTask.getTaskPro(-1) == 1 }

        // "翻倍领取" pays the reward once more, and only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val double = dialog<GoldRewardDoubleDialog>()!!.requireView().findViewById<View>(R.id.rl_double)
        double.performClick()
        StandIn.idleUntil { user.gold == 2 * gold && SpUser.getGold() == 2 * gold }
        assertEquals("${2 * gold}", fragment.binding.tvGold.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        double.performClick()
        StandIn.idleUntil { StandIn.lastToast() == "该奖励不能翻倍" }
        assertEquals(2 * gold, SpUser.getGold())

        // A second later again: the task's 30-second wait holds it back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fragment.binding.tvFirstTaskBtn.performClick()
        assertTrue(StandIn.lastToast()!!.matches(Regex("请\\d+秒后再来")))
        assertEquals(2 * gold, user.gold)
    }

    /** The piggy bank activates, fills by ad and pays double. */
    @Test
    fun piggyBankActivatesFillsAndPaysDouble() {
        // The piggy bank shows in builds that switch it on.
        AdConfig.OPEN_PIG = true
        open()
        StandIn.idleUntil { fragment.binding.clPigPot.visibility == View.VISIBLE }
        assertEquals("激活存钱罐", fragment.binding.tvPigBtn.text.toString())
        fragment.binding.tvPigBtn.performClick()
        StandIn.idleUntil { fragment.binding.tvPigBtn.text.toString() == "看视频存钱" }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fragment.binding.tvPigBtn.performClick()
        StandIn.idleUntil { dialog<AddPiggyBankDialog>()?.view != null }
        val pool = TaskApi.pigs[user]!!.poolGold
        assertTrue(pool > 0)
        dialog<AddPiggyBankDialog>()!!.requireView().findViewById<View>(R.id.rl_second).performClick()
        StandIn.idleUntil { dialog<PiggyPopGoldRewardDialog>()?.view != null }
        assertEquals(pool * 2, user.gold)
        assertEquals(pool * 2, SpUser.getGold())
    }

    /** The list leaves out the diamond task; a row's ad (type 6) pays in the task dialog and keeps today's diamond videos; a rebound row shows its own icon. */
    @Test
    fun taskRowAdPaysAndKeepsTheDiamondVideoCount() {
        State.addDayCount(user.id, "task:2", 2)
        user.integral = 40
        open()
        StandIn.idleUntil { fragment.adapter.data.isNotEmpty() }
        assertEquals(listOf(0, 1, 4), fragment.adapter.data.map { it.id })
        StandIn.idleUntil { fragment.binding.rvTask.findViewHolderForAdapterPosition(0) != null }
        fragment.binding.rvTask.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_item_btn).performClick()
        StandIn.idleUntil { dialog<GoldRewardDoubleDialog_Task>()?.view != null && fragment.adapter.data[0].process == 1 }
        assertTrue(user.gold > 0)
        assertEquals(user.gold, SpUser.getGold())
        assertEquals("恭喜获得 +${user.gold} 元宝", title(dialog<GoldRewardDoubleDialog_Task>()!!))
        assertEquals(2f, SpUser.getDiamondVideoTime())
        // A row that showed an app task (intent 10) and is bound again to this intent-0 task drops its download icon.
        val row = fragment.binding.rvTask.findViewHolderForAdapterPosition(0)!!
        val adapter = fragment.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        fragment.adapter.data[0].intent = 10
        adapter.onBindViewHolder(row, 0)
        fragment.adapter.data[0].intent = 0
        adapter.onBindViewHolder(row, 0)
        assertNull(row.itemView.findViewById<ImageView>(R.id.iv_super).drawable)
    }

    /** Once the ad tasks are done the diamond task is recommended; its ad pays diamonds and counts the day's diamond video. */
    @Test
    fun recommendedDiamondTaskPaysDiamonds() {
        mapOf(-1 to 10, 0 to 5, 1 to 5).forEach { (id, n) -> State.addDayCount(user.id, "task:$id", n) }
        open()
        StandIn.idleUntil { fragment.firstTask.type == 3 }
        assertEquals("看视频领钻石", fragment.binding.tvFirstTaskTitle.text.toString())
        fragment.binding.tvFirstTaskBtn.performClick()
        StandIn.idleUntil { dialog<GetDiamondRewardDialog>()?.view != null }
        assertTrue(user.integral > 0)
        assertEquals("恭喜获得 +${user.integral} 钻石", title(dialog<GetDiamondRewardDialog>()!!))
        assertEquals(1f, SpUser.getDiamondVideoTime())
        assertEquals(0, user.gold)
    }

    /** The marquee shows others' gold withdrawals; the permission task shows its gold until both permissions are held. */
    @Test
    fun marqueeAndPermissionTask() {
        val other = State.login("rich-user", 1).apply { name = "rich88" }
        CashApi.withdrawals[other] = mutableListOf(CashApi.Withdrawal(1, 1, 0.3, State.now(), State.today()))
        open()
        StandIn.idleUntil { fragment.binding.mvTaskMarqueeView.childCount == 1 && fragment.binding.tvPermissionTask.text.isNotEmpty() }
        val line = (fragment.binding.mvTaskMarqueeView.getChildAt(0) as ViewGroup).getChildAt(1) as TextView
        assertEquals("r****8成功提现了0.3元", line.text.toString())
        assertEquals(View.VISIBLE, fragment.binding.flTaskMarquee.visibility)
        assertEquals("开启权限 +${TaskApi.PERMISSION_TASK_GOLD}元宝", fragment.binding.tvPermissionTask.text.toString())

        shadowOf(activity.application).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION)
        controller.pause().resume()
        StandIn.idleUntil { fragment.binding.tvPermissionTask.text.toString() == "权限任务已完成" }
    }
}
