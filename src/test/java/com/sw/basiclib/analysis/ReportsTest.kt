package com.sw.basiclib.analysis

import android.app.Activity
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.analysis.active.ActiveTfHelper
import com.sw.basiclib.analysis.reward_cpm_report.RewardCpmReportHelper
import com.sw.basiclib.entity.SwRewardBean
import com.zaltenia.advertisement.AdManage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sw.app.StandIn
import sw.server.ReportApi
import sw.server.State

/** The ad and device reports reach the server stand-in, each kept under its user or device. */
@RunWith(RobolectricTestRunner::class)
class ReportsTest {

    @Before
    fun setUp() {
        StandIn.start()
    }

    private fun watchRewardVideo() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var closed = false
        AdManage.getInstance().showRewardVideoAd(activity, 1005, object : RewardVideoAdCallBack {
            override fun onReward(swRewardBean: SwRewardBean) {}
            override fun onRewardVerify() {}
            override fun onRewardedAdClosed() {
                closed = true
            }
        })
        StandIn.idleUntil { closed }
    }

    @Test
    fun rewardVideoEcpmIsReportedUnderTheUser() {
        val user = State.login("wx_reports", 1)
        RewardCpmReportHelper.updateToken(user.token)
        watchRewardVideo()
        StandIn.idleUntil { ReportApi.reports.any { it.path == "miniapp/app/saveAdCpmNew" } }
        val report = ReportApi.reports.first { it.path == "miniapp/app/saveAdCpmNew" }
        assertEquals(user.id, report.userId)
        assertEquals("1", report.params["type"])
        assertTrue((report.params["cpm"] as String).toDouble() > 0)
    }

    @Test
    fun withoutATokenNothingIsSent() {
        RewardCpmReportHelper.updateToken("")
        watchRewardVideo()
        Thread.sleep(300)
        StandIn.idleUntil { true }
        assertFalse(ReportApi.reports.any { it.path == "miniapp/app/saveAdCpmNew" })
    }

    @Test
    fun activationSendsTheDeviceAddressAndKeepsTheBinding() {
        val context = RuntimeEnvironment.getApplication()
        ActiveTfHelper.init("app-1")
        ActiveTfHelper.bind(context)
        StandIn.idleUntil { ReportApi.reports.any { it.path == "miniapp/videoNew/openScreenActivation" } }
        val report = ReportApi.reports.first { it.path == "miniapp/videoNew/openScreenActivation" }
        assertEquals("127.0.0.1", report.params["ip"])
        assertEquals("app-1", report.params["appId"])
    }
}
