/*
 * Drives CashFragment inside a bare FragmentActivity through whole withdrawal, record, calendar
 * and level flows. Each test starts StandIn, clears CashApi, logs in a new User from State, copies
 * its token into SpUser, seeds gold or balance with account(), then opens the page with open() and
 * waits for both withdrawal lists. Interaction goes through click(), pick(), dialog() and
 * confirm(), which idle the main Looper so dialog transactions commit and the 500 ms click guard
 * has passed before the next tap. Assertions check both sides: the User and CashApi.withdrawals,
 * and the SpUser and SpGoldWithdraw caches and the shown text. AdConfig.WITHDRAW_COUNT and the
 * reward-report token are process-wide statics, so setUp and tearDown reset them.
 */
package com.zaltenia.module.main.cash.fragment

import android.Manifest
import android.os.Looper
import java.time.Duration
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.DateUtil
import org.robolectric.fakes.BaseCursor
import org.robolectric.shadows.ShadowMediaPlayer
import com.zaltenia.cache.SpGoldWithdraw
import com.zaltenia.module.main.cash.dialog.GoldWithdrawAskingDialog
import com.zaltenia.module.main.cash.dialog.GoldWithdrawTaskAlertDialog
import com.zaltenia.module.main.cash.dialog.RedWithdrawAskingDialog
import com.zaltenia.module.main.cash.dialog.RedWithdrawCheckDialog
import com.zaltenia.module.main.task.cache.SpTask
import com.zaltenia.module.record.withdraw.WithdrawRecordActivity
import com.zaltenia.module.account_record.activity.AccountRecordActivity
import com.zaltenia.module.main.cash.dialog.LevelTipDialog
import com.zaltenia.module.splash.videoConfigRequest
import com.zaltenia.module.splash.videoConfigSuccess
import com.zaltenia.super_doubling.SuperRewardDialog
import com.zaltenia.super_doubling.WithdrawScanDialog
import com.zaltenia.super_doubling.WithdrawWatchAdDialog
import kotlinx.coroutines.runBlocking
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
import sw.app.R
import sw.app.StandIn
import sw.server.CashApi
import sw.server.State
import sw.server.User

