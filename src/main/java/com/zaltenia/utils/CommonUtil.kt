/*
 * Gathers device, account, environment and ad-reward details into caller-supplied maps, and offers
 * small helpers for ids, random numbers, comma lists and version strings. Each map builder writes
 * string keys into the map it is given and returns nothing, so a caller can layer several builders
 * onto one request map. Most builders wrap their work in try/catch: a failing lookup stops the
 * rest of that block, but entries already written stay in the map. getDeviceCode reads the WebView
 * user agent through getUserAgent, and getSwRiskMap pulls its app and accessibility lists from
 * DeviceUtils.
 */
package com.zaltenia.utils

import android.content.Context
import android.text.TextUtils
import android.webkit.WebView
import com.anythink.core.api.ATSDKUtils
import com.zaltenia.advertisement.AdManage
import com.zaltenia.base.MyApplication
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.EmulatorUtil
import com.sw.basiclib.utils.JsonUtil
import com.sw.basiclib.utils.MD5
import com.sw.basiclib.utils.ThreadHelper
import com.sw.basiclib.utils.UuidHelper
import com.sw.basiclib.utils.oaid.OaidHelper
import com.sw.log.KLog
import com.sw.toast.ToastUtil
import java.util.Random
import java.util.StringTokenizer
import java.util.UUID

object CommonUtil {
    @JvmStatic
    fun <T> isEmpty(list: List<T>?): Boolean {
        return list == null || list.isEmpty()
    }

    /**
     * Lookup table for genUid: a value taken modulo 36 picks one of these 36 characters.
     */
    private var chars = arrayOf(
        "0",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "a",
        "b",
        "c",
        "d",
        "e",
        "f",
        "g",
        "h",
        "i",
        "j",
        "k",
        "l",
        "m",
        "n",
        "o",
        "p",
        "q",
        "r",
        "s",
        "t",
        "u",
        "v",
        "w",
        "x",
        "y",
        "z"
    )

    /**
     * Builds an 8-character id from a random UUID with dashes removed: each of the first eight
     * 4-hex-digit groups (0..65535) is taken modulo 36 to pick a character, so "00ff" = 255, 255 %
     * 36 = 3, gives "3".
     */
    @JvmStatic
    fun genUid(): String {
        val shortBuffer = StringBuilder()
        var uuid = UUID.randomUUID().toString()
        uuid = uuid.replace("-", "")
        for (i in 0..7) {
            val startPos = i * 4
            val endPos = i * 4 + 4
            val hexStr = uuid.substring(startPos, endPos)
            val offset = hexStr.toInt(16)
            shortBuffer.append(chars[offset % 36])
        }
        return shortBuffer.toString()
    }

    /** Id for a new local item: the current time in ms. */
    @JvmStatic
    fun getCurrentTimestampId(): Long = System.currentTimeMillis()

    /**
     * Splits on commas; StringTokenizer skips empty pieces, so "a,,b" gives [a, b] and "" gives an
     * empty list.
     */
    @JvmStatic
    fun strToList(str: String): ArrayList<String> {
        val strings = ArrayList<String>()
        val tokenizer = StringTokenizer(str, ",")
        val tokenCount = tokenizer.countTokens()
        for (i in 0 until tokenCount) {
            strings.add(tokenizer.nextToken())
        }
        return strings
    }

