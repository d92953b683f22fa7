/*
 * Tests voice calls end to end through VoiceChatFragment, VoiceChatActivity and
 * VoiceChatRecordActivity. Spoken input comes from the SpeechRecognizer.MICROPHONE queue: each
 * listening turn takes the next entry. Every stored line of a call is read back from
 * AiInfoDatabase. setUp resets all shared process state, clearing the queue and the
 * voice_chat_ai_info table and turning sensitive-word loading on. It also gives MediaPlayer
 * durations, so playback ends after a set time on the looper clock. runUntil advances that clock
 * in 100 ms steps until a condition holds.
 */
package com.zaltenia.chatgpt.core.main.voice

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.google.android.material.tabs.TabLayout
import com.iflytek.cloud.SpeechRecognizer
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.core.main.voice.bean.VoicePortraitItemBean
import com.zaltenia.chatgpt.core.main.voice.create.VoicePortraitListActivity
import com.zaltenia.chatgpt.core.main.voice.dialog.VoiceNumFinishDialog
import com.zaltenia.chatgpt.core.main.voice.record.VoiceChatRecordActivity
import com.zaltenia.chatgpt.data.AiInfoDatabase
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import sw.app.R
import sw.app.StandIn
import sw.server.State
import sw.server.User

/** A call from the voice tab, a too-short utterance, pausing an answer, and a call with none left. */
@RunWith(RobolectricTestRunner::class)
class VoiceChatActivityTest {
    /**
     * The server-side user of the current test, so its callLimit can be set and checked.
     */
    private lateinit var user: User

    @Before
    fun setUp() {
        StandIn.start()
        user = State.login("voice-user", 1)
        SpUser.setToken(user.token)
        // The word lists were loaded when the app started.
        SpSensitiveWord.setWordsInit(true)
        SpSensitiveWord.setWordsType2Init(true)
        // The utterance queue persists across tests, so each test starts with only what it adds
        // itself.
        SpeechRecognizer.MICROPHONE.clear()
        // The store is one per process; calls of earlier tests had the same call ids.
        AiInfoDatabase.getInstance(RuntimeEnvironment.getApplication())!!.writableDatabase.delete("voice_chat_ai_info", null, null)
        // Robolectric's MediaPlayer plays only media it is told of: each file lasts as long as its
        // WAV says (8000 bytes a second); the ringback one second.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(durationOf(it), 0) }
    }

    @After
    fun tearDown() {
        // The second test switches ads off; the flag is global, so it is put back for the tests
        // that follow.
        AdConfig.OPEN_AD = true
    }

    /**
     * Reads the path from DataSource's private dataSource field by reflection. It skips 44 header
     * bytes and divides by 8 bytes per millisecond: a 16044-byte file lasts (16044 - 44) / 8 =
     * 2000 ms. Anything that is not a file on disk, such as the ringback, gets 1000 ms.
     */
    private fun durationOf(source: DataSource): Int {
        val path = DataSource::class.java.getDeclaredField("dataSource").apply { isAccessible = true }.get(source) as String
        val file = File(path)
        return if (file.isFile) ((file.length() - 44) / 8).toInt() else 1000
    }

    /** Runs the main looper, its clock moving on, until done() holds. */
    private fun runUntil(done: () -> Boolean) {
        // The cap is 20 seconds of real time. Each pass moves the looper clock 100 ms and sleeps 5
        // ms, so work running on other threads can finish.
        val end = System.currentTimeMillis() + 20000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    /**
     * A call's lines are keyed by the logged-in user's wxId and the activity's callSessionId.
     */
    private fun lines(call: VoiceChatActivity) =
        AiInfoDatabase.getInstance(call)!!.voiceChatAiInfoDao().getCall(SpUser.getUserInfo().wxId, call.callSessionId)

    /** The call the voice tab's first scene ("深夜谈心") opens. */
    private fun openCall(): VoiceChatActivity {
        // Builds the same intent the first scene would send: the portrait, its description, its
        // greeting and the scene title.
        val portrait = VoicePortraitItemBean().apply {
            voiceType = "xiaomei"; firstMsg = "你好呀，今天过得怎么样？"; nickName = "小美"; voice = 2; styleId = 2; imgUrl = ""
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), VoiceChatActivity::class.java)
            .putExtra("nowPortraitItem", portrait).putExtra("describeStr", "一位温柔耐心的倾听者")
            .putExtra("firstMsg", "你好呀，今天过得怎么样？").putExtra("isSelectScene", true).putExtra("isSelectTitle", "深夜谈心")
        return Robolectric.buildActivity(VoiceChatActivity::class.java, intent).setup().get()
    }

