// Stand-in for the app's backend: AI photos (a model trained from the user's photos, photos made from templates).
package sw.server

import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO

/**
 * The training and generation service can't be had. Each uploaded photo is checked (a picture, at least
 * 64 px on its short side); a model is trained from two or more of the user's checked photos and is done
 * the second time it is looked at; a photo made from a template is a plain PNG whose colour mixes the
 * template's colour and the mean colour of the model's photos. Training and each photo cost the points of
 * [PaintApi.CONFIG] (types 6 and 7). Replies other than the check and the delete are encrypted.
 */
object PhotoApi {
    class Model(val id: Int, val rgb: Int) {
        @Volatile var seen = 0
        val status: Int get() = if (seen >= 2) 2 else 1
    }
    class Photo(val id: Int, val templateId: Int, val createDate: Long)

    private val ids = AtomicInteger(1)
    @JvmStatic val models = ConcurrentHashMap<User, MutableList<Model>>()
    @JvmStatic val photos = ConcurrentHashMap<User, MutableList<Photo>>()
    private val images = ConcurrentHashMap<String, ByteArray>()

    private val types = listOf(1 to "古风写真", 2 to "职业形象照")
    private fun templates(type: Int) = types.firstOrNull { it.first == type }?.let { t -> (1..4).map { t.first * 100 + it to "${t.second}$it" } }.orEmpty()
    private fun template(id: Int) = types.flatMap { templates(it.first) }.firstOrNull { it.first == id }
    private fun templateRgb(id: Int) = (id * 2654435761L).toInt() and 0xFFFFFF

    private fun image(key: String, rgb: Int, w: Int, h: Int): String {
        images.getOrPut(key) { PaintApi.png(w, h, rgb) }
        return "${StandInServer.url()}photo/img?key=$key"
    }

    private fun read(bytes: ByteArray): BufferedImage? = runCatching { ImageIO.read(ByteArrayInputStream(bytes)) }.getOrNull()

    /** chat/aigcVerifyImg (multipart `fileUpload`): a photo the training can use, kept for the user. */
    fun verifyImg(call: Call): Any? = call.withUser { u ->
        val bytes = PaintApi.filePart(call.rawBody) ?: return@withUser fail(0, "请上传照片")
        val img = read(bytes) ?: return@withUser fail(0, "图片格式不支持")
        if (minOf(img.width, img.height) < 64) return@withUser fail(0, "照片不清晰，请换一张")
        val key = "u${u.id}-p${ids.getAndIncrement()}"
        PaintApi.uploads[key] = bytes
        ok(mapOf("url" to "${StandInServer.url()}paint/upload?key=$key"))
    }

    private fun pay(u: User, type: Int): Boolean = synchronized(u) {
        val score = PaintApi.score(type)
        if (u.userPoint < score) false else { VipApi.addPoints(u, "AI写真", -score); true }
    }

    /** chat/doAigcImagesByPoint {picUrl: [..]}: trains a model from two or more of the user's checked photos. */
    fun train(call: Call): Any? = call.withUser { u ->
        val urls = (call.body["picUrl"] as? List<*>).orEmpty().map { it.toString() }
        val pics = urls.mapNotNull { url -> url.substringAfter("key=", "").takeIf { it.startsWith("u${u.id}-") }?.let { PaintApi.uploads[it] }?.let(::read) }
        when {
            pics.size < 2 || pics.size != urls.size -> encrypted(fail(0, "请上传至少两张通过检测的照片"))
            !pay(u, 6) -> encrypted(fail(0, "积分不足"))
            else -> {
                var r = 0L; var g = 0L; var b = 0L; var n = 0L
                for (p in pics) for (y in 0 until p.height) for (x in 0 until p.width) {
                    val c = p.getRGB(x, y); r += c shr 16 and 255; g += c shr 8 and 255; b += c and 255; n++
                }
                val model = Model(ids.getAndIncrement(), ((r / n).toInt() shl 16) or ((g / n).toInt() shl 8) or (b / n).toInt())
                models.getOrPut(u) { java.util.Collections.synchronizedList(ArrayList()) }.add(model)
                encrypted(ok(mapOf("trainJobId" to model.id.toString())))
            }
        }
    }