    /**
     * Adds only values that are non-empty; the IMEI is stored as its MD5 hash, never raw.
     */
    fun getDeviceCode(context: Context, map: HashMap<String, in Any>) {
        try {
            UuidHelper.getIMIEStatus(context).let {
                if (!TextUtils.isEmpty(it)) {
                    map.put("imei", MD5.getMd5(it))
                }
            }
            OaidHelper.getOaid().let { oaid ->
                if (!TextUtils.isEmpty(oaid)) {
                    map.put("oaid", oaid)
                }
            }
            UuidHelper.getAndroidId(context).let {
                if (!TextUtils.isEmpty(it)) {
                    map.put("androidId", it)
                }
            }
            getUserAgent(context).let {
                if (!TextUtils.isEmpty(it)) {
                    map.put("ua", it)
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Values are read in order, so if one throws (for example the `!!` on a null name), the keys
     * after it are missing while earlier ones remain.
     */
    @JvmStatic
    fun getRiskControlCode(map: HashMap<String, Any>) {
        try {
            map.put("account_id", SpUser.getUserInfo().userId)
            map.put("app_version", AppInfoUtils.getVersionCode(MyApplication.getAppContext()))
            map.put("device_type", UuidHelper.getDeviceModel())
            map.put("device_brand", UuidHelper.getDeviceBrand())
            map.put("os_version", UuidHelper.getSystemVersion())
            map.put("channel", ChannelHelper.getChannel())
            map.put("nick_name", SpUser.getUserInfo().name!!)
            map.put("register_time", SpUser.getUserInfo().regTime)
            // The login type is always written as the fixed value "wechat".
            map.put("login_type", "wechat")
        } catch (e: Exception) {
            KLog.e("duck==getRiskControlCode" + e.message)
        }
    }

    /**
     * Same device fields as getRiskControlCode, without the account id, nick name and register
     * time.
     */
    fun getRiskControlLoginCode(map: HashMap<String, Any>) {
        try {
            map.put("app_version", AppInfoUtils.getVersionCode(MyApplication.getAppContext()))
            map.put("device_type", UuidHelper.getDeviceModel())
            map.put("device_brand", UuidHelper.getDeviceBrand())
            map.put("os_version", UuidHelper.getSystemVersion())
            map.put("channel", ChannelHelper.getChannel())
            map.put("login_type", "wechat")
        } catch (e: Exception) {
            KLog.e("duck==getRiskControlLoginCode" + e.message)
        }
    }

    /**
     * Boolean checks are stored as "1" or "0"; a failed app-list read leaves out "list", a failed
     * phone read stores "", and a failed SIM read stores "2".
     */
    fun getSwRiskMap(map: HashMap<String, Any>) {
        try {
            try {
                DeviceUtils.getInstalledApplicationInfo(MyApplication.getInstance().applicationContext)
                    .let {
                        map.put("list", JsonUtil.toJson(it))
                    }
            } catch (e: Exception) {
            }

            map.put(
                "openUsb",
                if (EmulatorUtil.enableAdb(MyApplication.getInstance().applicationContext)) "1" else "0"
            )
            map.put(
                "canCallTel",
                if (EmulatorUtil.canCallTel(MyApplication.getInstance().applicationContext)) "1" else "0"
            )
            map.put(
                "emulator",
                if (EmulatorUtil.isEmulator(MyApplication.getInstance().applicationContext)) "1" else "0"
            )
            map.put(
                "wifi_proxy",
                if (InternetProxyHelper.isWifiProxy()) "1" else "0"
            )
            map.put(
                "operator",
                UuidHelper.getSimOperatorName(MyApplication.getInstance().applicationContext)
            )
            map.put("model", UuidHelper.getDeviceModel())
            map.put("brand", UuidHelper.getDeviceBrand())
            var phone = ""
            try {
                phone = UuidHelper.getPhoneNum(MyApplication.getInstance().applicationContext)
            } catch (e: Exception) {
            }
            map.put("phone", phone)
            var openSIM = "2"
            try {
                openSIM = UuidHelper.getSimStatus(MyApplication.getInstance().applicationContext)
            } catch (e: Exception) {
            }
            map.put("openSIM", openSIM)

            KLog.e("duck==" + map)
        } catch (e: Exception) {
            KLog.e("duck==getSwRiskMap==" + e.message)
        }
        // Runs outside the try/catch, so an exception while reading accessibility services reaches
        // the caller.
        kotlin.run {
            var sb = JsonUtil.toJson(
                DeviceUtils.getAccessibilityList(
                    MyApplication.getInstance().applicationContext
                )
            )
            map.put("accessibility", sb)
        }

        KLog.e("getSwRiskMap==${map}")
    }

    /**
     * Copies ad-reward identifiers from the bean into the map, plus the current max eCPM from
     * AdManage and the USD-to-RMB rate from ATSDKUtils.
     */
    fun getAdInfoMap(map: HashMap<String, Any>, swRewardBean: SwRewardBean) {
        map.put("adnTransId", swRewardBean.adnTransId)
        // Takes showId2, so "tkTransId" and "showId2" hold the same value.
        map.put("tkTransId", swRewardBean.showId2)
        map.put("showId", swRewardBean.showId)
        map.put("showId2", swRewardBean.showId2)
        map.put("csjTransId", swRewardBean.csjTransId)
        map.put("csjPosId", swRewardBean.csjPosId)
        map.put("adn", swRewardBean.adn)
        map.put("toponPosId", swRewardBean.toponPosId)
        map.put("adPosId", swRewardBean.adPosId)
        //截取app名字前60个字符
        var appName = swRewardBean.appName

        // Keeps the first 60 characters; a 75-character name is stored as characters 0..59.
        if (!TextUtils.isEmpty(appName) && appName.length > 60) {
            appName = appName.substring(0, 60)
        }
        map.put("appName", appName)
        map.put("packageName", swRewardBean.packageName)
        map.put("corporationName", swRewardBean.corporationName)
        map.put("ktv", AdManage.getInstance()!!.maxEcpm)

        map.put("rate", ATSDKUtils.getUsdChangeToRmbRate())
        map.put("encEcpmInfo", swRewardBean.encEcpmInfo)
        map.put("secretId", swRewardBean.secretId)
        KLog.e("yiyi==${map}")
    }

    fun getRandomBetween10And60(): Int {
        val random = Random()
        val min = 10
        val max = 60
        // nextInt(50) gives 0..49, so the result is 10..59.
        return random.nextInt(max - min) + min
    }

    fun getRandomBetween1_10(): Int {
        val random = Random()
        val min = 1
        val max = 10
        // nextInt(10) + 1 gives 1..10 inclusive.
        return random.nextInt(max - min + 1) + min
    }

    fun getRandomBetween1_3(): Int {
        val random = Random()
        val min = 1
        val max = 3
        // nextInt(3) + 1 gives 1..3 inclusive.
        return random.nextInt(max - min + 1) + min
    }

    /**
     * Creates a throwaway WebView on the UI thread, reads its user-agent string and destroys it;
     * the lambda writes into ua, which stays "" if WebView creation throws.
     */
    private fun getUserAgent(context: Context): String {
        var ua = ""
        ThreadHelper.runOnUiThread {
            try {
                val webView = WebView(context)
                ua = webView.settings.userAgentString
                webView.destroy()
            } catch (e: Exception) {
            }
        }
        return ua
    }

    /**
     * Pads or trims the version name to exactly four dot-separated parts.
     */
    @JvmStatic
    fun getAppVersion(context: Context): String {
        var versionName = AppInfoUtils.getVersionName(context)

// 如果versionName中只有一个点，那么在后面拼接2个0
        val parts = versionName.split(".")
        if (parts.size == 4) {
            return versionName
        } else
            when (parts.size) {
                3 -> versionName += ".0"
                2 -> versionName += ".0.0"
                1 -> versionName += ".0.0.0"
                0 -> {
                    ToastUtil.showAtCenter("版本号错误")
                    versionName = "0.0.0.0"
                }
                else -> {
                    return parts[0] + "." + parts[1] + "." + parts[2] + "." + parts[3]
                }

            }

        return versionName
    }
}
