/*
 * Walks the launcher screen's start paths with Robolectric. The paths covered are the disclaimer's
 * accept and its decline loop, the permission ask, denied or granted permissions, and a refused
 * guest login. Each test calls StandIn.start, launches a fresh SplashActivity, and drives the
 * dialogs it shows through the helpers that idle the main looper first. Permission results are fed
 * by hand through onRequestPermissionsResult. assertStartsMain waits for the activity to finish
 * and checks that the next intent is for MainChatActivity. The default crash handler is read when
 * the test object is built and put back after each test.
 */
package com.zaltenia.module.splash

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.cache.user.UserInfoEntity
import com.zaltenia.cache.SpFirst
import com.zaltenia.chatgpt.util.DeviceUtils
import com.zaltenia.module.main.MainChatActivity
import com.zaltenia.module.splash.dialog.AskPermissionDialog
import com.zaltenia.module.splash.dialog.DisclaimerDialog
import com.zaltenia.module.splash.dialog.ExitAppTipDialog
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
import sw.app.R
import sw.app.StandIn
import sw.server.State

/** The launcher screen: the disclaimer on first start, the permission ask, the login, then the main screen. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * Read before any test body runs, so it is the handler from before the SDKs start.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
    /**
     * Order matters: it is compared as a list with the permissions the activity requests.
     */
    private val permissions = listOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_PHONE_STATE)

    @Before
    fun setUp() {
        StandIn.start()
    }

    /** Accepting starts the SDKs (they set their crash handler), which stays for other tests. */
    @After
    fun restoreHandler() = Thread.setDefaultUncaughtExceptionHandler(defaultHandler)

    private fun launch() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /**
     * Idles first so a dialog posted by the last click is attached. single() fails on zero or on
     * two of the same type, which would also catch a dialog shown twice.
     */
    private inline fun <reified T : Fragment> SplashActivity.dialog(): T {
        shadowOf(Looper.getMainLooper()).idle()
        return supportFragmentManager.fragments.filterIsInstance<T>().single()
    }

    private fun Fragment.click(id: Int) = requireView().findViewById<View>(id).performClick()

    /**
     * nextStartedActivity would be null if read before the login answer arrives, so finishing is
     * awaited first.
     */
    private fun assertStartsMain(activity: SplashActivity) {
        StandIn.idleUntil { activity.isFinishing }
        assertEquals(MainChatActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun acceptingTheDisclaimerStartsTheSdksAndAsksForPermissions() {
        val activity = launch()
        activity.dialog<DisclaimerDialog>().click(R.id.tv_confirm)
        assertTrue(SpFirst.getIsKnow())
        activity.dialog<AskPermissionDialog>().click(R.id.tv_confirm)
        assertEquals(permissions, shadowOf(activity).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun decliningAsksToLeave_cancelShowsTheDisclaimerAgain_confirmLeaves() {
        val activity = launch()
        activity.dialog<DisclaimerDialog>().click(R.id.tv_cancel)
        activity.dialog<ExitAppTipDialog>().click(R.id.tv_cancel)
        // A second decline must show the exit tip again, proving that cancel loops back rather
        // than ending the flow.
        activity.dialog<DisclaimerDialog>().click(R.id.tv_cancel)
        activity.dialog<ExitAppTipDialog>().click(R.id.tv_confirm)
        assertTrue(activity.isFinishing)
        assertFalse(SpFirst.getIsKnow())
    }

    @Test
    fun deniedPermissionsGoOnToAGuestLoginAndTheMainScreen() {
        // With the disclaimer already accepted, launch goes straight to the permission request
        // read on the next line.
        SpFirst.saveIKnow(true)
        val activity = launch()
        val ask = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_DENIED })
        assertStartsMain(activity)
        // Type 3 is the guest login this denied path is expected to make.
        assertEquals(3, State.userByToken(SpUser.getToken())!!.type)
    }

    @Test
    fun aRefusedGuestLoginStillGoesOnToTheMainScreen() {
        SpFirst.saveIKnow(true)
        // Putting this device's id in deletedUids makes the guest login fail. The test checks that
        // the main screen still starts.
        State.deletedUids.add(DeviceUtils.getDeviceId(RuntimeEnvironment.getApplication()))
        val activity = launch()
        val ask = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_DENIED })
        assertStartsMain(activity)
    }

    @Test
    fun grantedPermissionsGoOnToTheStoredUsersLoginAndTheMainScreen() {
        SpFirst.saveIKnow(true)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions.toTypedArray())
        SpUser.saveUserInfo(UserInfoEntity().apply { uid = "wx-1"; name = "小明"; imgUrl = "http://head.example/1.png"; type = 1 })
        val activity = launch()
        assertStartsMain(activity)
        assertEquals("wx-1", State.userByToken(SpUser.getToken())!!.uid)
    }
}
