/*
 * Exercises TopOnHelper and TopOnPlug under Robolectric: eCPM scaling and best-ad choice, removing
 * filtered networks from auto-loaded caches, moving a shared placement's ad into an auto
 * placement, getAdn lookups, and the data attached to reward ad requests. Ads come from auto-ad
 * caches filled after the main looper is drained, so each test relies on the loading that
 * TopOnPlug starts.
 */
package com.sw.advertisement.topon

import android.os.Looper
import com.anythink.core.api.ATAdInfo
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.google.gson.Gson
import com.sw.advertisement.topon.utils.UserDataUtil
import com.sw.basiclib.advertisement.cache.SpInitConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.sw.basiclib.entity.OpenAdBean
import com.sw.basiclib.entity.SwRewardBean
import com.sw.gather.Gather
import com.zaltenia.utils.FilterNetworkFirmIdListHelper
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopOnHelperTest {
    private val context get() = RuntimeEnvironment.getApplication()

    private fun ad(firm: Int, ecpm: Double) = ATAdInfo("p1", firm, ecpm, null, null)

    /** The placements' auto-loaded ads, as the app starts them. */
    private fun cached(vararg posIds: String): List<ATAdInfo> {
        TopOnPlug.getInstance().initAutoAd(context, arrayOf(*posIds))
        // Runs the work the init posted to the main looper so the caches are filled before they
        // are read; the !! then fails the test for any placement left without a cache.
        shadowOf(Looper.getMainLooper()).idle()
        return posIds.flatMap { ATRewardVideoAutoAd.checkValidAdCaches(it)!! }
    }

    @Test
    fun ecpmIsScaledExactlyAndTheHighestCachedAdWins() {
        // The zero delta demands exactly 7.0; in double arithmetic 0.07 * 100 gives
        // 7.000000000000001, so a plain multiplication would fail.
        assertEquals(7.0, TopOnHelper.getEcpm(ad(8, 0.07)), 0.0)
        val best = ad(15, 28.0)
        // assertSame checks identity: the ad with eCPM 28.0 beats 24.6 and 12.8 and must be
        // returned itself, not a copy.
        assertSame(best, TopOnHelper.getMaxCpm(listOf(ad(8, 12.8), best, ad(28, 24.6))))
    }

    @Test
    fun filteredNetworksLeaveTheCacheAndARingAdBringsTheSharedAdForward() {
        // The server's start config: one auto placement and one shared placement.
        SpInitConfig.saveInitConfig(Gson().fromJson("""{"adList":[{"posName":"A1","posId":"auto-42"}],"shareList":["share-42"]}""", OpenAdBean::class.java))
        // The firm id of the first cached ad, which comes from auto-42, becomes the one filtered
        // network.
        val firm = cached("auto-42", "share-42").first().networkFirmId
        SpUser.updateNetworkFirmIdList(arrayListOf(firm.toString()))
        FilterNetworkFirmIdListHelper.updateFilterNetworkFirmIdList()
        assertTrue(ATRewardVideoAutoAd.checkValidAdCaches("auto-42").orEmpty().none { it.networkFirmId == firm })

        // A ring-platform (101188) reward keeps showing: the shared placement's best ad plays next on the JL placement.
        val shared = ATRewardVideoAutoAd.checkValidAdCaches("share-42")!!.first()
        assertTrue(TopOnHelper.isKeepShowAd(SwRewardBean(1f, "", "", "", "", "", "", "", "", "", 101188, -1, "", -1, 0), "auto-42"))
        assertSame(shared, ATRewardVideoAutoAd.checkValidAdCaches("auto-42")!!.first())
        // Empties the filter list and reapplies it, undoing the filter this test set.
        SpUser.updateNetworkFirmIdList(arrayListOf())
        FilterNetworkFirmIdListHelper.updateFilterNetworkFirmIdList()
    }

    @Test
    fun theHandlerRegistryNamesTheNetworkOfEveryCachedAd() {
        val ads = cached("p43a", "p43b", "p43c")
        // Six distinct firm ids across the three placements ensure getAdn is checked for several
        // networks, not one.
        assertEquals(6, ads.map { it.networkFirmId }.toSet().size)
        for (ad in ads) {
            assertEquals(TopOnHelper.getAdn(ad), TopOnHelper.getAdn(Gather.getAdInfo(ad)!!.platform))
        }
    }

    @Test
    fun adRequestsCarryTheUsersDataUnderOneTransId() {
        SpUser.saveUserInfo(UserInfoEntity("wx-44", "", "", "", 1, 0, 1, "", 0, 44L))
        UserDataUtil.init("app-44")
        TopOnPlug.getInstance().loadRewardVideoAd(context, "p44")
        shadowOf(Looper.getMainLooper()).idle()
        val extra = ATRewardVideoAd(context, "p44").checkAdStatus().getATTopAdInfo().localExtra
        val custom = JSONObject(extra["user_custom_data"] as String)
        assertEquals("44", extra["user_id"])
        assertEquals("app-44", custom.getString("appId"))
        assertEquals(extra["swTransId"], custom.getString("swTransId"))
        // "app-4444" is what the app id "app-44" directly followed by the user id 44 would
        // produce.
        assertTrue((extra["swTransId"] as String).contains("app-4444"))
    }
}
