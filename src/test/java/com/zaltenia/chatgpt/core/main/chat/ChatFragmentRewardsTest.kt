package com.zaltenia.chatgpt.core.main.chat

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.zaltenia.cache.SpGuide
import com.zaltenia.cache.SpNewUserWelfare
import com.zaltenia.chatgpt.chache.SpReception
import com.zaltenia.chatgpt.core.user.dialog.ReceptionContentDialog
import com.zaltenia.chatgpt.core.user.dialog.SelectFreeTypeDialog
import com.zaltenia.config.Config
import com.zaltenia.event.SwitchMainTabEvent
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.module.main.cash.bean.GoldWithdrawListBean
import com.zaltenia.module.main.cash.cache.SpGoldList
import com.zaltenia.module.main.cash.dialog.GoldWithDrawTipDialog
import com.zaltenia.module.main.cash.dialog.RedPacketWithDrawTipDialog
import com.zaltenia.module.main.task.cache.SpTask
import com.zaltenia.module.main.task.fragment.TaskFragment
import com.zaltenia.module.main.video.cache.SpBox
import com.zaltenia.module.main.video.dialog.BoxRewardAlertDialog
import com.zaltenia.module.main.video.dialog.BoxRewardDialog
import com.zaltenia.module.main.video.dialog.NewUserWelfareChatDialog
import com.zaltenia.module.main.video.lottery.LotteryAlertDialog
import com.zaltenia.module.main.video.lottery.LotteryWheelVideoDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import sw.app.R
import sw.app.StandIn
import sw.server.ChatRewardApi
import sw.server.State
import sw.server.User
import java.io.File
import java.time.Duration

/** The chat tab's reward widgets in money mode, hosted in a plain activity of the tests. */
@RunWith(RobolectricTestRunner::class)
class ChatFragmentRewardsTest {
    private lateinit var host: ActivityController<FragmentActivity>
    private lateinit var fragment: ChatFragment
    private lateinit var user: User
    private val tabs = mutableListOf<SwitchMainTabEvent>()

    @Before
    fun setUp() {
        StandIn.start()
        Config.OPEN_MONEY = true
        SpGuide.setGuide(true)
        // The reward dialogs' coin sound plays on the device.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        host.pause().stop().destroy()
        Config.OPEN_MONEY = false
    }

    @Subscribe
    fun onTab(event: SwitchMainTabEvent) {
        tabs += event
    }

    /** Opens the tab for a user holding what is given. */
    private fun open(gold: Int = 0, balance: Float = 0f, videoCount: Int = 0, type: Int = 1, welfareTaken: Boolean = true) {
        user = State.login("chat-reward-user", type).also { it.gold = gold; it.balance = balance; it.videoCount = videoCount }
        SpUser.saveUserInfo(UserInfoEntity("chat-reward-user", "赚钱的人", "", "", type, 0, 1, "", 0, user.id)
            .also { it.uid = user.uid; it.gold = gold; it.balance = balance; it.videoCount = videoCount })
        SpUser.setToken(user.token)
        SpNewUserWelfare.saveWelfare(welfareTaken)
        fragment = ChatFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private inline fun <reified T : DialogFragment> dialog(): T? {
        shadowOf(Looper.getMainLooper()).idle()
        return host.get().supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.view != null }
    }

    private inline fun <reified T : DialogFragment> text(id: Int) = dialog<T>()!!.requireView().findViewById<TextView>(id).text.toString()

    /** A user's taps are more than the fast-click guard apart. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    /** The review flag shows the review text and the market; back five seconds later, the chosen free type adds five questions, once. */
    @Test
    fun goodReviewAddsFreeQuestions() {
        SpReception.setReceptionShow(true) // the offer is on (nothing in the code turns it on)
        open()
        fun review(row: Int) {
            tap(fragment.binding.fvGoodComment)
            StandIn.idleUntil { dialog<ReceptionContentDialog>()?.view?.findViewById<TextView>(R.id.tv_reception_content)?.text?.isNotEmpty() == true }
            tap(dialog<ReceptionContentDialog>()!!.requireView().findViewById(R.id.tv_copy_reception))
            assertTrue(shadowOf(host.get()).nextStartedActivity.dataString!!.startsWith("market://details?id="))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
            host.pause().resume()
            val types = dialog<SelectFreeTypeDialog>()!!.requireView()
            types.findViewById<RecyclerView>(R.id.rv_free_type).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
                .findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            tap(types.findViewById(R.id.tv_confirm))
        }
        review(0)
        StandIn.idleUntil { SpUser.getCountLimit() == 15 }
        assertEquals(15, user.countLimit)
        assertEquals(View.GONE, fragment.binding.fvGoodComment.visibility)
        // Offered again, a review pays no more, whichever type is chosen.
        val writing = user.aiLimit
        SpReception.setReceptionShow(true)
        host.pause().resume()
        review(1)
        StandIn.idleUntil { fragment.viewModel.addTryCountByPraiseResult.value == false }
        assertEquals(writing, user.aiLimit)
        assertEquals(15, user.countLimit)
    }

