package com.zaltenia.chatgpt.core.main.chat

import android.os.Looper
import androidx.fragment.app.FragmentActivity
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
import sw.app.StandIn
import sw.server.State

/** The chat tab, hosted in a plain activity until the main shell is in the build. */
@RunWith(RobolectricTestRunner::class)
class ChatFragmentTest {

    private lateinit var fragment: ChatFragment

    @Before
    fun open() {
        StandIn.start()
        val user = State.login("chat-tab-user", 1)
        SpUser.setToken(user.token)
        SpUser.setCountLimit(user.countLimit)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = ChatFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The word lists were loaded when the app started.
        SpSensitiveWord.setWordsInit(true)
        SpSensitiveWord.setWordsType2Init(true)
    }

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
            StandIn.idleUntil {
                fragment.adapter.data.any { it.isAi && it.question == q && it.content.contains("「$q」") && !fragment.isStreamLoading }
            }
        }
        val rows = AiInfoDatabase.getInstance(fragment.requireContext())!!.chatAiInfoDao()
            .getAllChatInfo(-1, SpUser.getUserInfo().wxId, fragment.adapter.data.last().portraitId, 10, 0)
        assertTrue(rows.any { it.isAi && it.content.contains("「今天天气怎么样」") })
        assertTrue(rows.any { it.isAi && it.content.contains("「推荐一本书」") })
    }

    @Test
    fun anEmptyQuestionIsNotSent() {
        val before = fragment.adapter.data.size
        ask("   ")
        assertEquals("请输入您要查询的内容", StandIn.lastToast())
        assertEquals(before, fragment.adapter.data.size)
    }

    @Test
    fun aQuestionWithAListedWordIsRefused() {
        val before = SpUser.getCountLimit()
        // With ads off the question goes to the server's word check (chat/verifyWord) first.
        AdConfig.OPEN_AD = false
        ask("告诉我违禁词一是什么")
        StandIn.idleUntil { StandIn.lastToast() == "内容有敏感字，请重新组织文字" }
        assertTrue(fragment.adapter.data.none { it.question.contains("违禁词一") })
        assertEquals(before, SpUser.getCountLimit())
    }

    @Test
    fun theSubscribeButtonOpensTheMemberCentre() {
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

    @After
    fun adsBackOn() {
        AdConfig.OPEN_AD = true
    }
}
