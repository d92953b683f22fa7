// Stand-in for the app's backend: the task tab (daily tasks, sign-in, piggy bank, marquee, permission task).
package sw.server

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt

/**
 * Per-user state keyed by the [User] object; per-day counters in [State.dayCount]. Task ads are
 * credited by [CashApi.addCash] and counted toward their task; sign-in pays the day of the streak;
 * the piggy bank runs five 120-second stages after it is activated, gathers ad gold, and pays its
 * pool once ready.
 */
object TaskApi {
    class TaskDef(val id: Int, val title: String, val count: Int, val intent: Int, val type: Int, val reward: Int, val interval: Int, val tip: String)
    class Pig(var status: Int = 0, var activeId: Int = 0, var endAt: Long = 0, var poolGold: Int = 0)
    class Receipt(val name: String, val gold: Int)

    /** Ad task types of addCash and the task each one counts toward. */
    private val taskOfType = mapOf(9 to -1, 6 to 0, 7 to 1)
    @JvmStatic val tasks = listOf(
        TaskDef(-1, "看视频领元宝", 10, -1, 2, 300, 30, "去观看"),
        TaskDef(0, "看视频赚大额元宝", 5, 0, 2, 800, 60, "去观看"),
        TaskDef(1, "看视频领红包元宝", 5, 1, 2, 500, 60, "去观看"),
        TaskDef(2, "看视频领钻石", 3, 2, 3, 10, 30, "去观看"),
        TaskDef(3, "试玩应用", 1, 9, 2, 3000, 0, "去试玩"),
        TaskDef(4, "试玩游戏", 1, 9, 2, 3000, 0, "去试玩"),
    )
    @JvmStatic val signGolds = listOf(100, 200, 300, 500, 800, 1000, 2000)
    /** What the app's super sign-in dialog names for a week of [signGolds] (its signDay is the list's size, 7). */
    const val SUPER_SIGN_GOLD = 91880
    const val STAGE_SECONDS = 120
    const val STAGES = 5
    const val LEVEL_GOLD = 1000
    const val PIG_ACTIVE_PER_DAY = 3
    const val PIG_ADD_PER_DAY = 10
    const val PIG_SPEED_UP_PER_DAY = 3
    const val PERMISSION_TASK_GOLD = 3000

    @JvmStatic val signDays = ConcurrentHashMap<User, MutableSet<String>>()
    @JvmStatic val pigs = ConcurrentHashMap<User, Pig>()
    @JvmStatic val receipts: MutableList<Receipt> = Collections.synchronizedList(ArrayList())

    private fun pigOf(user: User) = pigs.getOrPut(user) { Pig() }
    private fun cpmGold(call: Call, share: Double) =
        ((call.str("cpm")?.toDoubleOrNull() ?: 0.0) / 1000 * CashApi.GOLD_PER_YUAN * share).roundToInt().coerceAtLeast(1)

    /** videoNew/getDailyTaskInfo → {tasks, record}: today's progress of each task, unfinished ones first (the first is the tab's recommended one). */
    fun dailyTaskInfo(call: Call): Any? = call.withUser { user ->
        ok(mapOf("tasks" to tasks.sortedBy { State.dayCount(user.id, "task:${it.id}") >= it.count }.map {
            mapOf("id" to it.id, "title" to it.title, "count" to it.count, "process" to State.dayCount(user.id, "task:${it.id}"),
                "tip_undone" to it.tip, "intent" to it.intent, "type" to it.type, "reward" to it.reward, "give" to 1, "interval" to it.interval)
        }, "record" to tasks.filter { State.dayCount(user.id, "task:${it.id}") > 0 }.map {
            mapOf("task_id" to it.id, "process" to State.dayCount(user.id, "task:${it.id}"), "reward" to State.dayCount(user.id, "taskReward:${it.id}"))
        }))
    }

    /** videoNew/addTaskCash {cpm, type, isDouble, gold}: CashApi.addCash, counted toward the type's task while it is not done. */
    fun addTaskCash(call: Call): Any? = call.withUser { user ->
        val task = taskOfType[call.int("type")]?.let { id -> tasks.first { it.id == id } }
        if (task != null && State.dayCount(user.id, "task:${task.id}") >= task.count) return@withUser fail(0, "今日任务已完成")
        val reply = CashApi.addCash(call)
        if (task != null && reply is Res && reply.resultCode == 1) {
            State.addDayCount(user.id, "task:${task.id}")
            (reply.resultBody as? Map<*, *>)?.get("getGold")?.let { State.addDayCount(user.id, "taskReward:${task.id}", it as Int) }
        }
        reply
    }

