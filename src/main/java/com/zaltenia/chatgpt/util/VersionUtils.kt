package com.zaltenia.chatgpt.util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.zaltenia.base.MyApplication

object VersionUtils {
    private var currentVersionCode = 0
    private var packageInfo: PackageInfo? = null
    private var pm: PackageManager? = null

    @JvmStatic
    fun getVersionName(): String {
        pm = MyApplication.getAppContext().packageManager
        return try {
            packageInfo = pm?.getPackageInfo(MyApplication.getAppContext().packageName, 0)
            packageInfo?.versionCode
            packageInfo?.versionName!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun getPackName(): String {
        pm = MyApplication.getAppContext().packageManager
        return try {
            packageInfo = pm?.getPackageInfo(MyApplication.getAppContext().packageName, 0)
            packageInfo?.packageName!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun getVersionCode(): Int {
        pm = MyApplication.getAppContext().packageManager
        try {
            packageInfo = pm?.getPackageInfo(MyApplication.getAppContext().packageName, 0)
            currentVersionCode = packageInfo?.versionCode!!
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return currentVersionCode
    }

    /**
     * 获取应用名称
     */
    fun getAppName(): String {
        return try {
            val packageManager = MyApplication.getAppContext().packageManager
            val packageInfo = packageManager.getPackageInfo(
                MyApplication.getAppContext().packageName, 0
            )
            val labelRes = packageInfo.applicationInfo.labelRes
            MyApplication.getAppContext().resources.getString(labelRes)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }
}
