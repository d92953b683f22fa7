// Stand-in for the app's backend: membership and points purchase (plans, orders that are never paid here, member tier), points and their history, and the text-to-video drafts.
package sw.server

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Per-user state is keyed by the [User] object (State.reset() starts ids again, so an id could name
 * a new user). Orders are real, priced from the plan or pack asked for; no payment service stands
 * behind them, so an order stays unpaid and every query answers "未支付" (a test may set [Order.paid]).
 */
object VipApi {
    /** A member plan: [type] "6" day .. "2" year for [days] days, "1" for ever (status 3). */
    class Plan(val id: Int, val name: String, val price: String, val type: String, val days: Int)
    class Pack(val id: Int, val name: String, val price: String, val point: Int)
    class Order(val id: String, val user: User, val plan: Plan?, val pack: Pack?) {
        @Volatile var paid = false
        var granted = false
        val made = System.currentTimeMillis()
    }
    class PointRecord(val title: String, val point: Int, val createTime: String)
    class Video(val id: Int, val content: String, val draft: Int)

    private val plans = listOf(
        Plan(1, "日会员", "6.00", "6", 1), Plan(2, "周会员", "18.00", "5", 7), Plan(3, "月会员", "38.00", "4", 30),
        Plan(4, "季度会员", "88.00", "3", 90), Plan(5, "年会员", "198.00", "2", 365), Plan(6, "永久会员", "298.00", "1", 0),
    )
    /** The conversion offer: the permanent plan at half price. */
    private val conversion = Plan(7, "永久会员(限时)", "149.00", "1", 0)
    private val packs = listOf(Pack(1, "100积分", "10.00", 100), Pack(2, "500积分", "45.00", 500), Pack(3, "1200积分", "98.00", 1200))
    private val reviews = listOf(
        mapOf("name" to "用户A", "content" to "回答又快又准，开通后不限次数很方便"),
        mapOf("name" to "用户B", "content" to "AI绘画效果很好，积分够用"),
        mapOf("name" to "用户C", "content" to "写作助手帮了大忙"),
    )

    private const val UNPAID_MS = 30 * 60 * 1000L
    @JvmStatic val orders = ConcurrentHashMap<String, Order>()
    @JvmStatic val levels = ConcurrentHashMap<User, String>()
    @JvmStatic val pointRecords = ConcurrentHashMap<User, MutableList<PointRecord>>()
    @JvmStatic val videos = ConcurrentHashMap<User, MutableList<Video>>()

    fun memberPlans(call: Call): Any? = call.withUser { ok(mapOf("list" to plans.map { mapOf("id" to it.id, "name" to it.name, "price" to it.price) })) }

    fun appraiseList(call: Call): Any? = call.withUser { ok(mapOf("list" to reviews)) }

    /** config/randomImg (no token): avatar addresses for the purchase marquee. */
    fun randomImg(call: Call): Any = ok(mapOf("list" to (1..10).shuffled().map { "http://${call.headers.getFirst("Host")}/static/head/head_$it.png" }))

    fun conversionPrice(call: Call): Any? = call.withUser { ok(mapOf("id" to conversion.id, "name" to conversion.name, "price" to conversion.price)) }

    fun createWxOrder(call: Call): Any? = call.withUser { user -> plan(call)?.let { wx(order(user, it, null)) } ?: fail(0, "套餐不存在") }
    fun createAliOrder(call: Call): Any? = call.withUser { user -> plan(call)?.let { ali(order(user, it, null)) } ?: fail(0, "套餐不存在") }
    fun createWxConversionOrder(call: Call): Any? = call.withUser { wx(order(it, conversion, null)) }
    fun createAliConversionOrder(call: Call): Any? = call.withUser { ali(order(it, conversion, null)) }
    fun createWxPointOrder(call: Call): Any? = call.withUser { user -> pack(call)?.let { wx(order(user, null, it)) } ?: fail(0, "积分包不存在") }
    fun createAliPointOrder(call: Call): Any? = call.withUser { user -> pack(call)?.let { ali(order(user, null, it)) } ?: fail(0, "积分包不存在") }

