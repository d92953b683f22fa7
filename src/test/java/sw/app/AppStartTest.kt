package sw.app

import com.zaltenia.advertisement.config.AdConfigManager
import com.zaltenia.base.MyApplication
import com.zaltenia.config.APP
import com.zaltenia.config.ConfigManager
import com.zaltenia.config.channel.ShortVideoConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start: Robolectric brings the app up from src/main/AndroidManifest.xml the way the launcher's
 * process start does, making the manifest's Application (MyApplication) and running its onCreate.
 * For now the start is the Application alone; launching SplashActivity and writing a PNG of each
 * screen under target/screens/ come later.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MyApplication)
        assertSame(app, MyApplication.getAppContext())
        // "sw.app" is no variant's package, so the default variant stays chosen.
        assertEquals(APP.ShortVideo, ConfigManager.app)
        assertEquals(APP.ShortVideo, AdConfigManager.app)
        assertTrue(ConfigManager.getInstance() is ShortVideoConfig)
    }
}
