/*
 * Exercises ChatViewModel with no screen. Each question and an empty answer bean are saved through
 * the view model, and each is added to a ChatAdapter only after its result LiveData hands back
 * that same instance. sendStreamMsg then writes the answer into the adapter, while an observer
 * copies each streamed step onto the last item. At the end, the local store, read back oldest
 * first, must equal the adapter item for item, and the server's count must be two lower.
 */
package com.zaltenia.chatgpt.core.main.chat

import org.robolectric.RuntimeEnvironment
import com.google.gson.Gson
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.main.chat.adapter.ChatAdapter
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sw.app.StandIn
import sw.server.State

/** Two typed questions: each streamed answer lands, its spaces kept, in the list the view model reads and in the local history. */
@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {

    @Test
    fun twoQuestionsStreamTwoAnswers() {
        StandIn.start()
        val user = State.login("chat-user", 3)
        SpUser.setToken(user.token)
        val before = user.countLimit
        val context = RuntimeEnvironment.getApplication()
        val vm = ChatViewModel()
        val adapter = ChatAdapter(context, false)
        // The chat screen's part: each streamed step is shown on the answer being written.
        vm.sendStreamMsgResult.observeForever { step -> step?.let { adapter.data.last().content = it.content } }

        for (q in listOf("今天天气怎么样", "hello world")) {
            val question = ChatAIInfoBean(false, -1, 1, 0, false, q, false, q, false)
            vm.addUserChatInfo(context, question)
            // === compares identity, so the result must be the very bean that was passed in.
            StandIn.idleUntil { vm.addUserInfoResult.value === question }
            adapter.addData(question)
            val answer = ChatAIInfoBean(false, -1, 1, 0, true, "", true, q, false)
            vm.addAiChatInfo(context, answer, false)
            StandIn.idleUntil { vm.addAiInfoResult.value?.first === answer }
            adapter.addData(answer)
            vm.sendStreamMsg(adapter, Gson().toJson(listOf(mapOf("role" to "user", "content" to q))), false)
            // The final result is matched to this answer by chatUUID.
            StandIn.idleUntil { vm.sendStreamMsgFinalResult.value?.first?.chatUUID == answer.chatUUID }
            StandIn.idleUntil { adapter.data.last().content.contains("不是真正的模型") && adapter.data.last().content.endsWith("字。") }
            assertTrue(adapter.data.last().content, adapter.data.last().content.contains("「$q」"))
        }

        val rows = AiInfoDatabase.getInstance(context)!!.chatAiInfoDao()
            .getAllChatInfo(-1, SpUser.getUserInfo().wxId, 0, 10, 0).reversed()
        assertEquals(listOf("今天天气怎么样", "今天天气怎么样", "hello world", "hello world"), rows.map { it.question })
        assertEquals(adapter.data.map { it.content }, rows.map { it.content })
        assertTrue(rows[3].content.contains("「hello world」"))
        // The first answer's stored row is no longer marked as streaming once the answer has
        // finished.
        assertFalse(rows[1].isStream)
        // Each question costs one use, so two questions leave two fewer.
        assertEquals(before - 2, user.countLimit)
    }
}
