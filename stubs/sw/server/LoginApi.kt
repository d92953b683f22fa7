// Stand-in for the app's backend: the logins of the app server (videoNew/loginNew2) and the chat server (chat/loginByPoint, chat/loginChat).
package sw.server

object LoginApi {
    private val deviceKeys = listOf("imei", "oaid", "androidId", "ua", "mac", "brand", "model", "version", "appVersion")

    /** App server login: RSA body {appId, uid, unionId, name, imgUrl, type 1|3, channel, childChannel, device...}. */
    fun loginNew2(call: Call): Any {
        val uid = call.str("uid")?.takeIf { it.isNotBlank() } ?: return fail(0, "登录失败：缺少uid")
        val type = call.int("type") ?: 3
        deletedNotice(uid)?.let { return it }
        val user = State.login(uid, type)
        update(user, call)
        call.str("unionId")?.takeIf { it.isNotBlank() }?.let { user.unionId = it }
        return ok(userInfo(user), "登录成功")
    }

    /**
     * Chat server login: AES body {appId, wxId, name, imgUrl, type 1..5, visitorId, channel, device...}.
     * Type 5 signs a phone in with a code issued by [State.issuePhoneCode] (phone in `phone` or `wxId`)
     * or a phoneToken issued at an earlier phone login.
     */
    fun loginByPoint(call: Call): Any {
        val type = call.int("type") ?: 3
        val uid: String
        if (type == 5) {
            val code = call.str("code")
            val phoneToken = call.str("phoneToken")
            if (!code.isNullOrBlank()) {
                val phone = call.str("phone")?.takeIf { it.isNotBlank() } ?: call.str("wxId") ?: ""
                if (phone.isBlank() || !State.takePhoneCode(phone, code)) return fail(0, "验证码错误或已过期")
                uid = phone
            } else if (!phoneToken.isNullOrBlank()) {
                uid = State.phoneOfToken(phoneToken) ?: return fail(0, "登录已失效，请重新登录")
            } else {
                return fail(0, "请输入验证码")
            }
        } else {
            uid = call.str("wxId")?.takeIf { it.isNotBlank() } ?: return fail(0, "登录失败：缺少wxId")
        }
        deletedNotice(uid)?.let { return it }
        val user = State.login(uid, type)
        update(user, call)
        if (type == 5) {
            user.phone = uid
            if (user.phoneToken.isEmpty()) user.phoneToken = State.issuePhoneToken(uid)
            if (user.name.isEmpty()) user.name = "用户" + uid.takeLast(4)
        }
        return ok(loginBean(user), "登录成功")
    }

    /** Chat server's second login: token header, AES body {appId, channel, childChannel, imei, oaid, androidId, ua}. */
    fun loginChat(call: Call): Any? = call.withUser { user ->
        update(user, call)
        okNoBody("登录成功")
    }

    /** A deleted account's uid answers -2 once (the app then drops its stored user); the next login starts anew. */
    private fun deletedNotice(uid: String): Res? =
        if (State.deletedUids.remove(uid)) fail(-2, "账号已注销，请重新登录") else null

    /** Profile, app and device fields of the request. Third-party profiles (types 1, 2) follow the latest login. */
    private fun update(user: User, call: Call) {
        call.str("appId")?.takeIf { it.isNotBlank() }?.let { user.appId = it }
        call.str("channel")?.takeIf { it.isNotBlank() }?.let { user.channel = it }
        call.str("childChannel")?.let { user.childChannel = it }
        val profile = user.type == 1 || user.type == 2
        call.str("name")?.takeIf { it.isNotBlank() && (profile || user.name.isEmpty()) }?.let { user.name = it }
        call.str("imgUrl")?.takeIf { it.isNotBlank() && (profile || user.imgUrl.isEmpty()) }?.let { user.imgUrl = it }
        for (k in deviceKeys) call.str(k)?.takeIf { it.isNotBlank() }?.let { user.device[k] = it }
    }

    private fun bind(user: User) = user.bind || State.moneyMode

    /** com.sw.basiclib.cache.user.UserInfoEntity. */
    fun userInfo(u: User): Map<String, Any?> = linkedMapOf(
        "userId" to u.id, "token" to u.token, "uid" to u.uid, "wxId" to u.uid, "unionId" to u.unionId,
        "name" to u.name, "imgUrl" to u.imgUrl, "appId" to u.appId, "type" to u.type, "bind" to bind(u),
        "gold" to u.gold, "gold1" to u.gold1, "gold2" to u.gold2, "gold3" to u.gold3, "gold4" to u.gold4,
        "balance" to u.balance, "integral" to u.integral, "level" to u.level,
        "videoCount" to u.videoCount, "wheelCount" to u.wheelCount,
        "adCount" to State.dayCount(u.id, "ad"), "todayCount" to State.dayCount(u.id, "video"),
        "invited" to u.invited, "regTime" to u.regTime, "dayLimitTypes" to u.dayLimitTypes.toList(),
        "userType" to u.userType, "openGdt" to true, "waterflow" to "", "networkFirmIdList" to emptyList<String>(),
        "wordCount" to u.wordCount, "status" to u.status, "outDate" to u.outDate, "countLimit" to u.countLimit,
    )

    /** com.zaltenia.chatgpt.bean.LoginBean. */
    fun loginBean(u: User): Map<String, Any?> = linkedMapOf(
        "userId" to u.id, "token" to u.token, "wxId" to u.uid, "name" to u.name, "imgUrl" to u.imgUrl,
        "appId" to u.appId, "type" to u.type, "userType" to u.userType, "status" to u.status, "outDate" to u.outDate,
        "wordCount" to u.wordCount, "userPoint" to u.userPoint, "countLimit" to u.countLimit,
        "aiLimit" to u.aiLimit, "assistLimit" to u.assistLimit, "drawLimit" to u.drawLimit,
        "toolLimit" to u.toolLimit, "callLimit" to u.callLimit,
        "silence" to u.silence, "violationCount" to u.violationCount,
        "violationStartTime" to u.violationStartTime, "violationEndTime" to u.violationEndTime,
        "phoneToken" to u.phoneToken,
    )
}
