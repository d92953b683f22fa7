package com.zaltenia.module.permission

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** The permission task: done once the app holds the calendar and location permissions it asks for. */
object PermissionHelper {
    @JvmStatic
    fun openPermissionTask(context: Context): Boolean = listOf(
        Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_FINE_LOCATION
    ).all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
}
