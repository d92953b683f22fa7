// Stand-in for the app's backend: drawing (text-to-image, image-to-image, drawing in a chat) and its records.
package sw.server

import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

/**
 * The image service behind the real server can't be had: each draw makes a plain PNG of the size the
 * resolution asks, one colour computed from the prompt and style (image-to-image: from the uploaded
 * picture's mean colour, the strength and style), served at `paint/img?id=`. A job is "in progress" the
 * first time it is looked at and done after. Each draw costs a free draw (drawLimit) or, when none is
 * left, the points of [CONFIG]; a prompt with a word of [Words] is refused.
 */
object PaintApi {
    class Job(val id: Int, val kind: String, val prompt: String, val resolution: String, val png: ByteArray) {
        @Volatile var seen = 0
        val status: Int get() = if (seen >= 2) 3 else 2
    }

    private val ids = AtomicInteger(1)
    @JvmStatic val jobs = ConcurrentHashMap<User, MutableList<Job>>()
    @JvmStatic val uploads = ConcurrentHashMap<String, ByteArray>()
    private val images = ConcurrentHashMap<Int, ByteArray>()

    /** Points per draw by type (1 text, 2 image, 3 chat, 4 DALL-E, 5 Midjourney, 6 AI-photo training, 7 AI photo) and size. */
    val CONFIG = listOf(mapOf("type" to 1, "sizeType" to "768:768", "score" to 10), mapOf("type" to 1, "sizeType" to "1024:768", "score" to 12),
        mapOf("type" to 1, "sizeType" to "768:1024", "score" to 12), mapOf("type" to 2, "sizeType" to null, "score" to 15), mapOf("type" to 3, "sizeType" to null, "score" to 10),
        mapOf("type" to 4, "sizeType" to null, "score" to 20), mapOf("type" to 5, "sizeType" to null, "score" to 20),
        mapOf("type" to 6, "sizeType" to null, "score" to 30), mapOf("type" to 7, "sizeType" to null, "score" to 10))

    private val styles = listOf("201" to "日系动漫", "301" to "游戏卡通", "101" to "水墨画", "103" to "油画")

    private fun styleList() = mapOf("list" to styles.map { mapOf("style" to it.first, "styleName" to it.second, "imgUrl" to "") })

    fun styles(call: Call): Any? = call.withUser { ok(styleList()) }
    fun imgToImgStyles(call: Call): Any? = call.withUser { ok(mapOf("list" to styles.take(2).map { mapOf("style" to it.first, "styleName" to it.second, "imgUrl" to "") })) }
    fun hotWords(call: Call): Any? = call.withUser { ok(mapOf("list" to listOf("星空下的小镇", "一只戴帽子的猫", "雨后的森林"))) }
    fun config(call: Call): Any? = call.withUser { ok(mapOf("config" to CONFIG)) }
    fun squareTypes(call: Call): Any? = call.withUser { ok(mapOf("list" to listOf(mapOf("id" to 1, "name" to "推荐"), mapOf("id" to 2, "name" to "动漫")))) }
    fun desc(call: Call): Any? = call.withUser {
        ok(mapOf("list" to listOf(mapOf("typeName" to "画面", "list" to listOf(mapOf("sencondName" to "光线",
            "list" to listOf(mapOf("typeId" to 1, "content" to "柔光"), mapOf("typeId" to 1, "content" to "逆光"))))))))
    }

    /** "768:1024" as pixels; a ratio such as "16:9" scaled to a 1024 long side. */
    private fun size(resolution: String): Pair<Int, Int> =
        resolution.split(":", "*", "x").mapNotNull { it.trim().toIntOrNull() }.takeIf { it.size == 2 && it.all { n -> n in 1..2048 } }
            ?.let { if (maxOf(it[0], it[1]) < 64) it[0] * 1024 / maxOf(it[0], it[1]) to it[1] * 1024 / maxOf(it[0], it[1]) else it[0] to it[1] } ?: (768 to 768)