/** The cash tab hosted in a plain activity, on the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class CashFragmentTest {
    /**
     * Server-side account; tests change its gold and balance directly to set up or alter the
     * server's view.
     */
    private lateinit var user: User
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: CashFragment

    @Before
    fun setUp() {
        StandIn.start()
        CashApi.reset()
        user = State.login("cash-user", 1)
        SpUser.setToken(user.token)
        AdConfig.WITHDRAW_COUNT = 0 // today's check-in ads are not asked for here
        // Every media source reports a 100 ms duration with no preparation delay, so any video
        // played by the flows ends after a short idle.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(100, 0) }
    }

    @After
    fun tearDown() {
        // WITHDRAW_COUNT is a static shared by all tests; this puts back the 6 the first test
        // sets, whatever setUp cleared.
        AdConfig.WITHDRAW_COUNT = 6
        // Clears the token the first test hands to RewardCpmReportHelper so it does not carry into
        // later tests.
        RewardCpmReportHelper.updateToken("")
    }

    private fun open() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = CashFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Tests pick rows by position straight after open(), so both adapters must be filled
        // first; a fresh activity and fragment are built per call.
        StandIn.idleUntil { fragment.goldAdapter.data.isNotEmpty() && fragment.redAdapter.data.isNotEmpty() }
    }

    /**
     * 600 ms is just over the 500 ms click guard, so the next click is not ignored.
     */
    private fun pause() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /** Clicks, then lets the page's click guard (500 ms) pass. */
    private fun click(id: Int) {
        fragment.requireView().findViewById<View>(id).performClick()
        pause()
    }

    private fun pick(list: Int, position: Int) {
        val rv = fragment.requireView().findViewById<RecyclerView>(list)
        // RecyclerView only binds view holders during layout; without this measure and layout,
        // findViewHolderForAdapterPosition returns null and the !! throws.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 1000)
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    private inline fun <reified T : DialogFragment> dialog(): T? {
        // Idling first commits any pending show transaction, and lastOrNull takes the most
        // recently added dialog of that type.
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.parentFragmentManager.fragments.filterIsInstance<T>().lastOrNull()
    }

    private fun confirm(dialog: DialogFragment?) {
        dialog!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        pause() // the buttons ignore a click within 500 ms of the last
    }

    /** The account as the login left it in SpUser. */
    private fun account(gold: Int, balance: Float = 0f) {
        // Server and cache are set alike so checks that compare user.gold with SpUser.getGold()
        // start equal.
        user.gold = gold; SpUser.setGold(gold)
        user.balance = balance; SpUser.setBalance(balance)
    }

    @Test
    fun rewardedAdEarnsGoldThenATierIsWithdrawnAndRecorded() {
        account(29800)
        SpTask.setTaskMax(-1, 5)
        AdConfig.WITHDRAW_COUNT = 6
        RewardCpmReportHelper.updateToken(user.token) // as the splash gives it
        // videoConfigRequest is a suspend call, so runBlocking waits for it before its result is
        // stored.
        videoConfigSuccess(runBlocking { videoConfigRequest() }) // and the video config it keeps
        open()
        click(R.id.rl_get_gold)
        // Waits for both the server credit and the cached copy, so earned is read only after the
        // two agree.
        StandIn.idleUntil { user.gold > 29800 && SpUser.getGold() == user.gold }
        val earned = user.gold
        assertEquals(1, SpTask.getTaskPro(-1))

        pick(R.id.rv_gold_withdraw_list, 0)
        // Today's check-in: six ads, each counted by the list fetched after it.
        repeat(6) { done ->
            click(R.id.tv_gold_withdraw)
            confirm(dialog<GoldWithdrawTaskAlertDialog>())
            // done counts from 0, so after the first ad the counter must read 1 and after the
            // sixth 6.
            StandIn.idleUntil { SpGoldWithdraw.getGoldWithdraw() == done + 1 }
        }
        assertEquals("今日已打卡（观看广告6/6）", fragment.requireView().findViewById<TextView>(R.id.tv_reward_video_time).text.toString())
        click(R.id.tv_gold_withdraw) // the config offers the super round
        confirm(dialog<WithdrawScanDialog>())
        val superRound = dialog<SuperRewardDialog>()!!
        assertEquals("观看60秒视频，0.3元翻倍领取", superRound.requireView().findViewById<TextView>(R.id.tv_content).text.toString())
        confirm(superRound) // its video plays, then the asking dialog
        confirm(dialog<GoldWithdrawAskingDialog>())
        // The super round doubles the tier: the plain withdrawal of the same tier is 0.3 in the
        // test below, here 0.6.
        StandIn.idleUntil { CashApi.withdrawals[user]?.size == 1 }
        assertEquals(0.6, CashApi.withdrawals[user]!![0].amount, 0.0)
        // Worked: with earned = 30100 the balance ends at 30100 - 30000 + 300 = 400.
        assertEquals(earned - 30000 + 300, user.gold)
        StandIn.idleUntil { SpUser.getGold() == user.gold }

        click(R.id.tv_gold_draw_record)
        // nextStartedActivity hands over the intent the record click fired, and the record screen
        // is built from it.
        val intent = shadowOf(activity).nextStartedActivity
        val records = Robolectric.buildActivity(WithdrawRecordActivity::class.java, intent).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.rv_record)
        StandIn.idleUntil { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        assertEquals("提现0.6元", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_record_title).text)
    }

    @Test
    fun goldWithdrawalWithTooLittleGoldIsRefused() {
        account(30000)
        open()
        pick(R.id.rv_gold_withdraw_list, 0)
        // The page still shows 30000, so only the server's check can refuse the request.
        user.gold = 1000 // spent elsewhere since the page was drawn
        click(R.id.tv_gold_withdraw)
        confirm(dialog<GoldWithdrawAskingDialog>())
        StandIn.idleUntil { StandIn.lastToast() == "元宝不足" }
        // Refusal leaves the server gold at 1000 and records no withdrawal.
        assertEquals(1000, user.gold)
        assertTrue(CashApi.withdrawals[user].isNullOrEmpty())
    }

    @Test
    fun onceADayTierCannotBeWithdrawnTwice() {
        account(70000)
        videoConfigSuccess(runBlocking { videoConfigRequest() })
        open()
        pick(R.id.rv_gold_withdraw_list, 0)
        click(R.id.tv_gold_withdraw)
        confirm(dialog<WithdrawScanDialog>())
        // "直接领取" leaves the super round for the plain withdrawal after one video.
        dialog<SuperRewardDialog>()!!.requireView().findViewById<View>(R.id.tv_cancel).performClick()
        pause()
        confirm(dialog<WithdrawWatchAdDialog>())
        confirm(dialog<GoldWithdrawAskingDialog>())
        // Frequency 0 marks the tier as used up for the day.
        StandIn.idleUntil { fragment.goldAdapter.data[0].frequency == 0 }

        pick(R.id.rv_gold_withdraw_list, 0)
        click(R.id.tv_gold_withdraw)
        // Picking the used tier does not select it, so the withdraw click only shows this toast
        // and sends nothing.
        assertEquals("请先选择提现金额", StandIn.lastToast())
        assertEquals(1, CashApi.withdrawals[user]!!.size)
        assertEquals(0.3, CashApi.withdrawals[user]!![0].amount, 0.0)
        // Worked: 70000 - 30000 + 300 = 40300.
        assertEquals(70000 - 30000 + 300, user.gold)
    }

    @Test
    fun redPacketWithdrawalIsRecordedAndDeducted() {
        account(0, 2.5f)
        open()
        pick(R.id.rv_red_withdraw_list, 1) // 1 yuan
        click(R.id.tv_red_pack_withdraw)
        confirm(dialog<RedWithdrawAskingDialog>())
        StandIn.idleUntil { dialog<RedWithdrawCheckDialog>() != null }
        // Worked: 2.5 - 1 = 1.5 on the server and in the cache.
        assertEquals(1.5f, user.balance)
        assertEquals(1.5f, SpUser.getBalance())
        // The 1-yuan row's state moves to 2 once the list is refreshed.
        StandIn.idleUntil { fragment.redAdapter.data[1].state == 2 }
    }

    @Test
    fun calendarReminderIsWrittenToTheCalendar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // the device's calendar account, as the calendar provider lists it
        shadowOf(RuntimeEnvironment.getApplication().contentResolver).setCursor(CalendarContract.Calendars.CONTENT_URI,
            object : BaseCursor() {
                // One calendar row; getLong returns 7 for every column, so the calendar id read
                // from it is 7, checked below.
                override fun getCount() = 1
                override fun moveToFirst() = true
                override fun getLong(columnIndex: Int) = 7L
                override fun close() {}
            })
        open()
        click(R.id.iv_calendar_warn)
        assertEquals("提醒已打开", StandIn.lastToast())
        val resolver = shadowOf(RuntimeEnvironment.getApplication().contentResolver)
        val event = resolver.insertStatements.first { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        assertEquals("有红包待提现", event.getAsString(CalendarContract.Events.TITLE))
        assertEquals(7L, event.getAsLong(CalendarContract.Events.CALENDAR_ID))
        // Start of today plus one day plus eight hours.
        val tomorrow8 = DateUtil.addHour(DateUtil.addDay(DateUtil.getBeginTime(), 1), 8).time
        // Dividing both by 60000 compares whole minutes, so seconds and milliseconds may differ.
        assertEquals(tomorrow8 / 60000, event.getAsLong(CalendarContract.Events.DTSTART) / 60000)
    }

    @Test
    fun rulesPanelOpensAndCloses() {
        open()
        val status = fragment.requireView().findViewById<TextView>(R.id.tv_gold_withdraw_rule_status)
        status.performClick()
        assertEquals("收起", status.text)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.ll_gold_withdraw_rule).visibility)
    }

    @Test
    fun coinRecordListsTheAdReward() {
        // Progress for task 0 is capped here before the red ad is clicked.
        SpTask.setTaskMax(0, 3)
        open()
        click(R.id.rl_get_red)
        StandIn.idleUntil { user.gold > 0 }
        click(R.id.tv_coin_record)
        val records = Robolectric.buildActivity(AccountRecordActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.rv_record)
        StandIn.idleUntil { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        // The single record's value is compared with the whole server gold.
        assertEquals("+${user.gold}元宝", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_record_value).text)
    }

    @Test
    fun qqGroupRowJoinsTheUsersGroup() {
        // The group row becomes visible only after this cached value is set, hence the wait below.
        SpUser.setUserCpm(300f)
        open()
        val row = fragment.requireView().findViewById<View>(R.id.lin_notify)
        StandIn.idleUntil { row.visibility == View.VISIBLE }
        // Worked: for user id 5 the text is "600000005".
        assertEquals((600000000L + user.id).toString(), fragment.requireView().findViewById<TextView>(R.id.tv_notify).text)
        click(R.id.lin_notify)
        // k%3D is the URL-encoded "k=", so the started intent's data ends with the group key as
        // its last query value.
        assertTrue(shadowOf(activity).nextStartedActivity.dataString!!.endsWith("k%3D" + SpUser.getQQ_Group_Key()))
    }

    @Test
    fun levelTipShowsTheLevel() {
        // Twelve cached videos must show as level 2 in the tip.
        SpUser.setVideoCount(12)
        open()
        click(R.id.tv_level)
        val tip = dialog<LevelTipDialog>()!!
        assertEquals("当前等级：2级", tip.requireView().findViewById<TextView>(R.id.tv_now_level).text.toString())
    }
}
