/*
 * Checks that MyApplication.initSDK leaves the uncaught-exception handler alone until SpFirst
 * records acceptance. After acceptance it sets Bugly's app id and installs a NeverCrash handler as
 * the default. It also checks that moving an activity to the background turns on SpReception's
 * reception flag.
 */
package com.zaltenia.base

import android.app.Activity
import com.tencent.bugly.crashreport.CrashReport
import com.zaltenia.cache.SpFirst
import com.zaltenia.chatgpt.chache.SpReception
import com.zaltenia.utils.NeverCrash
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    /**
     * Kept so restoreHandler can put it back; otherwise the NeverCrash handler installed here
     * would stay for later tests in the process.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(defaultHandler)

    @Test
    fun initSdkStartsSdksOnlyOncePrivacyTermsAreAccepted() {
        sw.app.StandIn.start() // the report helpers this reaches keep the base URL they first see
        MyApplication.initSDK()
        // Before acceptance, initSDK leaves the default handler untouched.
        assertSame(defaultHandler, Thread.getDefaultUncaughtExceptionHandler())

        SpFirst.saveIKnow(true)
        MyApplication.initSDK()
        assertEquals("YOUR_BUGLY_APPID", CrashReport.getAppID())
        val handler = Thread.getDefaultUncaughtExceptionHandler()!!
        // startsWith also accepts nested or anonymous classes declared inside NeverCrash.
        assertTrue(handler.javaClass.name.startsWith(NeverCrash::class.java.name))
    }

    @Test
    fun goingToTheBackgroundAllowsTheReceptionReward() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup()
        assertFalse(SpReception.getCanReception())
        screen.pause().stop()
        assertTrue(SpReception.getCanReception())
    }
}
