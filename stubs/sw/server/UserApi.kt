// Stand-in for the app's backend: the account's own calls (feedback, version, phone code and Alipay sign-in
// services, invite codes, answer-feedback list, the good-review reward, collections list, account deletion).
package sw.server

import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

/**
 * Per-user state is keyed by the [User] object, as in [VipApi]. The phone-code and Alipay sign-ins are
 * sign-in services: they confirm only a code this machine issued ([sentCodes], [issueAlipayCode]).
 */
object UserApi {
    class Feedback(val phone: String, val content: String, val type: Int, val createTime: String)

    @JvmStatic val feedback = ConcurrentHashMap<User, MutableList<Feedback>>()
    /** The SMS this machine "sent": phone → the last code issued for it. */
    @JvmStatic val sentCodes = ConcurrentHashMap<String, String>()
    /** Alipay auth codes issued here → the Alipay account id they stand for. */
    private val alipayCodes = ConcurrentHashMap<String, String>()
    /** Users who checked their store review (a test may add one whose review is posted), and those already rewarded for it. */
    @JvmStatic val praised: MutableSet<User> = ConcurrentHashMap.newKeySet()
    private val rewarded: MutableSet<User> = ConcurrentHashMap.newKeySet()
    /** The newest release's version code; null: the app's own version is the newest. */
    @Volatile @JvmStatic var latestVersionCode: Int? = null
    private val random = SecureRandom()

    /** chat/addFeedback {phone (7–13 chars), content, type}. */
    fun addFeedback(call: Call): Any? = call.withUser { user ->
        val phone = call.str("phone")?.trim() ?: ""
        val content = call.str("content")?.trim() ?: ""
        when {
            content.isEmpty() -> fail(0, "请输入反馈内容")
            phone.length !in 7..13 -> fail(0, "请输入正确的联系方式")
            else -> {
                feedback.getOrPut(user) { java.util.Collections.synchronizedList(ArrayList()) }
                    .add(Feedback(phone, content, call.int("type") ?: 2, State.now()))
                okNoBody("反馈成功")
            }
        }
    }

    /** chat/getReturnFeedBackAll → the caller's feedback on answers, creations and refused questions; no one replies here. */
    fun feedbackReplies(call: Call): Any? = call.withUser { user ->
        val items = ChatSideApi.feedback[user]?.toList().orEmpty().map {
            val content = when (it.kind) {
                "answer" -> "回答反馈：" + (it.params["sensitiveWord"] ?: "")
                "create" -> "创作反馈：" + (it.params["sensitiveWords"] ?: "")
                else -> "违规申诉：" + (it.params["question"] ?: "")
            }
            mapOf("id" to it.id, "content" to content, "reply" to "")
        }
        ok(mapOf("list" to items))
    }

    /** chat/getVersionInfo {versionCode} → the newest release (the app's own when none is newer). */
    fun versionInfo(call: Call): Any? = call.withUser {
        val code = maxOf(latestVersionCode ?: 0, call.int("versionCode") ?: 0)
        ok(mapOf("versionCode" to code, "versionName" to "1.0.$code", "url" to "", "content" to "版本$code"))
    }

    /** chat/deleteAllChat: this stand-in keeps no chat history (answers are streamed, not stored), so none is left. */
    fun deleteAllChat(call: Call): Any? = call.withUser { okNoBody("清理完成") }

    /** chat/sendCaptcha {phone}: issues a sign-in code for an 11-digit phone number. */
    fun sendCaptcha(call: Call): Any? = call.withUser {
        val phone = call.str("phone")?.trim() ?: ""
        if (!phone.matches(Regex("1\\d{10}"))) fail(0, "请输入正确的手机号")
        else { sentCodes[phone] = State.issuePhoneCode(phone); okNoBody("验证码已发送") }
    }

    /** An Alipay auth code as the Alipay app would hand back after the user agrees; only these are known. */
    @JvmStatic
    fun issueAlipayCode(): String {
        val code = String.format("%016x", random.nextLong())
        alipayCodes[code] = "2088" + String.format("%012d", random.nextInt(Int.MAX_VALUE).toLong())
        return code
    }

