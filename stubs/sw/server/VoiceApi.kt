// Stand-in for the app's backend: voice calls with AI portraits (scenes, spoken answers, call limits).
package sw.server

import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap

/**
 * Scene types and their scenes are the server's catalogue. A call starts when its opening line is
 * asked for (chatId "0"), which uses one of the caller's calls ([User.callLimit]). The portrait's
 * answer is a plain stand-in computed from the words heard and the scene's persona; its speech is a
 * WAV (8 kHz, 8-bit mono, a low hum) lasting 200 ms a character, so its length follows the text. A
 * "robot" portrait speaks on the device, so its answer comes without audio.
 */
object VoiceApi {
    /** Chat ids whose speech was made on the device, per user. */
    @JvmStatic val ttsRecords = ConcurrentHashMap<User, MutableList<String>>()

    private val types = listOf(mapOf("id" to 1, "title" to "情感陪伴"), mapOf("id" to 2, "title" to "学习练习"))

    private val scenes = mapOf(
        1 to listOf(
            scene(11, "深夜谈心", "一位温柔耐心的倾听者", "你好呀，今天过得怎么样？", "小美", "xiaomei", 2, 2),
            scene(12, "机器人聊天", "一个说话直接的机器人", "你好，我是机器人小智。", "小智", "robot", 1, 1),
        ),
        2 to listOf(scene(21, "英语口语聊天", "一位英语老师", "Hello! Let's talk in English.", "Amy", "amy", 3, 3)),
    )

    private fun scene(id: Int, title: String, describe: String, firstMsg: String, nickName: String, voiceType: String, voice: Int, styleId: Int) =
        mapOf("id" to id, "title" to title, "describe" to describe, "firstMsg" to firstMsg, "nickName" to nickName,
            "imgUrl" to "", "voiceType" to voiceType, "voice" to voice, "styleId" to styleId)

    /** voice/getSceneType → {list: [{id, title}]}. */
    fun sceneTypes(call: Call): Any? = call.withUser { ok(mapOf("list" to types)) }

    /** voice/getSceneList {typeId} → {list: [scene]}; an unknown type has none. */
    fun sceneList(call: Call): Any? = call.withUser {
        val typeId = call.int("typeId") ?: return@withUser fail(0, "参数错误")
        ok(mapOf("list" to (scenes[typeId] ?: emptyList())))
    }

    /** voice/textToVoice {content, chatId} → {content, audio}; chatId "0" opens a call and uses one up. */
    fun textToVoice(call: Call): Any? = call.withUser { u ->
        val content = call.str("content")
        if (content.isNullOrBlank()) return@withUser fail(0, "内容不能为空")
        if (call.str("chatId") == "0") synchronized(u) {
            if (u.callLimit <= 0) return@withUser fail(0, "通话次数已用完")
            u.callLimit--
        }
        ok(mapOf("content" to content, "audio" to speech(content)))
    }

    /** voice/sendAiVoice {question, describe, chatId, robot} → {content, audio}: the portrait's answer. */
    fun answer(call: Call): Any? = call.withUser {
        val question = call.str("question")?.trim()
        if (question.isNullOrEmpty()) return@withUser fail(0, "没有听清您说的话")
        val content = answerTo(question, call.str("describe").orEmpty())
        ok(mapOf("content" to content, "audio" to if (call.str("robot") == "true") "" else speech(content)))
    }

    /** Each user's own portraits (status 1: ready), by id ("styleId"). */
    @JvmStatic val userPortraits = ConcurrentHashMap<User, MutableList<MutableMap<String, Any?>>>()

    /** voice/queryUserPortrait → {list: [portrait]}. */
    fun queryUserPortrait(call: Call): Any? = call.withUser { u -> ok(mapOf("list" to (userPortraits[u]?.toList() ?: emptyList()))) }

    /** voice/createPortrait {imgCode, relation, memory, voiceId}: members only. */
    fun createPortrait(call: Call): Any? = call.withUser { u ->
        val relation = call.str("relation")?.trim()
        if (relation.isNullOrEmpty()) return@withUser fail(0, "请输入角色身份")
        if (u.status == 1) return@withUser fail(0, "开通会员后可创建角色")
        val list = userPortraits.getOrPut(u) { java.util.Collections.synchronizedList(ArrayList()) }
        list.add(portrait(list.size + 1, relation, call.str("memory").orEmpty(), call.int("voiceId") ?: 0, "img" + call.str("imgCode")))
        okNoBody()
    }

    /** voice/updatePortrait {id, relation, memory, voiceId}: one of the caller's own. */
    fun updatePortrait(call: Call): Any? = call.withUser { u ->
        val mine = userPortraits[u]?.firstOrNull { it["styleId"] == call.int("id") } ?: return@withUser fail(0, "角色不存在")
        val relation = call.str("relation")?.trim()
        if (relation.isNullOrEmpty()) return@withUser fail(0, "请输入角色身份")
        mine.putAll(portrait(mine["styleId"] as Int, relation, call.str("memory").orEmpty(), call.int("voiceId") ?: 0, mine["imgUrl"] as String))
        okNoBody()
    }

    private fun portrait(id: Int, relation: String, memory: String, voice: Int, img: String): MutableMap<String, Any?> =
        mutableMapOf("styleId" to id, "nickName" to relation, "firstMsg" to memory.ifEmpty { "你好，是我，$relation。" },
            "voice" to voice, "voiceType" to "user", "imgUrl" to img, "status" to 1)

    /** voice/addTtsRecord {chatId}. */
    fun addTtsRecord(call: Call): Any? = call.withUser { u ->
        val chatId = call.str("chatId") ?: return@withUser fail(0, "参数错误")
        ttsRecords.getOrPut(u) { java.util.Collections.synchronizedList(ArrayList()) }.add(chatId); okNoBody()
    }

    /** Stays under 100 characters, so the app speaks it as one segment. */
    fun answerTo(question: String, describe: String): String {
        val heard = question.take(30)
        val who = if (describe.isBlank()) "" else "作为${describe.take(20)}，"
        return "${who}我听到你说「$heard」，一共${question.length}个字，我们接着聊吧。"
    }

    /** A WAV of 200 ms a character, base64. */
    fun speech(text: String): String {
        val n = 1600 * text.length
        val out = ByteArrayOutputStream()
        fun le(v: Int, bytes: Int) { for (i in 0 until bytes) out.write((v shr (8 * i)) and 0xff) }
        out.write("RIFF".toByteArray()); le(36 + n, 4); out.write("WAVEfmt ".toByteArray())
        le(16, 4); le(1, 2); le(1, 2); le(8000, 4); le(8000, 4); le(1, 2); le(8, 2)
        out.write("data".toByteArray()); le(n, 4)
        for (i in 0 until n) out.write(if (i % 40 < 20) 140 else 116)
        return Base64.getEncoder().encodeToString(out.toByteArray())
    }
}
