/*
 * Reads device-level facts from Android system services: a device id, the installed third-party
 * apps, the launcher apps and the enabled accessibility services. The app lists are returned as
 * ApplicationBean(packageName, label) entries, which CommonUtil serialises into its risk map.
 * getInstalledApplicationInfo falls back to queryIntentActivities when the package scan yields at
 * most one app.
 */
package com.zaltenia.utils

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.accessibility.AccessibilityManager
import com.zaltenia.base.MyApplication
import com.zaltenia.bean.ApplicationBean
import com.zaltenia.config.ConfigManager
import com.sw.basiclib.utils.UuidHelper
import com.sw.log.KLog
import java.util.UUID

object DeviceUtils {

    /***
     * 唯一设备id
     */
    @JvmStatic
    fun getDeviceId(context: Context): String {
        // Prepends the AD_ID value from ConfigManager to the UUID that UuidHelper returns for this
        // context.
        return ConfigManager.getInstance().AD_ID + UuidHelper.obtainUUID(context)
    }


    private var chars = arrayOf(
        "0",
        "1",
        "2",
        "3",
        "4",
        "5",
        "6",
        "7",
        "8",
        "9",
        "a",
        "b",
        "c",
        "d",
        "e",
        "f",
        "g",
        "h",
        "i",
        "j",
        "k",
        "l",
        "m",
        "n",
        "o",
        "p",
        "q",
        "r",
        "s",
        "t",
        "u",
        "v",
        "w",
        "x",
        "y",
        "z"
    )

    /**
     * Same algorithm as CommonUtil.genUid: eight 4-hex-digit UUID groups, each taken modulo 36
     * into the chars table.
     */
    @JvmStatic
    fun genUid(): String {
        val shortBuffer = StringBuilder()
        var uuid = UUID.randomUUID().toString()
        uuid = uuid.replace("-", "")
        for (i in 0..7) {
            val startPos = i * 4
            val endPos = i * 4 + 4
            val hexStr = uuid.substring(startPos, endPos)
            val offset = hexStr.toInt(16)
            shortBuffer.append(chars[offset % 36])
        }
        return shortBuffer.toString()
    }

    /**
     * 获取已安装应用信息
     */
    @JvmStatic
    fun getInstalledApplicationInfo(context: Context): ArrayList<ApplicationBean> {
        val list = ArrayList<ApplicationBean>()
        try {
            // An exception here is swallowed, leaving the list empty so the launcher fallback
            // below runs.
            val packageInfoList = context.packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES)
            for (packageInfo in packageInfoList) {
                // Keeps only packages whose FLAG_SYSTEM bit is clear, that is, apps that are not
                // part of the system image.
                if (packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM == 0) {
                    list.add(
                        ApplicationBean(
                            packageInfo.packageName,
                            packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString()
                        )
                    )
                }
            }
        } catch (e: Exception) {
        }
        // 如果应用获取失败，通过具有 android.intent.category.LAUNCHER intent的应用查找
        if (list.size <= 1) {
            // The launcher result replaces the scan only when it has more than one entry; a scan
            // with 1 app and a launcher query with 40 gives the 40 launcher apps.
            val appInfoList = queryIntentActivities(context)
            if (appInfoList.size > 1) {
                list.clear()
                list.addAll(appInfoList)
            }
        }

        return list
    }

    /**
     * Lists one entry per launcher activity, so a package exposing two launcher activities appears
     * twice.
     */
    fun queryIntentActivities(context: Context): ArrayList<ApplicationBean> {
        val appInfoList = ArrayList<ApplicationBean>()
        val intent = Intent(Intent.ACTION_MAIN, null)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        val list = context.packageManager.queryIntentActivities(intent, 0)
        for (resolve in list) {
            val appName = resolve.loadLabel(context.packageManager).toString()
            val packagName = resolve.activityInfo.packageName
            appInfoList.add(ApplicationBean(packagName, appName))
        }
        KLog.e("fuck==queryIntentActivities$appInfoList")

        return appInfoList
    }

    /**
     * 获取无障碍列表
     */
    @JvmStatic
    fun getAccessibilityList(context: Context): ArrayList<ApplicationBean> {

        val accessibilityServiceInfos = (context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
            .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)

        val list = ArrayList<ApplicationBean>()
        for (accessibilityServiceInfo in accessibilityServiceInfos) {
            // Each service id is a flattened component name; ids that cannot be parsed are
            // skipped.
            val componentName = ComponentName.unflattenFromString(accessibilityServiceInfo.id)
                ?: continue
            // The label comes from the service's package, and "" is used when the package lookup
            // or label load fails.
            val appName = try {
                MyApplication.getAppContext().packageManager.getPackageInfo(componentName.packageName, 0)
                    ?.applicationInfo?.loadLabel(context.packageManager)?.toString() ?: ""
            } catch (e: Exception) {
                ""
            }
            val packageName = componentName.packageName
            list.add(ApplicationBean(packageName, appName))
        }

        return list
    }

}
