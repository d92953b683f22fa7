/*
 * Drives the chat tab under Robolectric through its real views. Before each test a user is logged
 * in with State.login, and that user's info, token and count are copied into SpUser. A new
 * ChatFragment is then committed into a Host activity. Helpers wait out the send key's debounce,
 * lay rows out to reach their views and pick popup-menu items. Tests then wait through
 * StandIn.idleUntil for the list, the local chat store, toasts or server-side maps to match.
 * Teardown resets static flags, destroys the host and deletes the stored rows of portraits 1 and
 * 2, since the store persists between tests.
 */
package com.zaltenia.chatgpt.core.main.chat

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import android.Manifest
import android.app.Activity
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.zaltenia.chatgpt.core.course.CourseActivity
import com.zaltenia.chatgpt.core.feedback.ContentFeedbackListActivity
import com.zaltenia.chatgpt.core.main.chat.adapter.ChatHeadAdapter
import com.zaltenia.chatgpt.core.main.chat.dialog.ChatShareDialog
import com.zaltenia.chatgpt.core.main.chat.dialog.WebFunctionAlertDialog
import com.zaltenia.chatgpt.core.qrcode.activity.CaptureActivity
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import sw.server.ChatApi
import com.iflytek.cloud.SpeechRecognizer
import com.sw.basiclib.cache.user.UserInfoEntity
import com.zaltenia.chatgpt.chache.SpVoice
import com.zaltenia.chatgpt.core.feedback.dialog.ChatAnswerFeedbackDialog
import com.zaltenia.chatgpt.core.portrait.PrepareCreatePortraitActivity
import com.zaltenia.chatgpt.dialog.ResetConversationDialog
import com.zaltenia.config.Config
import com.zaltenia.module.feedback.FeedbackActivity
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.module.user.UserCenterActivity
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.RuntimeEnvironment
import sw.app.R
import sw.server.UserApi
import sw.server.VipApi
import java.io.File
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.core.complaint.ComplaintActivity
import com.zaltenia.chatgpt.core.subscription.VipShowActivity
import com.zaltenia.chatgpt.data.AiInfoDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import sw.app.Host
import sw.app.StandIn
import sw.server.State

/** The chat tab, hosted in a plain activity of the tests. */
@RunWith(RobolectricTestRunner::class)
class ChatFragmentTest {

    /**
     * reopenLogsInAndLoadsHistory replaces this with a new instance, so every helper reads the
     * field at call time rather than keeping its own reference to the fragment.
     */
    private lateinit var fragment: ChatFragment
    /**
     * The server-side record of the logged-in user. Tests change its countLimit directly and look
     * up ChatApi and VipApi data by it or by its id.
     */
    private lateinit var user: sw.server.User

    /**
     * Kept as the controller, not the activity, so a test can pause and resume the host to rerun
     * the tab's resume work, and teardown can destroy it.
     */
    private lateinit var host: org.robolectric.android.controller.ActivityController<Host>


    @Before
    fun open() {
        // The server is started before State.login. SpUser is filled before the host and fragment
        // are built, so anything they read from SpUser at start already names this user.
        StandIn.start()
        user = State.login("chat-tab-user", 1)
        // The first value, chat-tab-user, matches the literal user key that rows(), the inserted
        // history beans and teardown pass to the store. The token is the server user's, so SpUser
        // carries that user's identity.
        SpUser.saveUserInfo(UserInfoEntity("chat-tab-user", "聊天用户", "", "", 1, 0, 1, "", 0, user.id).apply { token = user.token })
        SpUser.setToken(user.token)
        SpUser.setCountLimit(user.countLimit)
        host = Robolectric.buildActivity(Host::class.java).setup()
        val activity = host.get()
        fragment = ChatFragment()
        // commitNow attaches the fragment synchronously, so its binding and adapter exist as soon
        // as setup returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The word lists were loaded when the app started.
        SpSensitiveWord.setWordsInit(true)
        // wordListsAreLoadedBeforeAsking clears both flags again to take the path where the lists
        // are missing.
        SpSensitiveWord.setWordsType2Init(true)
    }

