// Stand-in for the app's backend: AI writing (categories, templates, a template's form, the streamed creation,
// the user's creations and their deletion).
package sw.server

import java.nio.charset.StandardCharsets
import java.util.concurrent.atomic.AtomicInteger

object CreateApi {
    /** Writing categories over the search's templates ([ToolApi.templates]), by template id. */
    val types = listOf(Triple(1, "职场", listOf(1, 3)), Triple(2, "学业", listOf(2)))

    class Record(val id: Int, val title: String, val content: String, val answer: String, val createTime: String)

    /** Each user's creations, oldest first (by account, so a reset's new accounts start with none). */
    val records = HashMap<User, MutableList<Record>>()
    private val nextId = AtomicInteger(1)

    private fun template(id: Int?) = ToolApi.templates.firstOrNull { it.id == id }

    private fun useCount(title: String) = synchronized(records) { records.values.sumOf { list -> list.count { it.title == title } } }

    fun types(call: Call): Any? = call.withUser { ok(mapOf("list" to types.map { mapOf("id" to it.first, "name" to it.second) })) }

    /** `{id}` of a category → its templates, with how many creations used each. */
    fun listsByType(call: Call): Any? = call.withUser {
        val ids = types.firstOrNull { it.first == call.int("id") }?.third ?: emptyList()
        ok(mapOf("list" to ids.mapNotNull(::template).map {
            mapOf("id" to it.id, "title" to it.title, "subTitle" to it.subTitle, "useCount" to useCount(it.title))
        }))
    }

    /** `{id}` of a template → what the writing screen shows for it. */
    fun items(call: Call): Any? = call.withUser {
        val t = template(call.int("id")) ?: return@withUser fail(0, "模板不存在")
        ok(mapOf("id" to t.id, "title" to t.title, "subTitle" to t.subTitle, "hint" to "请写下这篇「${t.title}」的要求"))
    }

    /**
     * `chat/stream/aiCreateHasId`: AES body {content, id, msgType}. No model can be had here: the creation is a
     * stand-in computed from the template and the content sent, one character per event, each event
     * `AES({"code":200,"result":{"usedText":c}})`, then the stream closes. One writing use is taken and the
     * creation kept; with none left a single event of code 1001 answers.
     */
    fun stream(call: Call): Any? = call.withUser { user ->
        val content = call.str("content")?.trim() ?: ""
        val title = template(call.int("id"))?.title ?: "自由创作"
        val allowed = synchronized(user) { (user.aiLimit > 0).also { if (it) user.aiLimit-- } }
        val answer = "这是服务器替身的创作（不是真正的模型）：按「$title」的要求，围绕「${content.replace('\n', ' ')}」写成，要求共${content.length}个字。"
        if (allowed) synchronized(records) {
            records.getOrPut(user) { ArrayList() }.add(Record(nextId.getAndIncrement(), title, content, answer, State.now()))
        }
        val events = if (allowed) answer.map { mapOf("code" to 200, "result" to mapOf("usedText" to it.toString())) }
        else listOf(mapOf("code" to 1001, "result" to null))
        Stream("text/event-stream; charset=utf-8") { out ->
            events.forEach {
                out.write("data: ${Codec.aesEncrypt(Codec.gson.toJson(it))}\n\n".toByteArray(StandardCharsets.UTF_8)); out.flush()
            }
        }
    }

    /** `{page, pageSize}` → that page of the user's creations, newest first. */
    fun userLists(call: Call): Any? = call.withUser { user ->
        val page = (call.int("page") ?: 1).coerceAtLeast(1)
        val size = (call.int("pageSize") ?: 20).coerceAtLeast(1)
        val mine = synchronized(records) { records[user].orEmpty().reversed() }
        ok(mapOf("list" to mine.drop((page - 1) * size).take(size).map {
            mapOf("id" to it.id, "title" to it.title, "content" to it.content, "answer" to it.answer, "createTime" to it.createTime)
        }))
    }

    /** `{ids}`: deletes those of the user's creations. */
    fun delete(call: Call): Any? = call.withUser { user ->
        val ids = (Codec.gson.fromJson(call.str("ids") ?: "[]", List::class.java) as List<*>).map { (it as Number).toInt() }
        synchronized(records) { records[user]?.removeAll { it.id in ids } }
        okNoBody("删除成功")
    }
}