    @Test
    fun callOfTwoTurnsFromTheVoiceTab() {
        // Hosts the fragment in a plain FragmentActivity. No app-specific host is needed.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, VoiceChatFragment()).commitNow()
        // Waits until the first scene row is bound, which means the scene list has loaded.
        runUntil { host.findViewById<RecyclerView>(R.id.rv_scene)?.findViewHolderForAdapterPosition(0) != null }
        val tabs = host.findViewById<TabLayout>(R.id.tab_scene_type)
        assertEquals(listOf("情感陪伴", "学习练习"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        host.findViewById<View>(R.id.tv_custom_scene).performClick()
        assertEquals(VoicePortraitListActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)

        // Both utterances are queued before the call starts, so the two listening turns take them
        // in order.
        SpeechRecognizer.MICROPHONE.addAll(listOf("今天天气怎么样", "给我讲个笑话吧"))
        host.findViewById<RecyclerView>(R.id.rv_scene).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val call = Robolectric.buildActivity(VoiceChatActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Five lines are the greeting plus two pairs of an utterance and its answer.
        runUntil { lines(call).size == 5 }
        assertEquals(View.VISIBLE, call.binding.clVoiceCallTrue.visibility)
        val said = lines(call).map { it.content }
        assertEquals(listOf("你好呀，今天过得怎么样？", "今天天气怎么样"), said.take(2))
        // Each answer embeds the scene description and the utterance it replies to, inside 「」.
        assertTrue(said[2], said[2].contains("一位温柔耐心的倾听者") && said[2].contains("「今天天气怎么样」"))
        assertEquals("给我讲个笑话吧", said[3])
        assertTrue(said[4], said[4].contains("「给我讲个笑话吧」"))
        // The server's call count after this one call.
        assertEquals(2, user.callLimit)

        // Hide the portrait's video, then hang up and open the call records.
        call.binding.ivFunctionVideo.performClick()
        assertEquals(View.GONE, call.binding.clShowPersonalAssistant.visibility)
        assertEquals(View.VISIBLE, call.binding.clClosePersonalAssistant.visibility)
        call.binding.ivFunctionCall.performClick()
        assertEquals(View.VISIBLE, call.binding.clVoiceStop.visibility)
        call.binding.ivVoiceStopToRecord.performClick()
        assertTrue(call.isFinishing)
        val next = shadowOf(call).nextStartedActivity
        assertEquals(VoiceChatRecordActivity::class.java.name, next.component!!.className)
        val records = Robolectric.buildActivity(VoiceChatRecordActivity::class.java, next).setup().get()
        val list = records.findViewById<RecyclerView>(R.id.rv_record)
        // The height of 5000 is enough for all five rows to be bound, so every position below has
        // a view holder.
        list.measure(0, 0); list.layout(0, 0, 1000, 5000)
        val shown = (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_record_content).text.toString()
        }
        assertEquals(5, shown.size)
        // Record rows prefix AI lines with "AI：" and the user's lines with "我：". Row 3 is the
        // second utterance.
        assertEquals("AI：你好呀，今天过得怎么样？", shown[0])
        assertEquals("我：给我讲个笑话吧", shown[3])
        val title = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_record_title).text.toString()
        // The title joins the nickname, three spaces and "场景:" with the scene title.
        assertTrue(title, title.startsWith("小美   场景:深夜谈心"))
    }

    @Test
    fun aOneCharacterUtteranceIsIgnoredThenAnAnswerIsPausedAndResumed() {
        // A one-character utterance is too short to count as speech.
        SpeechRecognizer.MICROPHONE.add("嗯")
        val call = openCall()
        // The retry button appears after the short utterance is rejected.
        runUntil { call.binding.tvVoiceReset.visibility == View.VISIBLE }
        assertEquals("嗯~ 您好像还没有说话哦", StandIn.lastToast())
        // Only the greeting was stored; the rejected utterance added nothing.
        assertEquals(1, lines(call).size)

        // Speak again, with ads off, so the words pass the server's check first: the answer keeps the
        // scene. Pause the answer while it plays: the call waits on it and doesn't listen.
        SpeechRecognizer.MICROPHONE.addAll(listOf("你好啊", "再见了"))
        AdConfig.OPEN_AD = false
        call.binding.tvVoiceReset.performClick()
        runUntil { lines(call).size == 3 }
        assertTrue(lines(call)[2].content, lines(call)[2].content.contains("一位温柔耐心的倾听者"))
        // Pauses the answer that is playing.
        call.binding.ivFunctionStop.performClick()
        // A full minute of looper time passes while paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        // The second utterance is still queued, which shows no listening turn ran during the
        // pause.
        assertEquals(listOf("再见了"), SpeechRecognizer.MICROPHONE.toList())
        // Resuming lets the answer finish, and the call then listens for "再见了".
        call.binding.ivFunctionStop.performClick()
        runUntil { lines(call).size == 5 }
        assertEquals("再见了", lines(call)[3].content)
    }

    @Test
    fun aCallWithNoCallsLeft() {
        // With zero calls left, opening a call must show VoiceNumFinishDialog instead of starting.
        user.callLimit = 0
        val call = openCall()
        runUntil { call.supportFragmentManager.fragments.any { it is VoiceNumFinishDialog } }
        val dialog = call.supportFragmentManager.fragments.first { it is VoiceNumFinishDialog }
        dialog.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        assertTrue(call.isFinishing)
        // Not even the greeting is stored when the call never starts.
        assertTrue(lines(call).isEmpty())
    }
}
