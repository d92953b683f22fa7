// Stand-in for the app's backend: the cash tab (withdrawal tiers, add-cash, gold and red-packet withdrawals, records).
package sw.server

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt

/**
 * WeChat pay-outs can't be had: a withdrawal is checked against the user's real gold or balance, the
 * tier's rules (count per day, level) and the mini-app authorisation flag, then recorded (status
 * "审核中", nothing is paid) and deducted. 100000 gold = 1 yuan.
 */
object CashApi {
    class GoldTier(val id: Int, val amount: Double, val perDay: Int, val level: Int, val backGold: Int)
    class Withdrawal(val type: Int, val tierId: Int, val amount: Double, val createTime: String, val day: String)
    class AccountRecord(val title: String, val gold: Int, val createTime: String)

    const val GOLD_PER_YUAN = 100000
    @JvmStatic val goldTiers = listOf(
        GoldTier(1, 0.3, 1, 0, 300), GoldTier(2, 1.0, 1, 1, 1000), GoldTier(3, 5.0, 2, 3, 3000),
        GoldTier(4, 10.0, 2, 5, 5000), GoldTier(5, 50.0, 3, 8, 10000), GoldTier(6, 100.0, 3, 10, 20000),
    )
    @JvmStatic val redTiers = listOf("0.3", "1", "5", "500", "800", "1000", "2000")

    @JvmStatic val withdrawals = ConcurrentHashMap<User, MutableList<Withdrawal>>()
    @JvmStatic val accountRecords = ConcurrentHashMap<User, MutableList<AccountRecord>>()
    /** Whether a withdrawal needs the WeChat mini-app authorisation, and the users who gave it. */
    @Volatile @JvmStatic var miniAppAuthRequired = false
    @JvmStatic val miniAppAuthorised: MutableSet<User> = ConcurrentHashMap.newKeySet()
    /** Each user's last reward (gold) not yet doubled. */
    @JvmStatic val undoubled = ConcurrentHashMap<User, Int>()
    /** Users whose super round is recorded, for the gold withdrawal (paid doubled) or sign-in (TaskApi.sign) that follows. */
    @JvmStatic val superTasks: MutableSet<User> = ConcurrentHashMap.newKeySet()

    fun reset() {
        withdrawals.clear(); accountRecords.clear(); miniAppAuthorised.clear(); miniAppAuthRequired = false; undoubled.clear(); superTasks.clear()
    }

    private fun recordsOf(user: User) = withdrawals.getOrPut(user) { Collections.synchronizedList(ArrayList()) }
    private fun accountOf(user: User) = accountRecords.getOrPut(user) { Collections.synchronizedList(ArrayList()) }

    private fun usedToday(user: User, type: Int, tierId: Int) =
        recordsOf(user).count { it.type == type && it.tierId == tierId && it.day == State.today() }

    /** Today's check-in ads of [functionId] (1005 gold, 1006 red) the app reported through app/saveAdCpmNew. */
    private fun checkInAds(user: User, functionId: Int) = ReportApi.reports.count {
        it.userId == user.id && it.path.endsWith("app/saveAdCpmNew") && it.params["functionId"]?.toString()?.toDoubleOrNull()?.toInt() == functionId
    }

    /** videoNew/getGoldWithdrawalList → {list [{id, amount, frequency (left today), backGold, level}], count}. */
    fun goldList(call: Call): Any? = call.withUser { user ->
        ok(mapOf("count" to checkInAds(user, 1005), "list" to goldTiers.map {
            mapOf("id" to it.id, "amount" to it.amount, "frequency" to (it.perDay - usedToday(user, 1, it.id)).coerceAtLeast(0),
                "backGold" to it.backGold, "level" to it.level)
        }))
    }

    /** videoNew/getRedWithdrawalList → {list [{id, money, state (1 open, 2 withdrawn today)}], count}. */
    fun redList(call: Call): Any? = call.withUser { user ->
        ok(mapOf("count" to checkInAds(user, 1006), "list" to redTiers.mapIndexed { i, money ->
            mapOf("id" to i + 1, "money" to money, "state" to if (usedToday(user, 0, i + 1) > 0) 2 else 1)
        }))
    }

    /** videoNew/bindNotify → {key, qq}: the user's QQ group, chosen from the user's id. */
    fun bindNotify(call: Call): Any? = call.withUser { user ->
        ok(mapOf("qq" to (600000000L + user.id).toString(), "key" to "k${user.id.toString(16)}${user.uid.hashCode().toUInt().toString(16)}"))
    }

    /** videoNew/haveRecord → the red-packet amount recorded today and not yet paid (all of it: nothing is paid). */
    fun haveRecord(call: Call): Any? = call.withUser { user ->
        val sum = recordsOf(user).filter { it.type == 0 && it.day == State.today() }.sumOf { it.amount }
        ok(mapOf("have" to (sum > 0), "amount" to sum.toString()))
    }

