/*
 * Shows a rewarded video for function id 1005 through AdManage and checks the callback order:
 * onReward, then onRewardVerify, then onRewardedAdClosed, each recorded in events. MMKV is
 * initialised and StandIn started before the show. The paid bean's toponPosId must equal the
 * reward-video position held by AdConfigManager.
 */
package com.zaltenia.advertisement

import android.app.Activity
import android.os.Looper
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.base.BaseApplication
import com.sw.basiclib.entity.SwRewardBean
import com.tencent.mmkv.MMKV
import com.zaltenia.advertisement.config.AdConfigManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AdManageTest {

    @Test
    fun rewardVideoPaysTheCallerThenClosesThroughTheListener() {
        // MMKV has to be initialised before any code that reads it runs.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // The report helpers fix their URLs when first loaded: point the app at the stand-in first.
        sw.app.StandIn.start()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val events = mutableListOf<String>()
        var reward: SwRewardBean? = null
        AdManage.getInstance().showRewardVideoAd(activity, 1005, object : RewardVideoAdCallBack {
            override fun onReward(swRewardBean: SwRewardBean) {
                reward = swRewardBean
                events += "reward"
            }

            override fun onRewardVerify() {
                events += "verify"
            }

            override fun onRewardedAdClosed() {
                events += "close"
            }
        })
        // One idle of the main looper runs the posted callbacks before their order is checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("reward", "verify", "close"), events)
        assertEquals(AdConfigManager.getInstance().topOnRewardVideo, reward!!.toponPosId)
    }
}