    /** chat/getAlipayInfo {code} → the Alipay account behind a code issued here (used once). */
    fun alipayInfo(call: Call): Any? = call.withUser {
        val account = call.str("code")?.let { alipayCodes.remove(it) } ?: return@withUser fail(0, "支付宝授权失败")
        ok(mapOf("userId" to account, "nickName" to "支付宝用户" + account.takeLast(4), "avatar" to ""))
    }

    /** chat/invitedUser {invitedId}: the inviter's user id; once per user, not oneself. */
    fun invitedUser(call: Call): Any? = call.withUser { user ->
        val inviter = call.long("invitedId")?.let { State.users[it] }
        when {
            inviter == null -> fail(0, "邀请码不存在")
            inviter === user -> fail(0, "不能填写自己的邀请码")
            user.invited -> fail(0, "已填写过邀请码")
            else -> { user.invited = true; okNoBody("填写成功") }
        }
    }

    /** chat/getInvitedUserInfo {userId} → that user's name and avatar. */
    fun invitedUserInfo(call: Call): Any? = call.withUser {
        val u = call.long("userId")?.let { State.users[it] } ?: return@withUser fail(0, "用户不存在")
        ok(mapOf("name" to u.name, "imgUrl" to u.imgUrl, "userId" to u.id.toString()))
    }

    /** chat/getChatPraise → the review text to post. */
    fun chatPraise(call: Call): Any? = call.withUser { ok(mapOf("content" to "AI聊天回答又快又准，推荐大家使用！")) }

    /** chat/chatCheckStore: the user says the review is posted. */
    fun checkStore(call: Call): Any? = call.withUser { praised.add(it); okNoBody() }

    /** chat/hasChatPraiseRecord → the record once the review is checked, else fails. */
    fun praiseRecord(call: Call): Any? = call.withUser { user ->
        if (user in praised) ok(mapOf("rewarded" to (user in rewarded))) else fail(0, "暂无好评记录")
    }

    /** chat/addTryCountByPraise {type 1 chat, 2 create, 3 assistant, 4 tool}: the review's 5 more uses, once a user. */
    fun addTryCount(call: Call): Any? = call.withUser { user ->
        if (!rewarded.add(user)) return@withUser fail(0, "已领取过好评奖励")
        when (call.int("type")) {
            1 -> user.countLimit += 5
            2 -> user.aiLimit += 5
            3 -> user.assistLimit += 5
            4 -> user.toolLimit += 5
            else -> { rewarded.remove(user); return@withUser fail(0, "参数错误") }
        }
        okNoBody("领取成功")
    }

    /** chat/migrateToPoint: the remaining chat uses become points, one each. */
    fun migrateToPoint(call: Call): Any? = call.withUser { user ->
        synchronized(user) {
            if (user.countLimit > 0) VipApi.addPoints(user, "次数转积分", user.countLimit)
            user.countLimit = 0
        }
        okNoBody()
    }

    /** chat/logoff: removes the account; the next login makes a new one. */
    fun logoff(call: Call): Any? = call.withUser { State.deleteUser(it); okNoBody("注销成功") }

    private fun collectionsOf(user: User) = synchronized(ChatApi.collections) { ChatApi.collections[user.id]?.toList().orEmpty() }
    private fun idOf(c: Triple<String, String, String>) = c.hashCode() and 0x7fffffff

    /** chat/getMsgCollections {page, pageSize} → the user's collections (saved by chat/addMsgCollection), newest first. */
    fun msgCollections(call: Call): Any? = call.withUser { user ->
        val page = (call.int("page") ?: 1).coerceAtLeast(1)
        val size = (call.int("pageSize") ?: 20).coerceAtLeast(1)
        val items = collectionsOf(user).reversed().drop((page - 1) * size).take(size).map {
            mapOf("id" to idOf(it), "type" to 1, "title" to it.first, "question" to it.second, "answer" to it.third)
        }
        ok(mapOf("list" to items))
    }

    fun deleteAllCollections(call: Call): Any? = call.withUser { user ->
        synchronized(ChatApi.collections) { ChatApi.collections.remove(user.id) }
        okNoBody("删除成功")
    }

    /** chat/deleteMsgCollectionById {id}. */
    fun deleteCollection(call: Call): Any? = call.withUser { user ->
        val id = call.int("id")
        val removed = synchronized(ChatApi.collections) { ChatApi.collections[user.id]?.removeIf { idOf(it) == id } == true }
        if (removed) okNoBody("删除成功") else fail(0, "收藏不存在")
    }
}
