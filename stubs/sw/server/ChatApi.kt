// Stand-in for the app's backend: the home chat's calls (streamed answer, limits, hot words, notice, marquee, word check, violations, collections).
package sw.server

import java.io.OutputStream
import java.nio.charset.StandardCharsets

/** A reply written bit by bit while the connection stays open (server-sent events); [StandInServer] sends it chunked. */
class Stream(val contentType: String, val write: (OutputStream) -> Unit)

object ChatApi {
    /** Collections kept per user id: title, question, answer. */
    val collections = HashMap<Long, MutableList<Triple<String, String, String>>>()

    /** A field the app RSA-encrypts (CryptoUtils + RSA_KEY), opened with the server's private key; plain text passes. */
    private fun field(call: Call, name: String): String = call.str(name)?.let { Codec.rsaDecrypt(it) ?: it } ?: ""

    /**
     * `chat/stream/sendMsgList`: AES body {messages, funType, msgType}. No model can be had here: the answer is
     * a stand-in computed from the messages, sent as plain-text SSE chunks, then `[DONE]`. One use taken from the
     * limit of the function asking (funType 3 an assistant: assistLimit, 4 a tool: toolLimit, else the chat: countLimit).
     */
    fun sendMsgList(call: Call): Any? = call.withUser { user ->
        val messages = call.str("messages") ?: ""
        val turns = (Codec.gson.fromJson(messages, List::class.java) as? List<*>)?.mapNotNull { it as? Map<*, *> }
        val question = turns?.lastOrNull { it["role"] != "assistant" }?.get("content")?.toString()
            ?: messages.takeIf { turns == null } ?: ""
        synchronized(user) {
            when (call.int("funType")) {
                3 -> if (user.assistLimit > 0) user.assistLimit--
                4 -> if (user.toolLimit > 0) user.toolLimit--
                else -> if (user.countLimit > 0) user.countLimit--
            }
        }
        val answer = "这是服务器替身的回答（不是真正的模型）：你问的是「${question.replace('\n', ' ').trim()}」，" +
            "共收到${turns?.size ?: 1}条消息，问题有${question.trim().length}个字。"
        Stream("text/event-stream; charset=utf-8") { out ->
            answer.chunked(6).forEach { chunk ->
                out.write("data: $chunk\n\n".toByteArray(StandardCharsets.UTF_8)); out.flush(); Thread.sleep(5)
            }
            out.write("data: [DONE]\n\n".toByteArray(StandardCharsets.UTF_8)); out.flush()
        }
    }

    fun limitCount(call: Call): Any? = call.withUser { u ->
        ok(mapOf("countLimit" to u.countLimit, "aiLimit" to u.aiLimit, "assistLimit" to u.assistLimit,
            "drawLimit" to u.drawLimit, "toolLimit" to u.toolLimit, "callLimit" to u.callLimit))
    }

    /** Hot questions of a style, with their prepared answers. */
    fun hotWords(call: Call): Any? = call.withUser {
        val style = call.str("styleId") ?: "1"
        ok(mapOf("list" to listOf("怎么写一封请假条", "推荐几本入门书", "今天适合做什么运动", "如何学好英语").map {
            mapOf("subTitle" to it, "answer" to "（风格$style 的预设回答）关于「$it」，这是服务器替身的预设回答。")
        }))
    }

    fun chatNotice(call: Call): Any? = call.withUser { ok(mapOf("content" to "欢迎使用AI聊天，回答由服务器替身生成")) }

    fun chatMarquee(call: Call): Any? = call.withUser { u ->
        ok(mapOf("list" to listOf(mapOf("content" to "用户${u.id}今天还可以提问${u.countLimit}次"))))
    }

    /** `chat/verifyWord` {content, or AI writing's word}: refuses (1002) a text holding a word of the stand-in's lists. */
    fun verifyWord(call: Call): Any? = call.withUser {
        val text = field(call, "content").ifEmpty { field(call, "word") }.lowercase()
        val hit = (Words.level1 + Words.level2 + Words.level3 + Words.byChannel.values.flatten()).firstOrNull { text.contains(it) }
        if (hit != null) fail(1002, "内容有敏感字：$hit") else okNoBody()
    }

    /** A violation report: counts it and silences the user from the third report on, for ten minutes. */
    fun sendViolationInfo(call: Call): Any? = call.withUser { u ->
        synchronized(u) {
            u.violationCount++
            u.silence = u.violationCount >= 3
            ok(mapOf("violationCount" to u.violationCount, "violationStartTime" to u.violationStartTime,
                "violationEndTime" to u.violationEndTime, "type" to field(call, "type"), "word" to field(call, "word"),
                "silence" to u.silence, "isFirst" to (u.violationCount == 1)))
        }
    }

    fun returnViolationWord(call: Call): Any? = call.withUser { okNoBody() }

    fun silenceInfo(call: Call): Any? = call.withUser { u -> ok(mapOf("silence" to u.silence, "between" to if (u.silence) 600 else 0)) }

    fun addMsgCollection(call: Call): Any? = call.withUser { u ->
        synchronized(collections) {
            // AI writing names the pair requestContent / responseContent.
            collections.getOrPut(u.id) { ArrayList() }.add(Triple(field(call, "title"),
                field(call, "question").ifEmpty { field(call, "requestContent") }, field(call, "answer").ifEmpty { field(call, "responseContent") }))
        }
        okNoBody("收藏成功")
    }
}

/** The chat tab's reward widgets: today's boxes, valid login days toward a cash-out step, the red-envelope group reward. */
object ChatRewardApi {
    const val DAILY_BOXES = 10
    const val BOX_BETWEEN_MS = 5 * 60 * 1000L
    /** Days each user asked for its login days (the app asks on every chat-tab start): the days it was used. */
    val usedDays = HashMap<Long, MutableSet<String>>()

    /** videoNew/getDailyBoxCount → {dailyBoxCount left today, nextTime 0, between}; a box taken (addCash type 4) counts as "box" today. */
    fun boxCount(call: Call): Any? = call.withUser { u ->
        ok(mapOf("dailyBoxCount" to (DAILY_BOXES - State.dayCount(u.id, "box")).coerceAtLeast(0), "nextTime" to 0, "between" to BOX_BETWEEN_MS))
    }

    /** videoNew/getValidLoginDay {count} (RSA body) → {validDay, count, todayCount (today's reward videos)}. */
    fun validLoginDay(call: Call): Any? = call.withUser { u ->
        val days = synchronized(usedDays) { usedDays.getOrPut(u.id) { HashSet() }.apply { add(State.today()) }.size }
        ok(mapOf("validDay" to days, "count" to (call.int("count") ?: 0), "todayCount" to u.videoCount))
    }

    /** videoNew/rewardRedEnvelopeGroup {appId, wxId, isAd, reportKey, sign = RSA(token)}: a red envelope of 0.01–0.10 yuan, one more each time today. */
    fun redEnvelopeGroup(call: Call): Any? = call.withUser { u ->
        if (call.str("sign")?.let { Codec.rsaDecrypt(it) } != u.token) return@withUser fail(0, "签名错误")
        val n = State.addDayCount(u.id, "redEnvelope")
        val amount = ((n - 1) % 10 + 1) / 100.0
        synchronized(u) {
            u.balance = Math.round((u.balance + amount) * 100) / 100f
            ok(mapOf("getAmount" to amount, "balance" to u.balance, "gold" to u.gold, "gold1" to u.gold1, "gold2" to u.gold2,
                "gold3" to u.gold3, "gold4" to u.gold4, "videoCount" to u.videoCount, "wheelCount" to u.wheelCount, "redCount" to n))
        }
    }
}
