/*
 * Drives the app's ad and channel report helpers under Robolectric and checks what reaches the
 * server that StandIn.start() points the app at, read back from ReportApi.reports. Tests log in
 * through State when a report must carry a user, and may switch the install channel with
 * installChannel. That call rewrites the UMENG_CHANNEL meta-data, clears ChannelHelper's cached
 * channels and re-initialises AppStoreTfHelper; the After hook puts the android channel back.
 * watchRewardVideo and watchInterstitial play an ad and hand back its show or reward bean, and
 * report(path) waits for the first report sent to that path. Tests that expect a report only once
 * sleep and idle before counting, so a late duplicate would still be counted.
 */
package com.sw.basiclib.analysis

import android.app.Activity
import android.provider.Settings
import com.sw.basiclib.advertisement.cache.SpAdShowTimes
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.analysis.active.ActiveTfHelper
import com.sw.basiclib.analysis.appstore.AppStoreTfHelper
import com.sw.basiclib.analysis.appstore.baidu.SpBaiDuTf
import com.sw.basiclib.analysis.appstore.check_relation.CheckRelationHelper
import com.sw.basiclib.analysis.appstore.check_relation.SpCheckRelation
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper
import com.sw.basiclib.analysis.show_report_reward.ShowRewardCpmReportHelper
import com.sw.basiclib.analysis.tt_event.SpTtEventReport
import com.sw.basiclib.analysis.tt_event.TtEventEnum
import com.sw.basiclib.analysis.tt_event.TtEventReportHelper
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.RewardInfoBean
import com.sw.basiclib.entity.SwRewardBean
import com.sw.basiclib.utils.ChannelHelper
import com.sw.basiclib.utils.oaid.OaidHelper
import com.sw.basiclib.utils.oaid.msa.SpMsaCert
import com.google.gson.Gson
import com.sw.basiclib.analysis.csj_active.CryptoOffsiteUtils
import com.zaltenia.advertisement.AdManage
import com.zaltenia.chatgpt.core.risk.RiskService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.zaltenia.utils.CommonUtil
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import sw.app.StandIn
import sw.server.ReportApi
import sw.server.State
import sw.server.User