    /**
     * videoNew/addCash {cpm, type, isDouble, gold} → AddCashBean: the reward is the ad's share of what
     * the show earned (cpm is fen per thousand shows, so one show is worth cpm gold): half for the task
     * types 6/7/9, 30% for the others, added to the user's gold. The chat
     * rewards 1 (red packet), 3 (double reward) and 4 (box) also hold a red packet (getAmount, yuan:
     * the gold's worth, at least a fen) added to the balance; a box (4) counts as one of today's boxes;
     * 1 and 3 count as a rewarded video (videoCount: its fifth is the double reward, five earn a spin).
     * integral is today's diamond videos (TaskApi.addDiamond), which the app keeps as its diamond video count.
     * isDouble with a gold above 0 ("翻倍领取") pays that gold once more instead, when it is the user's last
     * reward not yet doubled; with a gold of 0 (a super round) it pays nothing and records a [superTasks].
     */
    fun addCash(call: Call): Any? = call.withUser { user ->
        val cpm = call.str("cpm")?.toDoubleOrNull() ?: return@withUser fail(0, "参数错误")
        val type = call.int("type") ?: 0
        val isDouble = call.str("isDouble") == "true"
        if (isDouble && call.int("gold") == 0) {
            superTasks.add(user)
            return@withUser ok(mapOf("cpm" to cpm, "getGold" to 0, "gold" to user.gold, "balance" to user.balance))
        }
        val doubled = call.int("gold")?.takeIf { isDouble && it > 0 }
        if (doubled != null && !undoubled.remove(user, doubled)) return@withUser fail(0, "该奖励不能翻倍")
        val share = if (type in listOf(6, 7, 9)) 0.5 else 0.3
        val base = (cpm * share).roundToInt().coerceAtLeast(1)
        val getGold = doubled ?: base
        val cash = if (type in listOf(1, 3, 4)) (getGold * 100.0 / GOLD_PER_YUAN).roundToInt().coerceAtLeast(1) / 100f else 0f
        synchronized(user) { user.gold += getGold; user.balance = ((user.balance + cash) * 100).roundToInt() / 100f }
        if (type == 4) State.addDayCount(user.id, "box")
        if (type == 1 || type == 3) synchronized(user) { user.videoCount++ }
        State.addDayCount(user.id, "ads")
        accountOf(user).add(AccountRecord("看视频领元宝", getGold, State.now()))
        if (!isDouble) undoubled[user] = getGold
        ok(mapOf("cpm" to cpm, "type" to type, "getGold" to getGold, "getRewardGold" to base,
            "getAmount" to cash, "getIntegral" to 0,
            "integral" to State.dayCount(user.id, "task:2"), "gold" to user.gold, "balance" to user.balance))
    }

    /**
     * videoNew/goldWithdraw {cashId} → {getGold (gold given back), gold, balance}; the amount is doubled
     * after a super round. Fails (resultCode 0)
     * on an unknown tier, too low a level, too little gold, today's count used up or a missing
     * mini-app authorisation.
     */
    fun goldWithdraw(call: Call): Any? = call.withUser { user ->
        val tier = goldTiers.firstOrNull { it.id == call.int("cashId") } ?: return@withUser fail(0, "提现档位不存在")
        val cost = (tier.amount * GOLD_PER_YUAN).roundToInt()
        synchronized(user) {
            when {
                miniAppAuthRequired && user !in miniAppAuthorised -> fail(0, "请先完成微信授权")
                user.level < tier.level -> fail(0, "等级达到${tier.level}级才可提现")
                user.gold < cost -> fail(0, "元宝不足")
                usedToday(user, 1, tier.id) >= tier.perDay -> fail(0, "今日该档位提现次数已用完")
                else -> {
                    user.gold = user.gold - cost + tier.backGold
                    val amount = if (superTasks.remove(user)) tier.amount * 2 else tier.amount
                    recordsOf(user).add(Withdrawal(1, tier.id, amount, State.now(), State.today()))
                    accountOf(user).add(AccountRecord("元宝提现${amount}元", -cost, State.now()))
                    accountOf(user).add(AccountRecord("提现返元宝", tier.backGold, State.now()))
                    ok(mapOf("getGold" to tier.backGold, "gold" to user.gold, "balance" to user.balance))
                }
            }
        }
    }

    /** videoNew/redWithdraw {amount} → {gold, balance}: once a day per tier, within the balance. */
    fun redWithdraw(call: Call): Any? = call.withUser { user ->
        val money = call.str("amount")?.toDoubleOrNull()
        val index = redTiers.indexOfFirst { it.toDouble() == money }
        if (money == null || index < 0) return@withUser fail(0, "提现档位不存在")
        synchronized(user) {
            when {
                miniAppAuthRequired && user !in miniAppAuthorised -> fail(0, "请先完成微信授权")
                user.balance < money -> fail(0, "余额不足")
                usedToday(user, 0, index + 1) > 0 -> fail(0, "今日已提现")
                else -> {
                    user.balance = ((user.balance - money) * 100).roundToInt() / 100f
                    recordsOf(user).add(Withdrawal(0, index + 1, money, State.now(), State.today()))
                    ok(mapOf("gold" to user.gold, "balance" to user.balance))
                }
            }
        }
    }

    /** videoNew/getWithdrawRecord {type 0 red / 1 gold} → {list [{amount, createTime, status}]}, newest first. */
    fun withdrawRecords(call: Call): Any? = call.withUser { user ->
        val type = call.int("type") ?: 0
        ok(mapOf("list" to recordsOf(user).filter { it.type == type }.reversed()
            .map { mapOf("amount" to it.amount, "createTime" to it.createTime, "status" to "审核中") }))
    }

    /** videoNew/getAccountRecord → {list [{title, gold, createTime}]}, newest first. */
    fun accountRecords(call: Call): Any? = call.withUser { user ->
        ok(mapOf("list" to accountOf(user).reversed().map { mapOf("title" to it.title, "gold" to it.gold, "createTime" to it.createTime) }))
    }

    /** videoNew/getUserAccount → {gold, balance, integral, level}. */
    fun userAccount(call: Call): Any? = call.withUser { user ->
        ok(mapOf("gold" to user.gold, "gold1" to user.gold1, "gold2" to user.gold2, "gold3" to user.gold3, "gold4" to user.gold4,
            "balance" to user.balance, "integral" to user.integral, "wheelCount" to user.wheelCount, "videoCount" to user.videoCount, "level" to user.level))
    }
}
