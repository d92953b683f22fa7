// Stand-in for the app's backend: the chat tab's side calls (feedback and appeals, QR web login).
package sw.server

import java.util.concurrent.ConcurrentHashMap

/**
 * Feedback is kept per user as submitted; an answer's feedback gets its own id. A web login needs
 * the code to have been scanned by the same user first, and a code logs in once. Portraits: the
 * app's own catalogue, and each user's own (made by chat/createPortrait; a test may add to
 * [userPortraits]).
 */
object ChatSideApi {
    class Feedback(val id: Int, val kind: String, val params: Map<String, String?>)

    @JvmStatic val feedback = ConcurrentHashMap<User, MutableList<Feedback>>()
    @JvmStatic val scanned = ConcurrentHashMap<User, String>()
    @JvmStatic val userPortraits = ConcurrentHashMap<User, MutableList<MutableMap<String, Any?>>>()
    /** Portraits made whose clips are not made yet, and the next portrait id (after the catalogue's). */
    private val making = ConcurrentHashMap.newKeySet<Int>()
    private val nextId = java.util.concurrent.atomic.AtomicInteger(100)

    /** The catalogue; each portrait's clips are one zip at its videoUrl ([clips]). */
    private fun portraits() = listOf(1 to "小智", 2 to "小美").map { (id, name) ->
        mapOf("id" to id, "sys" to 1, "status" to 1, "relation" to name, "voice" to id,
            "imgUrl" to "${StandInServer.url()}static/portrait/$id.png", "videoUrl" to clipsUrl(id))
    }

    private fun clipsUrl(id: Any?) = "${StandInServer.url()}portrait/clips?id=$id"

    /**
     * portrait/clips {id}: the zip of a portrait's clips as the video view plays them (wait, hi, answer). No video
     * can be made here: each clip is a placeholder naming its portrait and clip.
     */
    fun clips(call: Call): Any? {
        val id = call.int("id") ?: return Raw(ByteArray(0), "text/plain", 404)
        val out = java.io.ByteArrayOutputStream()
        java.util.zip.ZipOutputStream(out).use { zip ->
            for (clip in listOf("wait", "hi", "answer")) {
                zip.putNextEntry(java.util.zip.ZipEntry("$clip.mp4"))
                zip.write("portrait $id: $clip".toByteArray())
                zip.closeEntry()
            }
        }
        return Raw(out.toByteArray(), "application/zip")
    }

    /** The caller's own portraits as they are now. */
    private fun mine(user: User) = userPortraits[user]?.toList().orEmpty().map { HashMap(it) }

    /** chat/queryPortrait {appId}: the catalogue, then the caller's own portraits (sys 0) (`{code, msg, data}`). */
    fun queryPortrait(call: Call): Any? = call.withUser { user ->
        if (call.int("appId") == null) mapOf("code" to 0, "msg" to "参数错误") else mapOf("code" to 1, "msg" to "success", "data" to mapOf("list" to portraits() + mine(user)))
    }

    /** chat/queryUserPortrait: the caller's own portraits; one in the making gets its clips once it has been listed here. */
    fun queryUserPortrait(call: Call): Any? = call.withUser { user ->
        val list = mine(user)
        userPortraits[user]?.toList().orEmpty().filter { making.remove(it["id"]) }.forEach { it["status"] = 1; it["videoUrl"] = clipsUrl(it["id"]) }
        mapOf("code" to 1, "msg" to "success", "data" to mapOf("list" to list))
    }

    /** chat/createPortrait {imgUrl, voice, address}: the caller's portrait (its photo, its voice and what it calls the user), clips to come. */
    fun createPortrait(call: Call): Any? = call.withUser { user ->
        val img = call.str("imgUrl"); val voice = call.int("voice"); val address = call.str("address")
        if (img.isNullOrBlank() || voice == null || address.isNullOrBlank()) return@withUser mapOf("code" to 0, "msg" to "参数错误")
        val id = nextId.getAndIncrement()
        userPortraits.getOrPut(user) { java.util.Collections.synchronizedList(ArrayList()) }.add(mutableMapOf("id" to id, "sys" to 0, "status" to 0,
            "relation" to "我的人像", "voice" to voice, "address" to address, "imgUrl" to img, "videoUrl" to ""))
        making.add(id)
        mapOf("code" to 1, "msg" to "创建成功")
    }

    private fun keep(user: User, kind: String, call: Call, vararg names: String): Feedback {
        val list = feedback.getOrPut(user) { java.util.Collections.synchronizedList(ArrayList()) }
        return Feedback(list.size + 1, kind, names.associateWith { call.str(it) }).also { list.add(it) }
    }

    /** chat/addCreateFeedback {createId, sensitiveWords}. */
    fun createFeedback(call: Call): Any? = call.withUser { user ->
        if (call.int("createId") == null) fail(0, "参数错误") else { keep(user, "create", call, "createId", "sensitiveWords"); okNoBody() }
    }

    /** chat/sendVerifyContent {chatType, sensitiveWords, question, assistId}: an appeal of a refused question. */
    fun verifyContent(call: Call): Any? = call.withUser { user ->
        if (call.str("question").isNullOrBlank()) fail(0, "问题不能为空")
        else { keep(user, "appeal", call, "chatType", "sensitiveWords", "question", "assistId"); okNoBody() }
    }

    /** chat/addUserFeedback {chatId, sensitiveWord} → {id}. */
    fun userFeedback(call: Call): Any? = call.withUser { user ->
        if (call.int("chatId") == null) fail(0, "参数错误") else ok(mapOf("id" to keep(user, "answer", call, "chatId", "sensitiveWord").id))
    }

    /** chat/scanQr {qrcode}. */
    fun scanQr(call: Call): Any? = call.withUser { user ->
        val code = call.str("qrcode")
        if (code.isNullOrBlank()) fail(0, "二维码无效") else { scanned[user] = code; okNoBody() }
    }

    /** chat/qrLogin {qrcode}: confirms the code this user scanned. */
    fun qrLogin(call: Call): Any? = call.withUser { user ->
        val code = call.str("qrcode")
        if (code.isNullOrBlank() || !scanned.remove(user, code)) fail(0, "二维码已失效") else okNoBody()
    }
}
