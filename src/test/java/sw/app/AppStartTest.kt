package sw.app

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("sw.app", app.packageName)
    }
}