/** The ad and device reports reach the server stand-in, each kept under its user or device. */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {
    /**
     * A getter rather than a stored value, so each use names the application Robolectric built for
     * the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Runs before every test, so each test has the server whose ReportApi.reports the
        // assertions read.
        StandIn.start()
    }

    /**
     * Restores the android channel after each test. Without it, ChannelHelper's static caches and
     * AppStoreTfHelper's setup from a channel test could carry over to the next test in the same
     * process.
     */
    @After
    fun backToThePlainPackage() = installChannel("android")

    /**
     * Logs in wx_reports with 1 and stores the token through SpUser, so later reports are sent
     * under that user; the returned User lets tests compare its id with a report's userId.
     */
    private fun logIn(): User = State.login("wx_reports", 1).also { SpUser.setToken(it.token) }

    /** Watches a rewarded video to its end; returns the bean of its show. */
    private fun watchRewardVideo(): RewardInfoBean {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var closed = false
        var shown: RewardInfoBean? = null
        // 1005 is the function id the aqy and show-report tests read back as functionId.
        AdManage.getInstance().showRewardVideoAd(activity, 1005, object : RewardVideoAdCallBack {
            override fun onAdShow(rewardInfoBean: RewardInfoBean) {
                shown = rewardInfoBean
            }

            override fun onRewardedAdClosed() {
                closed = true
            }
        })
        // Waits for onRewardedAdClosed. If onAdShow never ran, shown is still null and the !!
        // below throws.
        StandIn.idleUntil { closed }
        return shown!!
    }

    /** The main screen's interstitial (2001); returns the reward paid on its close. */
    private fun watchInterstitial(): SwRewardBean {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var reward: SwRewardBean? = null
        // Only onReward is overridden, so this helper returns as soon as position 2001 pays a
        // reward.
        AdManage.getInstance().showInsertAd(activity, 2001, object : RewardVideoAdCallBack {
            override fun onReward(swRewardBean: SwRewardBean) {
                reward = swRewardBean
            }
        })
        StandIn.idleUntil { reward != null }
        return reward!!
    }

    /** A store package on a device the server tied to a Bytedance channel. */
    private fun bytedanceDevice() {
        // A fixed ANDROID_ID lets State.relate tie this device to channel bytedance and
        // sub-channel tt-7 before the check runs.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "dev-50")
        State.relate("dev-50", "bytedance", "tt-7")
        // xiaomi is the store package the relation check starts from; the channel tests then
        // expect bytedance.
        installChannel("xiaomi")
        var passed: Boolean? = null
        // Captured as a nullable Boolean, so the wait can tell "no answer yet" (null) apart from a
        // false answer.
        CheckRelationHelper.checkRelation(context, "app-1") { passed = it }
        StandIn.idleUntil { passed != null }
        assertTrue(passed!!)
    }

    @Test
    fun rewardVideoEcpmIsReportedUnderTheUser() {
        val user = State.login("wx_reports", 1)
        // The token goes straight to RewardCpmReportHelper instead of SpUser, and the report must
        // still carry the user's id.
        RewardCpmReportHelper.updateToken(user.token)
        watchRewardVideo()
        val report = report("miniapp/app/saveAdCpmNew")
        assertEquals(user.id, report.userId)
        // The reward-video eCPM report carries type 1; the interstitial tests expect 6 on the
        // other-cpm paths.
        assertEquals("1", report.params["type"])
        assertTrue((report.params["cpm"] as String).toDouble() > 0)
        // One reward video is watched in this test, so the show count kept by SpAdShowTimes is 1.
        assertEquals(1, SpAdShowTimes.getRewardVideoShowTime())
    }

    @Test
    fun withoutATokenNothingIsSent() {
        RewardCpmReportHelper.updateToken("")
        watchRewardVideo()
        // Waiting for an absence has no condition to poll, so a fixed sleep plus one idle pass
        // gives a late report time to arrive before the check.
        Thread.sleep(300)
        StandIn.idleUntil { true }
        assertFalse(ReportApi.reports.any { it.path == "miniapp/app/saveAdCpmNew" })
    }

    @Test
    fun interstitialIsPaidOnCloseAndReportedAsAPlainInsert() {
        val user = logIn()
        val reward = watchInterstitial()
        val other = report("miniapp/app/saveAdOtherCpmNew")
        assertEquals(user.id, other.userId)
        assertEquals("6", other.params["type"])
        // The report carries cpm as a string, so it is parsed and compared with the reward's cpm
        // within 0.001.
        assertEquals(reward.cpm.toDouble(), (other.params["cpm"] as String).toDouble(), 0.001)
        // saveAdCpmOnly carries the same interstitial's showId, which ties the two reports
        // together.
        assertEquals(reward.showId, report("miniapp/app/saveAdCpmOnly").params["showId"])
    }

    @Test
    fun activationSendsTheDeviceAddressAndKeepsTheBinding() {
        // No login happens here; the activation report rests on the app id and the device alone.
        ActiveTfHelper.init("app-1")
        ActiveTfHelper.bind(context)
        val report = report("miniapp/videoNew/openScreenActivation")
        assertEquals("127.0.0.1", report.params["ip"])
        assertEquals("app-1", report.params["appId"])
    }

    @Test
    fun aqyPackageActivatesTheDeviceAndReportsItsRewards() {
        val user = logIn()
        // The channel is installed before bind, so AppStoreTfHelper sees aqy.
        installChannel("aqy")
        AppStoreTfHelper.bind(context)
        watchRewardVideo()
        // Two activations are expected on aqy, so the wait counts them instead of taking the first
        // one.
        StandIn.idleUntil { ReportApi.reports.count { it.path == "miniapp/videoNew/openScreenActivation" } == 2 }
        assertTrue(ReportApi.reports.filter { it.path == "miniapp/videoNew/openScreenActivation" }.all { it.params["channel"] == "aqy" })
        val cpm = report("miniapp/app/saveAdCpmAqyNew")
        assertEquals(user.id, cpm.userId)
        assertEquals(1005, (cpm.params["functionId"] as Number).toInt())
    }

    @Test
    fun baiduPackageBindsReportsItsInsertsAndTheNextDayOnce() {
        val user = logIn()
        installChannel("baidu_tf")
        AppStoreTfHelper.bind(context)
        // The first call comes before any retention flag is stored, so it sends baiduRetention.
        AppStoreTfHelper.reportRetainedNextDay(context)
        watchInterstitial()
        assertEquals("baidu_tf", report("miniapp/app/bindBaiduSkinNew").params["oldChannel"])
        assertEquals("6", report("miniapp/app/saveAdOtherCpmBaiduNew").params["type"])
        assertEquals(user.id, report("miniapp/app/baiduRetention").userId)
        // The second call comes only after this flag is stored. That way the single report counted
        // below proves the flag stops a resend, not a timing race.
        StandIn.idleUntil { SpBaiDuTf.getReportRetainNextDayBaiDu() }
        AppStoreTfHelper.reportRetainedNextDay(context)
        Thread.sleep(300)
        StandIn.idleUntil { true }
        assertEquals(1, ReportApi.reports.count { it.path == "miniapp/app/baiduRetention" })
    }

    @Test
    fun sigmobPackageReportsItsInsertsAndTheNextDayAsDeviceEvents() {
        val user = logIn()
        installChannel("sigmob")
        val reward = watchInterstitial()
        AppStoreTfHelper.reportRetainedNextDay(context)
        assertEquals(user.id, report("miniapp/app/saveAdOtherCpmSigmobNew").userId)
        // Two behaviorSkin events are expected: type 5 holds the interstitial's eCPM with ad_type
        // 4 and its showId, and type 4 holds dl sigmob.
        StandIn.idleUntil { ReportApi.reports.count { it.path == "behaviors_tf/sigmob/behaviorSkin" } == 2 }
        val events = ReportApi.reports.filter { it.path == "behaviors_tf/sigmob/behaviorSkin" }
        val ecpm = events.single { it.params["type"] == "5" }
        assertEquals("4", ecpm.params["ad_type"])
        assertEquals(reward.showId, ecpm.params["showId"])
        assertEquals("sigmob", events.single { it.params["type"] == "4" }.params["dl"])
    }

    @Test
    fun qqPackageReportsRewardsAndInsertsToTencent() {
        val user = logIn()
        installChannel("qq")
        // Both ad kinds are shown on the qq channel, and each must arrive on its own Tencent path.
        watchRewardVideo()
        watchInterstitial()
        assertEquals(user.id, report("miniapp/app/saveAdCpmTencentNew").userId)
        assertEquals("6", report("miniapp/app/saveAdOtherCpmTencentNew").params["type"])
    }

    @Test
    fun aStorePackageTakesTheChannelTheServerTiedTheDeviceTo() {
        // bytedanceDevice has already asserted that the check passed; this test checks what the
        // check stored.
        bytedanceDevice()
        assertTrue(SpCheckRelation.openA())
        assertEquals("bytedance", ChannelHelper.getChannel())
        assertEquals("tt-7", ChannelHelper.getSubChannel())
    }

    @Test
    fun aBytedanceDeviceReportsTheNextDayToJuliangOnce() {
        bytedanceDevice()
        // initParams with the app id comes before apiReport, which sends the event.
        TtEventReportHelper.initParams("app-1")
        TtEventReportHelper.apiReport(context, TtEventEnum.RetainedNextDay)
        val event = report("behaviors_tf/jl_v2/activate")
        assertEquals("tt-7", event.params["childChannel"])
        // RetainedNextDay is sent as type 6; the stored flag below is checked under the same
        // number as a string.
        assertEquals(6, (event.params["type"] as Number).toInt())
        StandIn.idleUntil { SpTtEventReport.isReport("6") }
        // The second call comes after the flag is stored, so only one activate report may exist.
        TtEventReportHelper.apiReport(context, TtEventEnum.RetainedNextDay)
        Thread.sleep(300)
        StandIn.idleUntil { true }
        assertEquals(1, ReportApi.reports.count { it.path == "behaviors_tf/jl_v2/activate" })
    }

    @Test
    fun theDeprecatedShowReportIsKeptUnderTheUser() {
        val user = logIn()
        // The bean from the reward video's show is passed on, and its function id 1005 must come
        // back in the report.
        ShowRewardCpmReportHelper.addRewardCpmInfo(watchRewardVideo())
        val show = report("miniapp/app/saveAdShowCpm")
        assertEquals(user.id, show.userId)
        assertEquals(1005, (show.params["functionId"] as Number).toInt())
    }

    /** The device risk check (app/checkDeviceNew, which nothing in the code calls) answers the checks its risk map fails. */
    @Test
    fun theRiskCheckAnswersFromTheDeviceMap() {
        val user = logIn()
        // Starts from the device's own risk map, then overrides four entries so the verdict does
        // not depend on what the Robolectric device reports.
        val map = HashMap<String, Any>().also { CommonUtil.getSwRiskMap(it) }
        map += mapOf("openUsb" to "0", "emulator" to "0", "canCallTel" to "1", "wifi_proxy" to "1") // behind a Wi-Fi proxy
        val answer = runBlocking {
            // The body is the map's JSON encrypted by CryptoOffsiteUtils' default instance, and
            // the same instance decrypts the answer's data.
            RetrofitUtils.getService(RiskService::class.java).checkRisk(user.token, CryptoOffsiteUtils.getInstance().encryptMap(Gson().toJson(map)))
        }
        val verdict = JSONObject(CryptoOffsiteUtils.getInstance().decrypt(answer.data))
        assertEquals(1, verdict.getInt("risk"))
        // Of the four overridden checks, the items list holds only wifi_proxy.
        assertEquals("[\"wifi_proxy\"]", verdict.getJSONArray("items").toString())
    }

    @Test
    fun oaidStartAsksTheServerForTheCertificateWhenTheApkHasNone() {
        // The test APK carries no certificate, so init asks the server, sending the package name
        // as pkg.
        OaidHelper.init(context)
        assertEquals(context.packageName, report("miniapp/videoNew/getAppCorporation").params["pkg"])
        // The certificate read back under the package's .cert.pem key stays empty.
        assertEquals("", SpMsaCert.getCert(context.packageName + ".cert.pem"))
    }

    companion object {
        /**
         * The app installed from a channel's package (its UMENG_CHANNEL), started as a new process does: the
         * channel is read afresh and the report helpers are set up for it, as MyApplication does.
         */
        fun installChannel(channel: String) {
            val app = RuntimeEnvironment.getApplication()
            // Rewrites UMENG_CHANNEL in place in the package's meta-data, where a fresh read of
            // the channel will find it.
            shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData
                .putString("UMENG_CHANNEL", channel)
            // Clears ChannelHelper's two private static caches by reflection, so the next read
            // takes the new meta-data. Renaming these fields breaks every channel test.
            for (cache in listOf("CHANNEL", "ORIGIN_CHANNEL"))
                ChannelHelper::class.java.getDeclaredField(cache).apply { isAccessible = true }.set(null, "")
            // Re-initialises the store helpers for the new channel, as a new process start would.
            AppStoreTfHelper.init("app-1")
        }

        /** Waits for the report sent to [path] and returns it. */
        fun report(path: String): ReportApi.Report {
            // Waits for any report on the path and returns the first one; tests that expect
            // several count ReportApi.reports themselves.
            StandIn.idleUntil { ReportApi.reports.any { it.path == path } }
            return ReportApi.reports.first { it.path == path }
        }
    }
}
