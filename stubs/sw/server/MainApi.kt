// Stand-in for the app's backend: the main shell's calls (task config, ad config, traffic group, today's ads,
// invite code, payout notice, tried apps).
package sw.server

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object MainApi {
    class DownApp(val appName: String, val packageName: String, var rewarded: Boolean = false)

    /** Gold for each app the user downloaded from an ad and tried. */
    const val PLAYTEST_GOLD = 300
    @JvmStatic val downApps = ConcurrentHashMap<User, MutableList<DownApp>>()
    /** How many of the user's withdrawals the payout notice has told of. */
    private val noticed = ConcurrentHashMap<User, Int>()

    fun reset() { downApps.clear(); noticed.clear() }

    /** videoNew/getTaskConfig → {insertTime}: a minute between interstitials, two once the user has seen 20 ads today. */
    fun taskConfig(call: Call): Any? = call.withUser { ok(mapOf("insertTime" to if (State.dayCount(it.id, "ads") >= 20) 120 else 60)) }

    /** config/getAdConfig {appId} → the networks the app may use, encrypted: all of them for a known app. */
    fun adConfig(call: Call): Any = encrypted(if (call.str("appId").isNullOrEmpty()) fail(0, "appId为空") else
        ok(mapOf("data" to listOf("useGdt", "useGm", "useKs", "useSigmob", "useBd", "useCsj").associateWith { true })))

    /** videoNew/getWaterfallFlowGroup {deviceId} / getWaterflow (token): group "a" for new users, "b" after 10 ads today. */
    fun waterflow(call: Call): Any? {
        val user = call.userOrNull()
        if (user == null && call.str("deviceId").isNullOrEmpty()) return fail(0, "参数错误")
        return ok(mapOf("waterflow" to if (user != null && State.dayCount(user.id, "ads") >= 10) "b" else "a"))
    }

    /** videoNew/getTodayAdCount → {count}: rewarded ads credited (videoNew/addCash) today. */
    fun todayAdCount(call: Call): Any? = call.withUser { ok(mapOf("count" to State.dayCount(it.id, "ads"))) }

    /** videoNew/getShareCodeInfo {shareCode}: the inviter (the code is a user id); binds the user to them once. */
    fun shareCodeInfo(call: Call): Any? = call.withUser { user ->
        val inviter = call.long("shareCode")?.let { State.users[it] }
        when {
            inviter == null -> fail(0, "邀请码不存在")
            inviter === user -> fail(0, "不能填写自己的邀请码")
            user.invited -> fail(0, "已填写过邀请码")
            else -> { user.invited = true; ok(mapOf("userId" to inviter.id, "name" to inviter.name, "imgUrl" to inviter.imgUrl)) }
        }
    }

    /** videoNew/getUnReadData: 1 once for each withdrawal made since the last notice, else 0. */
    fun unReadData(call: Call): Any? = call.withUser { user ->
        val made = CashApi.withdrawals[user]?.size ?: 0
        if (made > (noticed.put(user, made) ?: 0)) okNoBody("您的提现已到账") else fail(0, "暂无到账")
    }

    /** videoNew/addUserDownApp {appName, packageName, showId}: an app downloaded from an ad. */
    fun addUserDownApp(call: Call): Any? = call.withUser { user ->
        val name = call.str("appName"); val pkg = call.str("packageName")
        if (name.isNullOrEmpty() || pkg.isNullOrEmpty()) return@withUser fail(0, "参数错误")
        downApps.getOrPut(user) { Collections.synchronizedList(ArrayList()) }.add(DownApp(name, pkg))
        okNoBody()
    }

    /** videoNew/getPlaytestList → {getGold, gold}: PLAYTEST_GOLD for each app downloaded since the last poll, added to the gold. */
    fun playtestList(call: Call): Any? = call.withUser { user ->
        val fresh = downApps[user]?.filter { !it.rewarded }.orEmpty()
        if (fresh.isEmpty()) return@withUser fail(0, "暂无试玩奖励")
        fresh.forEach { it.rewarded = true }
        val getGold = fresh.size * PLAYTEST_GOLD
        synchronized(user) { user.gold += getGold }
        ok(mapOf("getGold" to getGold, "gold" to user.gold))
    }
}