    private fun view(m: Model): Map<String, Any?> { m.seen++; return mapOf("trainJobId" to m.id.toString(), "status" to m.status) }

    /** chat/getAigcImagesResult {trainJobId}. */
    fun trainResult(call: Call): Any? = call.withUser { u ->
        encrypted(models[u]?.toList()?.firstOrNull { it.id.toString() == call.str("trainJobId") }?.let { ok(view(it)) } ?: fail(0, "训练任务不存在"))
    }

    /** chat/getAigcImagesResultByUserId: the user's latest model. */
    fun latestModel(call: Call): Any? = call.withUser { u ->
        encrypted(models[u]?.lastOrNull()?.let { ok(view(it)) } ?: fail(0, "暂无训练模型"))
    }

    /** chat/getModelPic: the template kinds. */
    fun templateTypes(call: Call): Any? = call.withUser { encrypted(ok(mapOf("list" to types.map { mapOf("id" to it.first, "name" to it.second) }))) }

    /** chat/getModelPicChild {id, page, pageSize}: the templates of a kind. */
    fun templateList(call: Call): Any? = call.withUser {
        val page = (call.int("page") ?: 1).coerceAtLeast(1); val size = (call.int("pageSize") ?: 20).coerceIn(1, 100)
        encrypted(ok(mapOf("list" to templates(call.int("id") ?: 0).drop((page - 1) * size).take(size).map {
            mapOf("id" to it.first, "name" to it.second, "imgUrl" to image("t${it.first}", templateRgb(it.first), 96, 128))
        })))
    }

    private fun item(p: Photo, rgb: Int? = null): Map<String, Any?> =
        mapOf("id" to p.id, "templateId" to p.templateId, "createDate" to p.createDate,
            "imgUrl" to (rgb?.let { image("r${p.id}", it, 512, 768) } ?: "${StandInServer.url()}photo/img?key=r${p.id}"))

    /** chat/doAigcImageCreateByPoint {templatePicId}: a photo from the template and the user's trained model. */
    fun create(call: Call): Any? = call.withUser { u ->
        val templateId = call.int("templatePicId") ?: 0
        val model = models[u]?.lastOrNull()
        encrypted(when {
            template(templateId) == null -> fail(0, "模板不存在")
            model == null -> fail(0, "请先上传照片训练模型")
            model.status != 2 -> fail(0, "模型训练中，请稍后再试")
            !pay(u, 7) -> fail(0, "积分不足")
            else -> {
                val t = templateRgb(templateId)
                val rgb = (((t shr 16 and 255) + (model.rgb shr 16 and 255)) / 2 shl 16) or
                    (((t shr 8 and 255) + (model.rgb shr 8 and 255)) / 2 shl 8) or (((t and 255) + (model.rgb and 255)) / 2)
                val photo = Photo(ids.getAndIncrement(), templateId, System.currentTimeMillis())
                photos.getOrPut(u) { java.util.Collections.synchronizedList(ArrayList()) }.add(photo)
                ok(item(photo, rgb))
            }
        })
    }

    /** chat/getModelRecord {page, pageSize}: the user's photos, newest first. */
    fun records(call: Call): Any? = call.withUser { u ->
        val page = (call.int("page") ?: 1).coerceAtLeast(1); val size = (call.int("pageSize") ?: 20).coerceIn(1, 100)
        encrypted(ok(mapOf("list" to photos[u]?.toList().orEmpty().reversed().drop((page - 1) * size).take(size).map { item(it) })))
    }

    /** chat/deleteModelRecord {ids: "1,2"}. */
    fun delete(call: Call): Any? = call.withUser { u ->
        val gone = call.str("ids").orEmpty().split(",").mapNotNull { it.trim().toIntOrNull() }.toSet()
        if (gone.isEmpty()) fail(0, "请选择要删除的记录") else { photos[u]?.removeIf { it.id in gone }; okNoBody() }
    }

    /** photo/img?key=: a template or a made photo. */
    fun img(call: Call): Any? = call.str("key")?.let { images[it] }?.let { Raw(it, "image/png") } ?: Raw(ByteArray(0), "text/plain", 404)
}
