package com.zaltenia.module.main.cash.fragment

import permissions.dispatcher.PermissionUtils

/*
 * What PermissionsDispatcher's processor generates for CashFragment's calendar methods, written by
 * hand: the processor reads Java sources only, and CashFragment is Kotlin. The fragment calls it
 * both as Kotlin extensions and in the Java static form.
 */
object CashFragmentPermissionsDispatcher {
    private const val REQUEST_OPENCALENDARWARN = 0
    private val PERMISSION_OPENCALENDARWARN =
        arrayOf("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR")

    @JvmStatic
    fun openCalendarWarnWithPermissionCheck(target: CashFragment) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), *PERMISSION_OPENCALENDARWARN)) {
            target.openCalendarWarn()
        } else {
            target.requestPermissions(PERMISSION_OPENCALENDARWARN, REQUEST_OPENCALENDARWARN)
        }
    }

    @JvmStatic
    fun onRequestPermissionsResult(target: CashFragment, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_OPENCALENDARWARN) return
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            target.openCalendarWarn()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, *PERMISSION_OPENCALENDARWARN)) {
            target.showNeverAskForCalendar()
        } else {
            target.showDeniedForCalendar()
        }
    }
}

fun CashFragment.openCalendarWarnWithPermissionCheck() =
    CashFragmentPermissionsDispatcher.openCalendarWarnWithPermissionCheck(this)

fun CashFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) =
    CashFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
