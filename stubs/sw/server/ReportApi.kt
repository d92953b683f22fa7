// Stand-in for the app's backend: the ad, attribution and device reports, each kept as it came so a test can read it back.
package sw.server

import java.util.concurrent.CopyOnWriteArrayList

object ReportApi {
    /** One report: its path, the user of its token (null for device reports) and its params. */
    class Report(val path: String, val userId: Long?, val params: Map<String, Any?>)

    @JvmStatic val reports: MutableList<Report> = CopyOnWriteArrayList()

    fun reset() = reports.clear()

    private fun keep(call: Call, user: User?) = reports.add(Report(call.path, user?.id, call.body + call.query))

    /** A report sent with the user's token (ad eCPMs, platform binding, OAID, ...): kept under the user. */
    fun userReport(call: Call): Any? = call.withUser { keep(call, it); okNoBody() }

    /** A device event report (`behaviors_tf/...`): kept under the device; Result2 code 0 is "accepted". */
    fun deviceEvent(call: Call): Any {
        keep(call, call.userOrNull())
        return mapOf("code" to 0, "msg" to "success")
    }

    /**
     * app/checkDeviceNew {the device's risk map: openUsb, emulator, wifi_proxy, canCallTel, ...} → EncryBean
     * {data: AES of {risk, items}}: the checks the device fails (adb on, an emulator, a Wi-Fi proxy, no phone
     * calls), risk 1 when there is one.
     */
    fun checkDevice(call: Call): Any? = call.withUser {
        val items = listOf("openUsb" to "1", "emulator" to "1", "wifi_proxy" to "1", "canCallTel" to "0")
            .filter { (name, failing) -> call.str(name) == failing }.map { it.first }
        mapOf("data" to Codec.aesEncrypt(Codec.gson.toJson(mapOf("risk" to if (items.isEmpty()) 0 else 1, "items" to items))))
    }

    /** config/getIP → the caller's address. */
    fun ip(call: Call): Any = ok(mapOf("ip" to call.remote))

    /**
     * videoNew/openScreenActivation and app/bindBaiduSkinNew → the channel this device was brought by
     * ([State.relate]d), else "未关联"; kept either way.
     */
    fun activation(call: Call): Any {
        keep(call, call.userOrNull())
        val relation = State.relation(call.str("androidId"), call.str("oaid"), call.str("imei"))
            ?: return fail(0, "未关联")
        return ok(mapOf("channel" to relation.channel, "childChannel" to relation.childChannel))
    }

    /** videoNew/getAppCorporation → the MSA certificate for the package: no certificate service here. */
    fun appCorporation(call: Call): Any {
        keep(call, null)
        return fail(0, "no certificate for ${call.str("pkg")}")
    }

    /** app/getClickWhitePkg → the packages whose ads may be clicked: none configured here. */
    fun clickWhitePkg(call: Call): Any = ok(emptyList<String>())
}