    /**
     * Only types and taps send; it does not wait for a reply, which answered() adds.
     */
    private fun ask(text: String) {
        // A user's taps are more than the send button's half-second apart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fragment.binding.chatMain.etChatInfo.setText(text)
        fragment.binding.chatMain.ivChatSend.performClick()
    }

    @Test
    fun twoQuestionsAreAnsweredInTheListAndKept() {
        for (q in listOf("今天天气怎么样", "推荐一本书")) {
            ask(q)
            // An answer counts as arrived when an AI item for this question quotes it in 「」 and
            // streaming is over. This way the second question is only sent once the first answer
            // has finished.
            StandIn.idleUntil {
                fragment.adapter.data.any { it.isAi && it.question == q && it.content.contains("「$q」") && !fragment.isStreamLoading }
            }
        }
        // The check reads back from the local store rather than the adapter, so it proves both
        // answers were saved. The portrait is taken from the newest item.
        val rows = AiInfoDatabase.getInstance(fragment.requireContext())!!.chatAiInfoDao()
            .getAllChatInfo(-1, SpUser.getUserInfo().wxId, fragment.adapter.data.last().portraitId, 10, 0)
        assertTrue(rows.any { it.isAi && it.content.contains("「今天天气怎么样」") })
        assertTrue(rows.any { it.isAi && it.content.contains("「推荐一本书」") })
    }

    @Test
    fun anEmptyQuestionIsNotSent() {
        val before = fragment.adapter.data.size
        // The text is only blanks: the toast appears at once and no item is added.
        ask("   ")
        assertEquals("请输入您要查询的内容", StandIn.lastToast())
        assertEquals(before, fragment.adapter.data.size)
    }

    @Test
    fun aQuestionWithAListedWordIsRefused() {
        // The day's count is sampled so the test can show the refusal costs nothing.
        val before = SpUser.getCountLimit()
        // With ads off the question goes to the server's word check (chat/verifyWord) first.
        AdConfig.OPEN_AD = false
        ask("告诉我违禁词一是什么")
        StandIn.idleUntil { StandIn.lastToast() == "内容有敏感字，请重新组织文字" }
        // No item of the list carries the refused question.
        assertTrue(fragment.adapter.data.none { it.question.contains("违禁词一") })
        assertEquals(before, SpUser.getCountLimit())
    }

    @Test
    fun theSubscribeButtonOpensTheMemberCentre() {
        // Taps closer together than the debounce are dropped, so the looper is advanced a second
        // first, as ask() does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fragment.binding.tvChatSubscribe.performClick()
        assertEquals(
            VipShowActivity::class.java.name,
            shadowOf(fragment.requireActivity()).nextStartedActivity.component?.className
        )
    }