    internal fun png(w: Int, h: Int, rgb: Int): ByteArray {
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics(); g.color = Color(rgb); g.fillRect(0, 0, w, h); g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun refused(text: String): String? =
        (Words.level1 + Words.level2 + Words.level3).firstOrNull { text.lowercase().contains(it) }

    /** Takes a free draw, else the points; null when neither is left. */
    internal fun score(type: Int, resolution: String? = null): Int =
        CONFIG.firstOrNull { it["type"] == type && (it["sizeType"] == null || it["sizeType"] == resolution) }?.get("score") as Int? ?: 10

    private fun charge(u: User, type: Int, resolution: String?): Boolean = synchronized(u) {
        val score = score(type, resolution)
        when {
            u.drawLimit > 0 -> { u.drawLimit--; true }
            u.userPoint >= score -> { VipApi.addPoints(u, "AI绘画", -score); true }
            else -> false
        }
    }

    private fun draw(call: Call, u: User, kind: String, type: Int, prompt: String, resolution: String, rgb: () -> Int): Res {
        if (!charge(u, type, resolution)) return fail(0, "绘画次数已用完")
        val (w, h) = size(resolution)
        val job = Job(ids.getAndIncrement(), kind, prompt, resolution, png(w, h, rgb()))
        images[job.id] = job.png
        jobs.getOrPut(u) { java.util.Collections.synchronizedList(ArrayList()) }.add(job)
        return ok(mapOf("id" to job.id))
    }

    private fun textDraw(call: Call, kind: String, type: Int): Any? = call.withUser { u ->
        val content = call.str("content")?.trim().orEmpty()
        val style = call.str("style").orEmpty()
        val hit = refused(content)
        when {
            content.isEmpty() -> fail(0, "描述不能为空")
            hit != null -> fail(1002, "内容有敏感字：$hit")
            else -> draw(call, u, kind, type, content, call.str("resolution") ?: "768:768") { ("$content|$style").hashCode() and 0xFFFFFF }
        }
    }

    /** chat/tencentAiDrawByPoint {content, resolution, style}. */
    fun tencentDraw(call: Call): Any? = textDraw(call, "text", 1)

    /** chat/assitTencentAiDrawByPoint {content, resolution, style}: drawing in the chat with a character. */
    fun chatDraw(call: Call): Any? = textDraw(call, "chat", 3)

    /** chat/verifyImg (multipart `fileUpload`): keeps the picture, answers its address. */
    fun verifyImg(call: Call): Any? = call.withUser { u ->
        val bytes = filePart(call.rawBody) ?: return@withUser fail(0, "请上传图片")
        if (runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull() == null) return@withUser fail(0, "图片格式不支持")
        val key = "u${u.id}-${uploads.size + 1}"
        uploads[key] = bytes
        ok(mapOf("url" to "${StandInServer.url()}paint/upload?key=$key"))
    }

    /** chat/tencentImgToImgByPoint {prompt, sourceImg, resolution, style, strength}: a colour from the picture's mean colour. */
    fun imgToImg(call: Call): Any? = call.withUser { u ->
        val key = call.str("sourceImg")?.substringAfter("key=", "")
        val src = key?.let { uploads[it] }?.let { runCatching { ImageIO.read(ByteArrayInputStream(it)) }.getOrNull() }
            ?: return@withUser fail(0, "请先上传图片")
        var r = 0L; var g = 0L; var b = 0L
        for (y in 0 until src.height) for (x in 0 until src.width) { val p = src.getRGB(x, y); r += p shr 16 and 255; g += p shr 8 and 255; b += p and 255 }
        val n = src.width.toLong() * src.height
        val strength = call.str("strength")?.toFloatOrNull() ?: 0.5f
        val shift = (call.str("style").hashCode() and 255) * strength
        draw(call, u, "image", 2, "", call.str("resolution") ?: "768:768") {
            Color(((r / n + shift).toInt()) % 256, (g / n).toInt(), (255 - b / n).toInt()).rgb and 0xFFFFFF
        }
    }

    // DALL-E and Midjourney: style lists, their children, keyword catalogues and descriptions answer encrypted;
    // a child list and a description are computed from the id asked.
    private val dalleStyles = listOf(1 to "写实", 2 to "插画", 3 to "3D")
    private val mjStyles = listOf(1 to "动漫", 2 to "摄影", 3 to "概念艺术")
    private val keywords = listOf(1 to "光影", 2 to "构图", 3 to "色彩")
    private fun items(l: List<Pair<Int, String>>) = mapOf("list" to l.map { mapOf("id" to it.first, "name" to it.second) })
    private fun children(l: List<Pair<Int, String>>, id: Int?): Any? =
        l.firstOrNull { it.first == id }?.let { p -> ok(items((1..3).map { p.first * 10 + it to "${p.second}$it" })) } ?: fail(0, "风格不存在")
    private fun descOf(id: Int?): Any? = keywords.firstOrNull { it.first == id }?.let { ok(mapOf("data" to "${it.second}：细腻的${it.second}，高清细节")) } ?: fail(0, "描述不存在")

    fun dalleStyles(call: Call): Any? = call.withUser { encrypted(ok(items(dalleStyles))) }
    fun dalleStyleChild(call: Call): Any? = call.withUser { encrypted(children(dalleStyles, call.int("id"))) }
    fun mjStyles(call: Call): Any? = call.withUser { encrypted(ok(items(mjStyles))) }
    fun mjStyleChild(call: Call): Any? = call.withUser { encrypted(children(mjStyles, call.int("id"))) }
    fun descContent(call: Call): Any? = call.withUser { encrypted(ok(items(keywords))) }
    fun descContentById(call: Call): Any? = call.withUser { encrypted(descOf(call.int("id"))) }

    private fun styledDraw(call: Call, kind: String, type: Int, sizeKey: String, styleKey: String, reply: (User, Int) -> Any?): Any? = call.withUser { u ->
        val content = call.str("content")?.trim().orEmpty()
        val style = call.str(styleKey).orEmpty()
        val hit = refused(content)
        val r = when {
            content.isEmpty() -> fail(0, "描述不能为空")
            hit != null -> fail(1002, "内容有敏感字：$hit")
            else -> draw(call, u, kind, type, content, call.str(sizeKey) ?: "1:1") { ("$kind|$content|$style").hashCode() and 0xFFFFFF }
        }
        if (r.resultCode != 1) r else reply(u, (r.resultBody as Map<*, *>)["id"] as Int)
    }

    /** chat/dalleDrawByPoint {content, type (the resolution), styleId}: answers the record itself. */
    fun dalleDraw(call: Call): Any? = styledDraw(call, "dalle", 4, "type", "styleId") { u, id -> ok(allItem(jobs[u]!!.first { it.id == id }, false)) }
    /** chat/getDalleDrawInfo {id}: {data: record}. */
    fun dalleInfo(call: Call): Any? = call.withUser { u ->
        jobs[u]?.toList()?.firstOrNull { it.id == call.int("id") && it.kind == "dalle" }?.let { ok(mapOf("data" to allItem(it))) } ?: fail(0, "记录不存在")
    }
    /** chat/mjDrawByPoint {content, size, styleChildId}. */
    fun mjDraw(call: Call): Any? = styledDraw(call, "mj", 5, "size", "styleChildId") { _, id -> ok(mapOf("id" to id)) }

    private fun allItem(job: Job, look: Boolean = true): Map<String, Any?> {
        if (look) job.seen++
        return mapOf("id" to job.id, "status" to job.status, "size" to job.resolution,
            "img" to if (job.status == 3) "${StandInServer.url()}paint/img?id=${job.id}" else null)
    }

    private fun allList(call: Call, kind: String): Any? = call.withUser { u ->
        val page = (call.int("page") ?: 1).coerceAtLeast(1); val size = (call.int("pageSize") ?: 20).coerceIn(1, 100)
        encrypted(ok(mapOf("list" to jobs[u]?.toList().orEmpty().filter { it.kind == kind }.reversed().drop((page - 1) * size).take(size).map { allItem(it) })))
    }
    /** chat/getDalleImgList, chat/getMjImgList {page, pageSize}: encrypted. */
    fun dalleList(call: Call): Any? = allList(call, "dalle")
    fun mjList(call: Call): Any? = allList(call, "mj")

    private fun view(job: Job): Map<String, Any?> {
        job.seen++
        return mapOf("id" to job.id, "status" to job.status, "resolution" to job.resolution,
            "imgUrl" to if (job.status == 3) "${StandInServer.url()}paint/img?id=${job.id}" else null)
    }

    private fun info(call: Call, kinds: Set<String>): Any? = call.withUser { u ->
        val id = call.int("id")
        jobs[u]?.toList()?.firstOrNull { it.id == id && it.kind in kinds }?.let { ok(view(it)) } ?: fail(0, "记录不存在")
    }

    /** chat/getTencentAiDrawInfo {id}. */
    fun tencentInfo(call: Call): Any? = info(call, setOf("text", "chat"))
    /** chat/getImgToImgInfo {id}. */
    fun imgToImgInfo(call: Call): Any? = info(call, setOf("image"))

    private fun list(call: Call, kind: String): Any? = call.withUser { u ->
        val page = (call.int("page") ?: 1).coerceAtLeast(1); val size = (call.int("pageSize") ?: 20).coerceIn(1, 100)
        ok(jobs[u]?.toList().orEmpty().filter { it.kind == kind }.reversed().drop((page - 1) * size).take(size).map(::view))
    }

    /** chat/getTencentAiDrawList {page, pageSize}. */
    fun tencentList(call: Call): Any? = list(call, "text")
    /** chat/getImgToImgList {page, pageSize}. */
    fun imgToImgList(call: Call): Any? = list(call, "image")

    /** chat/deleteTencentAiDraw {ids}: the given records, or all of them when none is given. */
    fun delete(call: Call): Any? = call.withUser { u ->
        @Suppress("UNCHECKED_CAST")
        val ids = (call.body["ids"] as? List<Any?>)?.mapNotNull { (it as? Number)?.toInt() }.orEmpty()
        jobs[u]?.removeIf { it.kind == "text" && (ids.isEmpty() || it.id in ids) }
        okNoBody()
    }

    /** paint/img?id=: a drawn picture. */
    fun image(call: Call): Any? = call.int("id")?.let { images[it] }?.let { Raw(it, "image/png") } ?: Raw(ByteArray(0), "text/plain", 404)

    /** paint/upload?key=: an uploaded picture. */
    fun upload(call: Call): Any? = call.str("key")?.let { uploads[it] }?.let { Raw(it, "image/jpeg") } ?: Raw(ByteArray(0), "text/plain", 404)

    /** The file bytes of a one-part multipart body. */
    internal fun filePart(body: ByteArray): ByteArray? {
        val text = String(body, Charsets.ISO_8859_1)
        val boundary = text.substringBefore("\r\n").takeIf { it.startsWith("--") } ?: return null
        val start = text.indexOf("\r\n\r\n").takeIf { it >= 0 }?.plus(4) ?: return null
        val end = text.indexOf("\r\n$boundary", start).takeIf { it >= 0 } ?: return null
        return body.copyOfRange(start, end)
    }
}
