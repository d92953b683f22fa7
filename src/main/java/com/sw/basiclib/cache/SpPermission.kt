/*
 * Keeps per-permission flags and the date a permission prompt was last shown in SPUtils storage.
 * isShowPermission stays true until saveShowPermissionTime stores today's date, and after that it
 * is false for the rest of that day. The three boolean flags read false until they are saved.
 */
package com.sw.basiclib.cache

import android.text.TextUtils
import com.sw.basiclib.utils.DateUtil
import com.sw.basiclib.utils.SPUtils
import java.util.Date

/**
 * 用于判断是否应该请求权限
 */
object SpPermission {
    private const val PERMISSION_STORAGE = "PERMISSION_STORAGE"
    private const val PERMISSION_CAMERA = "PERMISSION_CAMERA"
    private const val PERMISSION_RECORD_AUDIO = "PERMISSION_RECORD_AUDIO"
    private const val PERMISSION_TIME = "PERMISSION_TIME"
    fun saveShowPermissionTime() {
        // Stored as an eight-digit yyyyMMdd string and compared as plain text in isShowPermission.
        SPUtils.put(PERMISSION_TIME, DateUtil.format("yyyyMMdd", Date()))
    }

    private val showPermissionTime: String
        get() = SPUtils.get(PERMISSION_TIME, "").toString()
    /**
     * With nothing stored, the default "" never equals today's string, so the first check returns
     * true.
     */
    val isShowPermission: Boolean
        get() = !TextUtils.equals(
            showPermissionTime,
            DateUtil.format("yyyyMMdd", Date())
        )

    fun saveShowPermissionRecordAudio(show: Boolean) {
        SPUtils.put(PERMISSION_RECORD_AUDIO, show)
    }

    val isShowPermissionRecordAudio: Boolean
        get() = SPUtils.get(PERMISSION_RECORD_AUDIO, false) as Boolean

    fun saveShowPermissionCamera(show: Boolean) {
        SPUtils.put(PERMISSION_CAMERA, show)
    }

    val isShowPermissionCamera: Boolean
        get() = SPUtils.get(PERMISSION_CAMERA, false) as Boolean

    fun saveShowPermissionStorage(show: Boolean) {
        SPUtils.put(PERMISSION_STORAGE, show)
    }

    val isShowPermissionStorage: Boolean
        get() = SPUtils.get(PERMISSION_STORAGE, false) as Boolean
}