    /** Every order query (WeChat by prepayId, Alipay by orderId; plan or pack): the user's login answer once paid. */
    fun queryOrder(call: Call): Any? = call.withUser { user ->
        val order = orders[call.str("prepayId") ?: call.str("orderId") ?: ""]?.takeIf { it.user === user }
            ?: return@withUser fail(0, "订单不存在")
        if (!order.paid) return@withUser fail(0, "订单未支付")
        synchronized(order) { if (!order.granted) grant(order).also { order.granted = true } }
        ok(LoginApi.loginBean(user))
    }

    /** chat/getUnpayOrderNew → the user's latest unpaid order not yet lapsed (30 minutes after it was made) and when it lapses, or none. */
    fun unpayOrder(call: Call): Any? = call.withUser { user ->
        val order = orders.values.filter { it.user === user && !it.paid && System.currentTimeMillis() - it.made < UNPAID_MS }.maxByOrNull { it.made }
        ok(order?.let { mapOf("outDate" to SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(it.made + UNPAID_MS)) })
    }

    /** chat/getUserLevel → encrypted BodyResult<VipLevelBean>. */
    fun userLevel(call: Call): Any? = call.withUser { user -> encrypted(ok(mapOf("status" to user.status.toString(), "type" to (levels[user] ?: "")))) }

    /** chat/getUserPoint → encrypted BodyResult<UserPointBean>; nothing here sells video or image counts, so they are 0. */
    fun userPoint(call: Call): Any? = call.withUser { encrypted(ok(mapOf("userPoint" to it.userPoint, "videoCount" to 0, "imgCount" to 0))) }

    fun pointProducts(call: Call): Any? = call.withUser { encrypted(ok(mapOf("list" to packs.map { mapOf("id" to it.id, "name" to it.name, "price" to it.price) }))) }

    /** chat/getPointList {page, pageSize} → encrypted BodyResult<PointListBean>, newest first. */
    fun pointList(call: Call): Any? = call.withUser { user ->
        encrypted(ok(mapOf("list" to page(pointRecords[user].orEmpty().reversed(), call))))
    }

    /** chat/queryVideoList {page, pageSize, draft} → the user's videos (drafts with draft 1), newest first. */
    fun queryVideoList(call: Call): Any? = call.withUser { user ->
        val draft = call.int("draft") ?: 0
        ok(mapOf("list" to page(videos[user].orEmpty().filter { it.draft == draft }.reversed(), call)))
    }

    fun deleteVideo(call: Call): Any? = call.withUser { user ->
        val id = call.int("id")
        if (videos[user]?.removeIf { it.id == id } == true) okNoBody("删除成功") else fail(0, "视频不存在")
    }

    /** Adds a line to the user's points history and the points to the balance ([point] < 0 spends). */
    @JvmStatic
    fun addPoints(user: User, title: String, point: Int) {
        user.userPoint += point
        pointRecords.getOrPut(user) { ArrayList() }.add(PointRecord(title, point, State.now()))
    }

    private fun plan(call: Call) = plans.firstOrNull { it.id == call.int("id") }
    private fun pack(call: Call) = packs.firstOrNull { it.id == call.int("id") }

    private fun order(user: User, plan: Plan?, pack: Pack?) =
        Order(UUID.randomUUID().toString().replace("-", ""), user, plan, pack).also { orders[it.id] = it }

    private fun wx(order: Order) = ok(mapOf("prepayId" to order.id, "price" to (order.plan?.price ?: order.pack?.price)))
    private fun ali(order: Order) = ok(mapOf("orderId" to order.id, "price" to (order.plan?.price ?: order.pack?.price)))

    private fun grant(order: Order) {
        val user = order.user
        order.pack?.let { addPoints(user, "购买${it.name}", it.point) }
        val plan = order.plan ?: return
        if (user.status == 3) return
        if (plan.days == 0) {
            user.status = 3
            user.outDate = ""
        } else {
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val from = Calendar.getInstance()
            if (user.status == 2 && user.outDate.isNotEmpty()) format.parse(user.outDate)?.takeIf { it.after(from.time) }?.let { from.time = it }
            from.add(Calendar.DAY_OF_YEAR, plan.days)
            user.status = 2
            user.outDate = format.format(from.time)
        }
        levels[user] = plan.type
    }

    private fun <T> page(list: List<T>, call: Call): List<T> {
        val size = (call.int("pageSize") ?: 20).coerceAtLeast(1)
        return list.drop(((call.int("page") ?: 1) - 1).coerceAtLeast(0) * size).take(size)
    }
}