    /** videoNew/addDiamond {cpm} → {getIntegral, todayCount}: diamonds from the ad's eCPM, task 2's count per day. */
    fun addDiamond(call: Call): Any? = call.withUser { user ->
        val task = tasks.first { it.id == 2 }
        if (State.dayCount(user.id, "task:2") >= task.count) return@withUser fail(0, "今日任务已完成")
        val diamonds = ((call.str("cpm")?.toDoubleOrNull() ?: 0.0) / 100).roundToInt().coerceAtLeast(1)
        synchronized(user) { user.integral += diamonds }
        ok(mapOf("getIntegral" to diamonds, "todayCount" to State.addDayCount(user.id, "task:2")))
    }

    private fun day(offset: Int): String = SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().apply { add(Calendar.DATE, offset) }.time)

    /** Days in the unbroken run of sign-ins ending today (or yesterday when today is unsigned). */
    private fun streak(user: User): Int {
        val days = signDays[user] ?: return 0
        var offset = if (days.contains(day(0))) 0 else -1
        var n = 0
        while (days.contains(day(offset))) { n++; offset-- }
        return n
    }

    /** videoNew/getSignInfo → {signGoldsList, signDays, todaySign, posId}: posId (the super round's ad) set, so closing the dialog offers the super round. */
    fun signInfo(call: Call): Any? = call.withUser { user ->
        val n = streak(user)
        ok(mapOf("signGoldsList" to signGolds, "signDays" to if (n == 0) 0 else (n - 1) % signGolds.size + 1,
            "todaySign" to (signDays[user]?.contains(day(0)) == true), "posId" to "1039"))
    }

    /** videoNew/sign {cpm} → {cpm, getGold}: the streak day's gold, or after a super round [SUPER_SIGN_GOLD]; once a day ("今日已签到"). */
    fun sign(call: Call): Any? = call.withUser { user ->
        val days = signDays.getOrPut(user) { ConcurrentHashMap.newKeySet() }
        if (!days.add(day(0))) return@withUser fail(0, "今日已签到")
        val gold = if (CashApi.superTasks.remove(user)) SUPER_SIGN_GOLD else signGolds[(streak(user) - 1) % signGolds.size]
        synchronized(user) { user.gold += gold }
        CashApi.undoubled[user] = gold
        ok(mapOf("cpm" to (call.str("cpm")?.toDoubleOrNull() ?: 0.0), "getGold" to gold))
    }

    private fun pigInfo(pig: Pig): Map<String, Any?> {
        val left = ((pig.endAt - System.currentTimeMillis()) / 1000).toInt().coerceAtLeast(0)
        if (pig.status == 1 && left == 0) pig.status = 2
        val total = STAGE_SECONDS * STAGES
        return mapOf("status" to pig.status, "needSecond" to left, "stageSecond" to STAGE_SECONDS,
            "nowStage" to if (pig.status == 1) ((total - left) / STAGE_SECONDS).coerceAtMost(STAGES - 1) else 0,
            "levelGold" to LEVEL_GOLD, "poolGold" to pig.poolGold, "activeId" to if (pig.status == 0) null else pig.activeId)
    }

    /** videoNew/getPiggyBankInfo → {status, needSecond, stageSecond, nowStage, levelGold, poolGold, activeId}. */
    fun piggyBankInfo(call: Call): Any? = call.withUser { user -> ok(synchronized(user) { pigInfo(pigOf(user)) }) }

    /** videoNew/getReceiveInfo → {list [{name, gold}]}: the latest receipts of all users. */
    fun receiveInfo(call: Call): Any? = call.withUser { _ ->
        ok(mapOf("list" to synchronized(receipts) { receipts.takeLast(5).reversed().map { mapOf("name" to it.name, "gold" to it.gold) } }))
    }

    /** videoNew/activePiggyBank {cpm} → {todayCount left}: starts a round from status 0. */
    fun activePiggyBank(call: Call): Any? = call.withUser { user ->
        if (State.dayCount(user.id, "pigActive") >= PIG_ACTIVE_PER_DAY) return@withUser fail(0, "今日激活次数已用完")
        synchronized(user) {
            val pig = pigOf(user)
            if (pig.status != 0) return@withUser fail(0, "存钱罐已激活")
            pig.status = 1; pig.activeId++; pig.poolGold = LEVEL_GOLD / STAGES
            pig.endAt = System.currentTimeMillis() + STAGE_SECONDS * STAGES * 1000L
        }
        ok(mapOf("todayCount" to PIG_ACTIVE_PER_DAY - State.addDayCount(user.id, "pigActive")))
    }

    /** videoNew/addPiggyBank {cpm} → {todayCount left, getGold}: the ad's gold goes into the running pool. */
    fun addPiggyBank(call: Call): Any? = call.withUser { user ->
        if (State.dayCount(user.id, "pigAdd") >= PIG_ADD_PER_DAY) return@withUser fail(0, "今日存钱次数已用完")
        val gold = cpmGold(call, 0.3)
        synchronized(user) {
            val pig = pigOf(user)
            if (pig.status == 0) return@withUser fail(0, "存钱罐未激活")
            pig.poolGold += gold
        }
        ok(mapOf("todayCount" to PIG_ADD_PER_DAY - State.addDayCount(user.id, "pigAdd"), "getGold" to gold))
    }

    /** videoNew/receivePiggyBank {gold, activeId} → {getGold}: pays the pool (at most twice it) once ready, or doubled on request. */
    fun receivePiggyBank(call: Call): Any? = call.withUser { user ->
        val gold = synchronized(user) {
            val pig = pigOf(user)
            pigInfo(pig)
            if (pig.status == 0 || call.int("activeId") != pig.activeId) return@withUser fail(0, "存钱罐未激活")
            val asked = call.int("gold") ?: pig.poolGold
            if (pig.status != 2 && asked <= pig.poolGold) return@withUser fail(0, "存钱罐还未存满")
            val paid = asked.coerceIn(0, pig.poolGold * 2)
            user.gold += paid
            pig.status = 0; pig.poolGold = 0; pig.endAt = 0
            paid
        }
        receipts.add(Receipt(user.name.ifEmpty { "用户${user.id}" }, gold))
        ok(mapOf("getGold" to gold))
    }

    /** videoNew/acceleratePiggyBank {cpm} → {todayCount left}: takes 60 s off a running round. */
    fun acceleratePiggyBank(call: Call): Any? = call.withUser { user ->
        if (State.dayCount(user.id, "pigSpeedUp") >= PIG_SPEED_UP_PER_DAY) return@withUser fail(0, "今日加速次数已用完")
        synchronized(user) {
            val pig = pigOf(user)
            if (pig.status != 1) return@withUser fail(0, "存钱罐未在存钱")
            pig.endAt -= 60_000
        }
        ok(mapOf("todayCount" to PIG_SPEED_UP_PER_DAY - State.addDayCount(user.id, "pigSpeedUp")))
    }

    /** videoNew/getAcceleratePiggyBankInfo → {nextSecond}: 0, and the speed-ups left show on the tab. */
    fun acceleratePiggyBankInfo(call: Call): Any? = call.withUser { _ -> ok(mapOf("nextSecond" to 0)) }

    /** videoNew/getWithdrawRecordV1 → {list [{headImg, name, amount}]}: recent withdrawals of all users. */
    fun withdrawRecordV1(call: Call): Any? = call.withUser { _ ->
        ok(mapOf("list" to CashApi.withdrawals.flatMap { (u, list) ->
            synchronized(list) { list.map { Triple(u, it.amount, it.createTime) } }
        }.sortedByDescending { it.third }.take(20).map { (u, amount, _) ->
            mapOf("headImg" to u.imgUrl, "name" to u.name.ifEmpty { "用户${u.id}" }, "amount" to amount.toString())
        }))
    }

    /** videoNew/getPermissionTaskStatus → {gold, received}. */
    fun permissionTaskStatus(call: Call): Any? = call.withUser { user ->
        ok(mapOf("gold" to PERMISSION_TASK_GOLD, "received" to (State.dayCount(user.id, "permissionTask") > 0)))
    }

    /** The wheel's prizes: (kind, amount), kind -3 gold, -2 yuan of balance. */
    @JvmStatic val wheelPrizes = listOf(-3 to 100f, -3 to 300f, -3 to 500f, -3 to 1000f, -2 to 0.3f, -2 to 1f)
    private val random = java.security.SecureRandom()

    /** Spins earned by the user's question (video) count: one per 5 up to 10, per 10 up to 50, then per 20. */
    private fun wheelChances(videoCount: Int) = when {
        videoCount <= 0 -> 0
        videoCount <= 10 -> videoCount / 5
        videoCount <= 50 -> (videoCount - 10) / 10 + 2
        else -> (videoCount - 50) / 20 + 6
    }

    /** videoNew/getTurntableInfo1New → {chance left, list [{id, score}]}. */
    fun turntableInfo(call: Call): Any? = call.withUser { user ->
        ok(mapOf("chance" to (wheelChances(user.videoCount) - user.wheelCount).coerceAtLeast(0),
            "list" to wheelPrizes.map { mapOf("id" to it.first.toString(), "score" to it.second) }))
    }

    /** videoNew/commitTurntableInfo1New1 → {id, score}: draws a prize, credits it to gold or balance, uses one spin. */
    fun commitTurntable(call: Call): Any? = call.withUser { user ->
        synchronized(user) {
            if (wheelChances(user.videoCount) - user.wheelCount <= 0) return@withUser fail(0, "抽奖次数不足")
            val (kind, score) = wheelPrizes[random.nextInt(wheelPrizes.size)]
            if (kind == -3) user.gold += score.toInt() else user.balance += score
            user.wheelCount++
            ok(mapOf("id" to kind.toString(), "score" to score))
        }
    }
}
