package com.zaltenia.module.main.task.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.advertisement.AdManage
import com.zaltenia.module.main.task.cache.SpTask
import com.zaltenia.module.main.task.dialog.AddPiggyBankDialog
import com.zaltenia.module.main.task.dialog.GoldRewardDoubleDialog
import com.zaltenia.module.main.task.dialog.PiggyPopGoldRewardDialog
import com.zaltenia.module.main.video.dialog.SignDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import sw.app.R
import sw.app.StandIn
import sw.server.State
import sw.server.TaskApi
import sw.server.User

/** The task tab's daily sign-in: signing through the rewarded ad, then trying again the same day. */
@RunWith(RobolectricTestRunner::class)
class TaskFragmentTest {
    private lateinit var user: User
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: TaskFragment

    @Before
    fun setUp() {
        StandIn.start()
        user = State.login("task-user", 1)
        SpUser.setToken(user.token)
        SpUser.setGold(0)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The app loads its rewarded ads at start.
        AdManage.getInstance().startLoadRewardAd(activity)
        fragment = TaskFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private inline fun <reified T : DialogFragment> dialog(): T? =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun signInPaysTheDaysGoldOncePerDay() {
        // An unsigned day opens the sign dialog by itself.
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

    @Test
    fun recommendedTaskAdPaysGoldAndWaitsItsInterval() {
        StandIn.idleUntil { dialog<SignDialog>()?.view != null && fragment.firstTask.title.isNotEmpty() }
        dialog<SignDialog>()!!.requireView().findViewById<View>(R.id.iv_close).performClick()
        assertEquals("看视频领元宝", fragment.binding.tvFirstTaskTitle.text.toString())
        assertTrue(fragment.adapter.data.none { it.intent == 9 && it.id == 3 })

        fragment.binding.tvFirstTaskBtn.performClick()
        StandIn.idleUntil { dialog<GoldRewardDoubleDialog>()?.view != null }
        val gold = user.gold
        assertTrue(gold > 0)
        assertEquals(gold, SpUser.getGold())
        assertEquals("+$gold", dialog<GoldRewardDoubleDialog>()!!.requireView().findViewById<TextView>(R.id.tv_gold).text.toString())
        StandIn.idleUntil { SpTask.getTaskPro(-1) == 1 }

        // A second later again: the task's 30-second wait holds it back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fragment.binding.tvFirstTaskBtn.performClick()
        assertTrue(StandIn.lastToast()!!.matches(Regex("请\\d+秒后再来")))
        assertEquals(gold, user.gold)
    }

    @Test
    fun piggyBankActivatesFillsAndPaysDouble() {
        // The piggy bank shows in builds that switch it on.
        AdConfig.OPEN_PIG = true
        fragment.viewModel.getPiggyBankInfo()
        StandIn.idleUntil { dialog<SignDialog>()?.view != null && fragment.binding.clPigPot.visibility == View.VISIBLE }
        dialog<SignDialog>()!!.requireView().findViewById<View>(R.id.iv_close).performClick()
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
        AdConfig.OPEN_PIG = false
    }
}
