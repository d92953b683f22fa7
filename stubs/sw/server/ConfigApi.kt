// Stand-in for the app's backend: start-up configuration (open-screen ad, video config, AI voices, app-store relation).
package sw.server

object ConfigApi {
    /** Channels that are app stores (com.sw.basiclib.utils.AppStoreHelper): no open-screen ad there. */
    private val stores = setOf("huawei", "xiaomi", "oppo", "vivo", "qq")

    /** The AI voices: id, name shown, iFlytek voice, speed, volume, pitch (0..10; the app multiplies by 10). */
    private val voices = listOf(
        Voice(1, "温柔女声", "xiaoyan", 5, 5, 5),
        Voice(2, "沉稳男声", "aisjiuxu", 5, 6, 4),
        Voice(3, "知性女声", "aisxping", 6, 5, 5),
        Voice(4, "可爱童声", "aisbabyxu", 5, 5, 7),
    )

    class Voice(val id: Int, val style: String, val voiceName: String, val speed: Int, val volume: Int, val treble: Int)

    /** config/showNewAd3 {appId, channel, ...} → DataResult<OpenAdBean>. */
    fun showNewAd3(call: Call): Any {
        val channel = call.str("channel")?.trim()?.lowercase() ?: ""
        val open = channel !in stores
        return dataOk(linkedMapOf(
            "open" to open, "openTopOn" to open, "insertion_time" to 0,
            "shareList" to emptyList<String>(), "adList" to emptyList<Any>(), "cacheTime" to 120,
            "riskInterval" to 50, "riskTypes" to emptyList<Int>(), "riskScore" to 900,
            "videoUploadAdCount" to 1, "videoPeriodCount" to 20, "screenshotDelay" to 3000L,
            "locationCount" to 5, "appListCount" to 6,
        ))
    }

    /** videoNew/getVideoConfig → CryptoBean of com.zaltenia.module.splash.bean.VideoConfigBean. */
    fun videoConfig(call: Call): Any = encrypted(linkedMapOf(
        "firstGold" to 12000, "firstAmount" to 100, "superRetry" to 1, "withdrawCount" to 6,
        "withdrawShowReward" to 1, "godSubsidyInterval" to 180, "limitAqyCpm" to 8000.0,
        "aqyTime1" to 10, "aqyTime2" to 2, "switchAqyPosId" to false, "superCheck" to true,
        "removeFilterNetworkCache" to true, "redGroupInterval" to 120,
        "pippyLevel" to listOf(30000, 35000, 40000, 45000, 50000), "clickRate" to List(9) { 0 },
    ))

    /** chat/getAiSound (no body) → BodyResult<SoundBean>. */
    fun aiSound(call: Call): Any = ok(mapOf("list" to voices))

    /**
     * app/checkRelationNew, plain JSON {imei, oaid, mac, androidId, ua, appId, channel, appVersion} →
     * Result<AppStoreTfBean>: 1 with the channel for a device [State.relate]d before, else 0.
     */
    fun checkRelation(call: Call): Any {
        val relation = State.relation(call.str("androidId"), call.str("oaid"), call.str("imei"))
            ?: return fail(0, "未关联")
        return ok(mapOf("channel" to relation.channel, "childChannel" to relation.childChannel))
    }

    /** app/getWechatPaymentConfig → CommonResult<WechatPaymentConfigBean>: whether withdrawals need the WeChat mini-app authorisation, and whether this user gave it. */
    fun wechatPaymentConfig(call: Call): Any? = call.withUser {
        ok(mapOf("openMiniAppAuth" to CashApi.miniAppAuthRequired, "miniAppAuth" to (it in CashApi.miniAppAuthorised)))
    }

    /** videoNew/getGodSubsidyTask → CommonResult<List<Task>>: the apps the ads promote (the ad stand-in's a_2.APPS) that the user has not claimed. */
    fun godSubsidyTasks(call: Call): Any? = call.withUser { user ->
        ok(com.anythink.core.common.a_2.APPS.filter { it[1] !in godSubsidyClaims[user].orEmpty() }
            .map { mapOf("appName" to it[0], "pkg" to it[1], "corporationName" to it[2]) })
    }

    /** videoNew/addGodSubsidyTask {appName, pkg, ...}: a subsidised install claimed, kept per user. */
    @JvmStatic val godSubsidyClaims = java.util.concurrent.ConcurrentHashMap<User, MutableList<String>>()
    fun addGodSubsidyTask(call: Call): Any? = call.withUser { user ->
        val app = call.str("pkg")?.ifEmpty { null } ?: call.str("appName")?.ifEmpty { null } ?: return@withUser fail(0, "参数错误")
        godSubsidyClaims.getOrPut(user) { java.util.Collections.synchronizedList(ArrayList()) }.add(app)
        okNoBody()
    }
}
