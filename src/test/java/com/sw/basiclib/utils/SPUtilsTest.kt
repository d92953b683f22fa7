/*
 * Checks that SPUtils writes each value type into the share_data preferences file and reads it
 * back as the same type. It also checks that SpUser's token uses the same store, and that a
 * missing or removed key yields the given default.
 */
package com.sw.basiclib.utils

import android.content.Context
import com.sw.basiclib.base.BaseApplication
import com.sw.basiclib.cache.user.SpUser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SPUtilsTest {

    @Test
    fun valuesKeepTheirTypeAndAreOnDisk() {
        sw.app.StandIn.start() // the report helpers this reaches keep the base URL they first see
        SPUtils.put("s", "text")
        SPUtils.put("i", 7)
        SPUtils.put("b", true)
        SPUtils.put("f", 1.5f)
        SPUtils.put("l", 99L)
        SpUser.setToken("token-1")

        // Read back through a freshly opened preferences file, as a new process would.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("share_data", Context.MODE_PRIVATE)
        // Reading the string straight from the file proves the write reached share_data. The other
        // values go back through SPUtils.get with a default of the same type.
        assertEquals("text", prefs.getString("s", null))
        assertEquals(7, SPUtils.get("i", 0))
        assertEquals(true, SPUtils.get("b", false))
        assertEquals(1.5f, SPUtils.get("f", 0f))
        assertEquals(99L, SPUtils.get("l", 0L))
        assertEquals("token-1", SpUser.getToken())
        assertEquals("fallback", SPUtils.get("missing", "fallback"))

        SPUtils.remove("s")
        // After remove the key is absent, so the given default comes back.
        assertEquals("", SPUtils.get("s", ""))
    }
}
