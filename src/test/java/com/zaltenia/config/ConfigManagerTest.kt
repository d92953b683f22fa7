/*
 * Checks that ConfigManager and AdConfigManager return the config class that matches their app
 * field. It also checks how the reward-video placement responds to the static
 * AdConfig.AQY_REWARD_VIDEO. ShortVideo follows that static value, while YiKe keeps its own id.
 * All three values are global, so reset restores them after each test.
 */
package com.zaltenia.config

import android.app.Application
import com.sw.basiclib.advertisement.config.AdConfig
import com.zaltenia.advertisement.config.AdConfigManager
import com.zaltenia.advertisement.config.channel.ShortVideoAdConfig
import com.zaltenia.advertisement.config.channel.YiKeAdConfig
import com.zaltenia.config.channel.ShortVideoConfig
import com.zaltenia.config.channel.YiKeConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config as RoboConfig

/**
 * Robolectric uses the plain Application, so the app's own Application class is not used for these
 * tests.
 */
@RunWith(RobolectricTestRunner::class)
@RoboConfig(application = Application::class)
class ConfigManagerTest {

    /**
     * The managers' app fields and the static placement outlive the test, so ShortVideo and an
     * empty placement are put back for the next one.
     */
    @After
    fun reset() {
        ConfigManager.app = APP.ShortVideo
        AdConfigManager.app = APP.ShortVideo
        AdConfig.AQY_REWARD_VIDEO = ""
    }

    @Test
    fun managersHandOutTheVariantThatIsSet() {
        assertTrue(ConfigManager.getInstance() is ShortVideoConfig)
        assertTrue(AdConfigManager.getInstance() is ShortVideoAdConfig)

        ConfigManager.app = APP.YiKe
        AdConfigManager.app = APP.YiKe
        assertTrue(ConfigManager.getInstance() is YiKeConfig)
        assertTrue(AdConfigManager.getInstance() is YiKeAdConfig)
    }

    @Test
    fun loginRewardPlacementWinsWhereTheVariantHonoursIt() {
        // A non-empty AQY_REWARD_VIDEO is returned by ShortVideo for both of its reward
        // placements.
        AdConfig.AQY_REWARD_VIDEO = "b_login"
        val shortVideo = AdConfigManager.getInstance()
        assertEquals("b_login", shortVideo.topOnRewardVideo)
        assertEquals("b_login", shortVideo.topOnSuperRewardVideo)

        AdConfigManager.app = APP.YiKe
        val yiKe = AdConfigManager.getInstance()
        // YiKe returns its fixed id whatever AQY_REWARD_VIDEO holds.
        assertEquals("b1fon017goaja9", yiKe.topOnRewardVideo)
        assertEquals("b1fon017goaja9", yiKe.topOnSuperRewardVideo)

        AdConfig.AQY_REWARD_VIDEO = ""
        // The instance fetched earlier now returns empty, so it reads the static value on every
        // access rather than keeping a copy.
        assertEquals("", shortVideo.topOnRewardVideo)
    }
}