    /** The box pays after its ad (1021), then refuses while it cools down, then pays again. */
    @Test
    fun treasureBoxPaysThenCoolsDown() {
        open()
        StandIn.idleUntil { SpBox.getBoxStatus() == 1 }
        tap(fragment.binding.svgaBox)
        tap(dialog<BoxRewardAlertDialog>()!!.requireView().findViewById(R.id.rl_second))
        StandIn.idleUntil { dialog<BoxRewardDialog>() != null }
        val paid = user.gold
        assertTrue(paid > 0 && user.balance > 0f)
        assertEquals(ChatRewardApi.DAILY_BOXES - 1, SpBox.getBoxCount())
        tap(fragment.binding.svgaBox)
        assertEquals("还在冷却中...", StandIn.lastToast())
        assertTrue(fragment.binding.tvBoxColdDown.text.startsWith("冷却时间:"))
        assertEquals(paid, user.gold)
        // Cooled down, it pays again; the tab keeps what was paid.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ChatRewardApi.BOX_BETWEEN_MS))
        tap(fragment.binding.svgaBox)
        tap(dialog<BoxRewardAlertDialog>()!!.requireView().findViewById(R.id.rl_second))
        StandIn.idleUntil { user.gold > paid && SpUser.getGold() == user.gold }
    }

    /** The slot tells the questions left before a spin; once earned, it opens the wheel and adds the prize to the tab's balances. */
    @Test
    fun slotTellsTheWayThenSpinsTheWheel() {
        open(videoCount = 3)
        tap(fragment.binding.ivSlot)
        assertTrue(text<LotteryAlertDialog>(R.id.tv_content).startsWith("再提问2个问题"))
        // Two more videos watched.
        user.videoCount = 5
        SpUser.setVideoCount(5)
        tap(fragment.binding.ivSlot)
        StandIn.idleUntil { dialog<LotteryWheelVideoDialog>()?.view?.findViewById<TextView>(R.id.tv_chance)?.text?.isNotEmpty() == true }
        tap(dialog<LotteryWheelVideoDialog>()!!.requireView().findViewById(R.id.rl_draw))
        StandIn.idleUntil { user.wheelCount == 1 && SpUser.getGold() == user.gold && SpUser.getBalance() == user.balance }
        assertTrue(user.gold > 0 || user.balance > 0f)
        assertEquals("${user.gold}", fragment.binding.layoutTop.tvGoldBalance.text.toString())
    }

    /** Short of gold, 金币提现 tells the shortfall and plays ad 1023 for the day's video task; 红包提现 tells what the balance lacks. */
    @Test
    fun withdrawTipsWhenShort() {
        open(gold = 12000)
        // The task tab beside it loads today's tasks.
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, TaskFragment()).commitNow()
        StandIn.idleUntil { SpTask.getTaskMax(-1) > 0 && SpGoldList.getItemTime() != null }
        tap(fragment.binding.layoutTop.tvGoldWithdraw)
        assertEquals("提现需要0.3元,您的余额不足\n还差0.18元,继续加油吧~", text<GoldWithDrawTipDialog>(R.id.tv_content))
        tap(dialog<GoldWithDrawTipDialog>()!!.requireView().findViewById(R.id.tv_confirm))
        StandIn.idleUntil { user.gold > 12000 }
        tap(fragment.binding.layoutTop.tvRedWithdraw)
        assertTrue(text<RedPacketWithDrawTipDialog>(R.id.tv_content).startsWith("提现需要500元,您的余额不足，\n还差500"))
        assertTrue(tabs.isEmpty())
    }

    /** The gold tip follows the withdrawal list it fetches (an empty one too), a 2000-yuan balance asks its login days for the red tip; with gold enough, 金币提现 switches to the cash tab. */
    @Test
    fun bubbleHintsThenTheCashTab() {
        open(gold = 150000, balance = 2000f)
        StandIn.idleUntil { SpGoldList.getItemTime() != null && SpUser.getLoginDay500() != null }
        assertEquals("立即提现1.0元", fragment.binding.tvTipGold.text.toString())
        assertEquals(1, SpUser.getLoginDay500().validDay)
        assertEquals("再提问30个问题\n可提现500元", fragment.binding.tvTipRed.text.toString())
        tap(fragment.binding.layoutTop.tvGoldWithdraw)
        assertEquals(4, tabs.single().position)
        // A withdrawal list that comes back empty offers 0.3 yuan, as no list does.
        SpGoldList.setItemTime(GoldWithdrawListBean().apply { list = ArrayList() })
        fragment.initPopupWindowGold()
        assertEquals("立即提现0.3元", fragment.binding.tvTipGold.text.toString())
    }

    /** The new-user welfare a [type] user is offered once the first portrait's clips are on the device (downloaded before). */
    private fun welfare(type: Int): View {
        File(RuntimeEnvironment.getApplication().filesDir, "portrait/1").apply { mkdirs() }.resolve("wait.mp4").writeBytes(ByteArray(1))
        open(type = type, welfareTaken = false)
        StandIn.idleUntil { dialog<NewUserWelfareChatDialog>() != null }
        val view = dialog<NewUserWelfareChatDialog>()!!.requireView()
        tap(view.findViewById(R.id.svga_red_pack_close))
        return view
    }

    /** A user opens the welfare packet; its ad (1020) pays gold and cash and marks the welfare taken. */
    @Test
    fun newUserWelfarePays() {
        val view = welfare(1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tap(view.findViewById(R.id.tv_confirm))
        StandIn.idleUntil { user.gold > 0 && SpUser.getGold() == user.gold && user.balance > 0f && SpUser.getBalance() == user.balance }
        assertTrue(SpNewUserWelfare.getWelfare())
        StandIn.idleUntil { fragment.binding.layoutTop.tvGoldBalance.text.toString() == "${user.gold}" }
    }

    /** A guest tapping the welfare packet is sent to log in. */
    @Test
    fun newUserWelfareAsksAGuestToLogIn() {
        welfare(3)
        assertEquals(LoginActivity::class.java.name, shadowOf(host.get()).nextStartedActivity.component?.className)
    }
}