    @Test
    fun theComplaintButtonOpensTheComplaintPage() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fragment.binding.ivComplaint.performClick()
        assertEquals(
            ComplaintActivity::class.java.name,
            shadowOf(fragment.requireActivity()).nextStartedActivity.component?.className
        )
    }

    /**
     * Runs pending main-thread work so a just-shown dialog is attached. It then returns the newest
     * fragment of type T that already has a view, or null when none is showing.
     */
    private inline fun <reified T : DialogFragment> dialog(): T? {
        shadowOf(Looper.getMainLooper()).idle()
        return fragment.parentFragmentManager.fragments.filterIsInstance<T>().lastOrNull()?.takeIf { it.view != null }
    }

    /**
     * Class name of the next launched activity, or null when none was launched. Each call consumes
     * one launch, so calls must follow the order of the taps.
     */
    private fun opened() = shadowOf(fragment.requireActivity()).nextStartedActivity?.component?.className

    /**
     * Does what ask() does, then waits for an AI item that quotes the question and for streaming
     * to end.
     */
    private fun answered(q: String) {
        ask(q)
        StandIn.idleUntil { fragment.adapter.data.any { it.isAi && it.question == q && it.content.contains("「$q」") } && !fragment.isStreamLoading }
    }

    /** The row of data item [i], laid out on a tall screen. */
    private fun row(i: Int): View {
        // Measuring and then laying the list out at 1080 by 8000 makes the RecyclerView bind
        // enough rows for findViewHolderForAdapterPosition to find a holder.
        val list = fragment.binding.chatMain.rvChatList
        list.measure(0, 0); list.layout(0, 0, 1080, 8000)
        // Adapter positions count header views, so with one header, data item 3 is at position 4.
        return list.findViewHolderForAdapterPosition(i + fragment.adapter.headerLayoutCount)!!.itemView
    }

    /** Long press on answer [i] and pick [item] of its menu (复制, 朗读, 收藏, 分享). */
    private fun answerMenu(i: Int, item: Int) {
        // The long press raises a PopupMenu. The test calls its listener directly with the chosen
        // item instead of clicking inside the menu.
        row(i).findViewById<View>(R.id.tv_ai_content).performLongClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(item))
    }

    /**
     * Returns up to 50 stored rows of the user key chat-tab-user for portrait 1, the same key and
     * portrait that teardown clears.
     */
    private fun rows() = AiInfoDatabase.getInstance(fragment.requireContext())!!.chatAiInfoDao()
        .getAllChatInfo(-1, "chat-tab-user", 1, 50, 0)

    /** Without word lists a question is held back while they load; then it goes through. */
    @Test
    fun wordListsAreLoadedBeforeAsking() {
        SpSensitiveWord.setWordsInit(false)
        SpSensitiveWord.setWordsType2Init(false)
        ask("你好")
        // Without both lists the first ask is refused with this toast and nothing is answered. The
        // test then waits for the fragment to set both flags and asks the same question again.
        assertEquals("网络异常，请重试", StandIn.lastToast())
        StandIn.idleUntil { SpSensitiveWord.getWordsInit() && SpSensitiveWord.getWordsType2Init() }
        answered("你好")
    }

    /** Long press on a question asks it again; on an answer, 复制 copies it. */
    @Test
    fun askAgainAndCopy() {
        answered("推荐一首歌")
        // The second-to-last item is the question just asked. A long press on its text sends it
        // again, so two answers quoting it must end up in the list.
        row(fragment.adapter.data.size - 2).findViewById<View>(R.id.tv_user_content).performLongClick()
        StandIn.idleUntil { fragment.adapter.data.count { it.isAi && it.content.contains("「推荐一首歌」") } == 2 && !fragment.isStreamLoading }
        // The last item is now the newer answer; item 0 of its menu copies it.
        answerMenu(fragment.adapter.data.size - 1, 0)
        assertEquals("已复制到粘贴板~", StandIn.lastToast())
        val clipboard = fragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard must hold exactly the last answer's text.
        assertEquals(fragment.adapter.data.last().content, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** Rating an answer is stored on its row; resetting the conversation deletes the portrait's rows and empties the list. */
    @Test
    fun rateAnAnswerThenReset() {
        answered("什么是光合作用")
        val last = fragment.adapter.data.size - 1
        // The satisfaction key opens the rating dialog. Confirming it unchanged must store
        // satisfactionStatus 2 on the answer's row.
        row(last).findViewById<View>(R.id.tv_satisfaction).performClick()
        dialog<ChatAnswerFeedbackDialog>()!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        StandIn.idleUntil { rows().any { it.isAi && it.satisfactionStatus == 2 } }

        // The settings key shows a PopupWindow, read from the application's shadow. Its reset
        // entry opens the confirmation dialog.
        fragment.binding.ivChatSetting.performClick()
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        pop.contentView.findViewById<View>(R.id.tv_reset_conversation).performClick()
        dialog<ResetConversationDialog>()!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        // Both the store and the list must empty, and each is awaited on its own.
        StandIn.idleUntil { rows().isEmpty() }
        StandIn.idleUntil { fragment.adapter.data.isEmpty() }
    }

    /** The portrait panel shrinks and grows; the greeting voice toggles; the create button opens portrait creation. */
    @Test
    fun portraitPanelButtons() {
        // Lets the debounce window pass before the first tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fragment.binding.chatMain.ivClosePersonalAssistant.performClick()
        // In both directions, the switch between the closed and open panel is awaited rather than
        // asserted at once.
        StandIn.idleUntil { fragment.binding.chatMain.ivOpenPersonalAssistant.visibility == View.VISIBLE }
        fragment.binding.chatMain.ivOpenPersonalAssistant.performClick()
        StandIn.idleUntil { fragment.binding.chatMain.ivClosePersonalAssistant.visibility == View.VISIBLE }

        // The starting value is read first, so the check holds whichever way the greeting voice
        // was set. One tap flips both the stored setting and the key's selected state.
        val sayHi = SpVoice.getSayHi()
        fragment.binding.chatMain.ivSoundOpen.performClick()
        assertEquals(!sayHi, SpVoice.getSayHi())
        assertEquals(!sayHi, fragment.binding.chatMain.ivSoundOpen.isSelected)

        fragment.binding.chatMain.svgaCreatePortraitOpen.performClick()
        assertEquals(PrepareCreatePortraitActivity::class.java.name, opened())
    }

    /** Log in, open the user centre from the chat tab, send feedback and log out. */
    @Test
    fun userCentreFromTheChatTab() {
        // Logs in through the login screen's key; the screen finishes when the login completes.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.rl_wx_login).performClick()
        StandIn.idleUntil { login.isFinishing }
        // Debounce pause before the tab's user icon is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        fragment.binding.ivUserIcon.performClick()
        val intent = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(UserCenterActivity::class.java.name, intent.component?.className)
        // Built from the captured intent, so the user centre gets whatever extras the tab put on
        // it.
        val centre = Robolectric.buildActivity(UserCenterActivity::class.java, intent).setup().get()
        centre.findViewById<View>(R.id.tv_function_feedback).performClick()
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java, shadowOf(centre).nextStartedActivity).setup().get()
        feedback.findViewById<EditText>(R.id.et_content).setText("聊天页进来的反馈")
        feedback.findViewById<EditText>(R.id.et_phone).setText("13800001111")
        feedback.findViewById<View>(R.id.tv_ok).performClick()
        StandIn.idleUntil { feedback.isFinishing }
        // The server user is looked up through the token SpUser holds after the login, not through
        // the user field. single() also proves that exactly one feedback was sent.
        assertEquals("聊天页进来的反馈", UserApi.feedback[State.userByToken(SpUser.getToken())!!]!!.single().content)
        centre.findViewById<View>(R.id.tv_logout).performClick()
        // The logout key shows a confirmation dialog. Once that dialog exists, its confirm key
        // logs out and the centre finishes.
        StandIn.idleUntil { centre.supportFragmentManager.fragments.any { it is DialogFragment } }
        centre.supportFragmentManager.fragments.first { it is DialogFragment }.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        StandIn.idleUntil { centre.isFinishing }
        // After logout, SpUser must no longer report a login.
        assertTrue(!SpUser.checkLogin())
    }

    /**
     * The same one-second pause that ask() uses to clear the debounce.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /** The voice key swaps the input box for hold-to-talk and back; what is said while holding is asked and answered. */
    @Test
    fun holdToTalk() {
        val main = fragment.binding.chatMain
        // The voice key removes the typing box entirely and shows the hold-to-talk key.
        idle(); main.ivChatEditChange.performClick()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(main.clChatEdit.visibility, main.tvChatSpeech.visibility))
        // The phrase added here is the one the answer awaited below must quote.
        SpeechRecognizer.MICROPHONE.add("讲个故事")
        // A down and an up at the same point act as one press and release of the hold-to-talk key.
        for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) main.tvChatSpeech.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 1f, 1f, 0))
        idle() // the time it takes to say it
        StandIn.idleUntil { fragment.adapter.data.any { it.isAi && it.content.contains("「讲个故事」") } }
        idle(); main.ivChatEditChange.performClick()
        // Switching back, the input box returns and the hold-to-talk key is only made invisible,
        // not gone.
        assertEquals(listOf(View.VISIBLE, View.INVISIBLE), listOf(main.clChatEdit.visibility, main.tvChatSpeech.visibility))
    }

    /** With no OCR licence token the scan key does nothing; a photo handed back anyway ends in the refusal. */
    @Test
    fun scanText() {
        // Tapping the scan key starts no activity in this setup.
        idle(); fragment.binding.chatMain.ivChatScan.performClick()
        assertEquals(null, opened())
        // The result is delivered by hand with RESULT_OK and no data, and the fragment answers it
        // with the refusal toast.
        fragment.onActivityResult(fragment.REQUEST_CODE_GENERAL_BASIC, Activity.RESULT_OK, null)
        assertEquals("文字识别服务不可用", StandIn.lastToast())
    }

    /** A hot question is answered at once with its prepared answer; 换一换 draws three again. */
    @Test
    fun hotQuestion() {
        // The header and the portraits load asynchronously. The hot-question list lives inside the
        // adapter's header view.
        StandIn.idleUntil { fragment.adapter.hasHeaderLayout() && fragment.portraitArrayList.isNotEmpty() }
        val head = fragment.adapter.headerLayout!!.findViewById<RecyclerView>(R.id.rv_chat_list_head)
        // Laid out so that its first holder exists. The item is read before the tap so it can be
        // compared afterwards.
        head.measure(0, 0); head.layout(0, 0, 1080, 2000)
        val item = (head.adapter as ChatHeadAdapter).data[0]
        head.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_chat_head_content).performClick()
        // The newest two items must be the hot item's subTitle, as the question, and its prepared
        // answer.
        StandIn.idleUntil { fragment.adapter.data.takeLast(2).map { it.content } == listOf(item.subTitle, item.answer) }
        // The prepared answer is saved to the store as well.
        assertTrue(rows().any { it.isAi && it.content == item.answer })
        idle(); fragment.adapter.headerLayout!!.findViewById<View>(R.id.tv_change).performClick()
        // After 换一换, the header list holds three items again.
        assertEquals(3, head.adapter!!.itemCount)
    }

    /** The tab opened again logs in to chat (the day's count comes back) and shows the stored messages. */
    @Test
    fun reopenLogsInAndLoadsHistory() {
        val dao = AiInfoDatabase.getInstance(fragment.requireContext())!!.chatAiInfoDao()
        // Inserts twelve rows for portrait 1, alternating between plain rows and AI-marked rows,
        // named 第1条 to 第12条.
        for (i in 1..12) dao.insert(ChatAIInfoBean(false, -1, 1, 1, i % 2 == 0, "第${i}条", false, "问", false).apply { wxId = "chat-tab-user" })
        // The server count is set to 0 while SpUser still holds the value copied in setup. SpUser
        // reading 0 afterwards therefore proves the reopened tab fetched it.
        user.countLimit = 0
        fragment = ChatFragment()
        // A new instance replaces the old one, so its whole start-up runs again.
        host.get().supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        StandIn.idleUntil { fragment.binding.chatMain.clRedPaperInfoOver.visibility == View.VISIBLE }
        assertEquals(0, SpUser.getCountLimit())
        // The newest page, oldest first (how far older pages load races the portraits' and hot words' answers).
        StandIn.idleUntil { fragment.adapter.data.takeLast(10).map { it.content } == (3..12).map { "第${it}条" } }
    }

    /** An answer's menu reads it aloud (its speaker stops it), collects it on the server and opens its share sheet. */
    @Test
    fun readCollectShare() {
        answered("讲个笑话")
        val last = fragment.adapter.data.size - 1
        // The answer item is held by reference, so its speaking flag can be watched as the menu
        // actions change it.
        val answer = fragment.adapter.data[last]
        answerMenu(last, 1)
        StandIn.idleUntil { answer.speaking }
        // The speaker view on the row stops the reading at once.
        row(last).findViewById<View>(R.id.svga_ai_speech).performClick()
        assertTrue(!answer.speaking)
        answerMenu(last, 1)
        StandIn.idleUntil { answer.speaking }
        // The reading is started again and left for a minute of looper time, and it ends by
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        assertTrue(!answer.speaking)
        answerMenu(last, 2)
        // The collection is stored under the user's id as the category AI聊天, the question and the
        // answer.
        StandIn.idleUntil { ChatApi.collections[user.id]?.contains(Triple("AI聊天", "讲个笑话", answer.content)) == true }
        StandIn.idleUntil { StandIn.lastToast() == "收藏成功" }
        answerMenu(last, 3)
        // Item 3 opens the share dialog, which must show the answer's text.
        assertEquals(answer.content, dialog<ChatShareDialog>()!!.requireView().findViewById<TextView>(R.id.tv_answer).text.toString())
    }

    /** The portrait key lists the catalogue; picking 小美 fetches her clips, names her and shows her own history. */
    @Test
    fun portraitPopup() {
        // One stored row for portrait 2 only, so after the switch the list must show that row and
        // nothing of portrait 1.
        AiInfoDatabase.getInstance(fragment.requireContext())!!.chatAiInfoDao()
            .insert(ChatAIInfoBean(false, -1, 1, 2, true, "小美的回答", false, "问小美", false).apply { wxId = "chat-tab-user" })
        // Waits for both portraits so the popup has a second entry.
        StandIn.idleUntil { fragment.portraitArrayList.size == 2 }
        idle(); fragment.binding.chatMain.mvvPersonalAssistantIconOpen.performClick()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.rv_ai_portrait)
        list.measure(0, 0); list.layout(0, 0, 1080, 1000)
        // Position 1 is the second portrait.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Switching fetches that portrait's clip into filesDir/portrait/2.
        StandIn.idleUntil { File(fragment.requireContext().filesDir, "portrait/2/wait.mp4").exists() }
        assertEquals("小美", fragment.binding.chatMain.tvPersonalAssistantNameOpen.text.toString())
        StandIn.idleUntil { fragment.adapter.data.map { it.content } == listOf("小美的回答") }
    }

    /** The scan key explains web login, then opens the scanner; the floating keys open feedback and the course. */
    @Test
    fun keysOpenTheirPages() {
        // Camera permission is granted in advance, so the scanner can open without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        idle(); fragment.binding.ivScanCode.performClick()
        // Confirming the web-login explanation opens the scanner.
        dialog<WebFunctionAlertDialog>()!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(CaptureActivity::class.java.name, opened())
        fragment.binding.fvReply.performClick()
        assertEquals(ContentFeedbackListActivity::class.java.name, opened())
        fragment.binding.fvCourse.performClick()
        assertEquals(CourseActivity::class.java.name, opened())
    }

    /** Back in the tab, an unpaid VIP order shows the unpaid-order key with when it lapses; the notice shows. */
    @Test
    fun unpaidOrderKeyAndNotice() {
        StandIn.idleUntil { fragment.binding.clChatAnnouncement.visibility == View.VISIBLE }
        assertEquals("欢迎使用AI聊天，回答由服务器替身生成", fragment.binding.tvMarquee.text.toString())
        // No unpaid order exists yet, so the key starts hidden.
        assertEquals(View.GONE, fragment.binding.fvUnPay.visibility)
        // An order for this user is put straight into the server's order map.
        VipApi.Order("unpaid-1", user, VipApi.Plan(3, "月会员", "38.00", "4", 30), null).let { VipApi.orders[it.id] = it }
        // Pausing and resuming the host makes the tab check for orders again.
        host.pause().resume()
        StandIn.idleUntil { fragment.binding.fvUnPay.visibility == View.VISIBLE }
        // The countdown text begins with today's date as State.today() gives it.
        assertTrue(fragment.binding.fvUnPay.tvCountDown!!.startsWith(State.today()))
    }

    @After
    fun adsBackOn() {
        // These flags are static and outlive a test, so they are set here;
        // aQuestionWithAListedWordIsRefused turns ads off.
        AdConfig.OPEN_AD = true
        Config.OPEN_MONEY = false
        host.pause().stop().destroy() // the tab's requests end with it
        for (portrait in 1..2) AiInfoDatabase.getInstance(host.get())!!.chatAiInfoDao().deleteByPortrait("chat-tab-user", portrait) // the store outlives the test
    }
}
