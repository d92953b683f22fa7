// Stand-in for the app's backend: its in-memory state (users, tokens, phone codes, related devices, daily counters).
package sw.server

import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** One account, known by (uid, type): WeChat openid, device id or phone number with its login type. */
class User(val id: Long, val uid: String, val type: Int) {
    @Volatile var token: String = ""
    var unionId = ""
    var name = ""
    var imgUrl = ""
    var appId = ""
    var channel = ""
    var childChannel = ""
    var phone = ""
    var phoneToken = ""
    val regTime: String = State.now()
    /** Device fields last sent (imei, oaid, androidId, ua, brand, model, ...). */
    val device = ConcurrentHashMap<String, String>()

    // limits (remaining uses) and counters
    var countLimit = 10
    var aiLimit = 10
    var assistLimit = 10
    var drawLimit = 5
    var toolLimit = 10
    var callLimit = 3
    var wordCount = 0
    var userPoint = 0

    // earning side
    var gold = 0
    var gold1 = 0
    var gold2 = 0
    var gold3 = 0
    var gold4 = 0
    var balance = 0f
    var integral = 0
    var videoCount = 0
    var wheelCount = 0
    var level = 0
    var invited = false

    /** Member status (1 none, 2 timed member, 3 permanent, as the app reads it) and its end date. */
    var status = 1
    var outDate = ""
    /** Money mode of this account (the login answer's bind is this or [State.moneyMode]). */
    var bind = false
    var userType = 1
    val dayLimitTypes: MutableList<Int> = ArrayList()

    // violations
    var violationCount = 0
    var violationStartTime = ""
    var violationEndTime = ""
    var silence = false
}

/** A device the backend tied to an ad channel (app/checkRelationNew). */
data class Relation(val channel: String, val childChannel: String)

object State {
    private val lock = Any()
    private val random = SecureRandom()
    private val nextId = AtomicLong(10001)

    /** Money mode for every login answer (bind true); off by default. */
    @Volatile @JvmStatic var moneyMode = false

    @JvmStatic val users = ConcurrentHashMap<Long, User>()
    private val byUid = ConcurrentHashMap<String, Long>()
    private val byToken = ConcurrentHashMap<String, Long>()
    /** Deleted accounts' uids: their next login answers -2 once, then starts a new account. */
    @JvmStatic val deletedUids: MutableSet<String> = ConcurrentHashMap.newKeySet()
    private val relations = ConcurrentHashMap<String, Relation>()
    private val phoneCodes = ConcurrentHashMap<String, String>()
    private val phoneTokens = ConcurrentHashMap<String, String>()
    private val dayCounts = ConcurrentHashMap<String, Int>()

    @JvmStatic
    fun reset() = synchronized(lock) {
        moneyMode = false
        nextId.set(10001)
        users.clear(); byUid.clear(); byToken.clear(); deletedUids.clear()
        relations.clear(); phoneCodes.clear(); phoneTokens.clear(); dayCounts.clear()
    }

    private fun key(uid: String, type: Int) = "$type:$uid"

    /** The account of (uid, type), made on first login, with a new token (the old one stops working). */
    @JvmStatic
    fun login(uid: String, type: Int): User = synchronized(lock) {
        val user = byUid[key(uid, type)]?.let { users[it] } ?: User(nextId.getAndIncrement(), uid, type).also {
            users[it.id] = it
            byUid[key(uid, type)] = it.id
        }
        if (user.token.isNotEmpty()) byToken.remove(user.token)
        user.token = UUID.randomUUID().toString()
        byToken[user.token] = user.id
        user
    }

    @JvmStatic
    fun find(uid: String, type: Int): User? = byUid[key(uid, type)]?.let { users[it] }

    @JvmStatic
    fun userByToken(token: String?): User? = token?.let { byToken[it] }?.let { users[it] }

    /** Makes the user's token unknown, so its next call answers token失效. */
    @JvmStatic
    fun expireToken(user: User) = synchronized(lock) {
        byToken.remove(user.token)
        user.token = ""
    }

    /** Removes the account; its uid goes to [deletedUids]. */
    @JvmStatic
    fun deleteUser(user: User) = synchronized(lock) {
        users.remove(user.id)
        byUid.remove(key(user.uid, user.type))
        byToken.remove(user.token)
        if (user.phoneToken.isNotEmpty()) phoneTokens.remove(user.phoneToken)
        deletedUids.add(user.uid)
    }

    /** A new 6-digit sign-in code for [phone] (replaces an earlier one); used once by a type 5 login. */
    @JvmStatic
    fun issuePhoneCode(phone: String): String =
        String.format("%06d", random.nextInt(1_000_000)).also { phoneCodes[phone] = it }

    /** True when [code] is the one issued for [phone]; the code is then used up. */
    @JvmStatic
    fun takePhoneCode(phone: String, code: String): Boolean = phoneCodes.remove(phone, code)

    /** A token that signs [phone] in again (type 5 with phoneType "token"). */
    @JvmStatic
    fun issuePhoneToken(phone: String): String =
        UUID.randomUUID().toString().replace("-", "").also { phoneTokens[it] = phone }

    @JvmStatic
    fun phoneOfToken(phoneToken: String): String? = phoneTokens[phoneToken]

    /** Ties a device (androidId, oaid or imei) to an ad channel, as app/checkRelationNew reports it. */
    @JvmStatic
    @JvmOverloads
    fun relate(deviceId: String, channel: String = "bytedance", childChannel: String = "") {
        relations[deviceId] = Relation(channel, childChannel)
    }

    /** The relation of the first of [deviceIds] that has one. */
    @JvmStatic
    fun relation(vararg deviceIds: String?): Relation? =
        deviceIds.filterNotNull().filter { it.isNotEmpty() }.firstNotNullOfOrNull { relations[it] }

    @JvmStatic
    fun today(): String = SimpleDateFormat("yyyy-MM-dd").format(Date())

    @JvmStatic
    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    /** Today's count of [what] for the user. */
    @JvmStatic
    fun dayCount(userId: Long, what: String): Int = dayCounts["$userId|${today()}|$what"] ?: 0

    /** Adds [n] to today's count of [what] and returns the new count. */
    @JvmStatic
    @JvmOverloads
    fun addDayCount(userId: Long, what: String, n: Int = 1): Int =
        dayCounts.merge("$userId|${today()}|$what", n, Int::plus)!!
}
