/*
 * Gates SplashActivity's initWithPermission behind three permissions. Call
 * initWithPermissionWithPermissionCheck to run it at once when all three are held, or to ask the
 * system for them. SplashActivity must forward its permission result here, where a grant runs
 * initWithPermission and a denial goes to onPermissionNeverAskAgain or onPermissionDenied.
 */
package com.zaltenia.module.splash

import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/*
 * What PermissionsDispatcher's processor generates for SplashActivity's permission methods, written
 * by hand: the processor reads Java sources only, and SplashActivity is Kotlin.
 */
object SplashActivityPermissionsDispatcher {
    /**
     * Results carrying any other request code are ignored by onRequestPermissionsResult.
     */
    private const val REQUEST_INITWITHPERMISSION = 0
    private val PERMISSION_INITWITHPERMISSION = arrayOf(
        "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR", "android.permission.READ_PHONE_STATE"
    )

    @JvmStatic
    fun initWithPermissionWithPermissionCheck(target: SplashActivity) {
        // All three must already be held for the request to be skipped.
        if (PermissionUtils.hasSelfPermissions(target, *PERMISSION_INITWITHPERMISSION)) {
            target.initWithPermission()
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_INITWITHPERMISSION, REQUEST_INITWITHPERMISSION)
        }
    }

    @JvmStatic
    fun onRequestPermissionsResult(target: SplashActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_INITWITHPERMISSION) return
        // Every result has to be granted; one denial takes the denial branches.
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            target.initWithPermission()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_INITWITHPERMISSION)) {
            target.onPermissionNeverAskAgain()
        } else {
            target.onPermissionDenied()
        }
    }
}
