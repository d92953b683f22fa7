/*
 * Tracks which permission prompts were already shown, kept as flags and day stamps in SPUtils. The
 * general prompt stores the day it was last shown, and isShowPermission compares that stamp with
 * today's. Location uses two separate entries: one keyed by PERMISSION_LOCATION plus the date,
 * which starts over each day, and the bare key, which lasts. The other permissions each have one
 * flag that never expires.
 */
package com.zaltenia.cache

import android.text.TextUtils
import com.sw.basiclib.utils.AppStoreHelper
import com.sw.basiclib.utils.DateUtil
import com.sw.basiclib.utils.SPUtils
import java.util.Date

object SpPermission {
    private const val PERMISSION_TIME = "PERMISSION_TIME"

    fun saveShowPermissionTime() {
        // Storing the day stamp rather than a flag lets isShowPermission allow the prompt again on
        // the next day.
        SPUtils.put(PERMISSION_TIME, DateUtil.format("yyyyMMdd", Date()))
    }

    private fun getShowPermissionTime() = SPUtils.get(PERMISSION_TIME, "").toString()


    private const val PERMISSION_LOCATION = "PERMISSION_LOCATION"

    /**
     * App store builds never show the prompt; other builds show it whenever the stored stamp
     * differs from today's, which means at most once a day after each save.
     */
    fun isShowPermission(): Boolean {
        return if(AppStoreHelper.isAppStore()){
            false
        }else{
            !TextUtils.equals(getShowPermissionTime(), DateUtil.format("yyyyMMdd", Date()))
        }
    }

    fun saveLocationPermissionShow() {
        // This date-stamped key is separate from the bare PERMISSION_LOCATION entry written by
        // saveShowPermissionLocation.
        SPUtils.put("$PERMISSION_LOCATION${DateUtil.format("yyyyMMdd", Date())}", true)
    }

    fun getLocationPermissionShow() = SPUtils.get(
        "$PERMISSION_LOCATION${DateUtil.format("yyyyMMdd", Date())}",
        false
    ) as Boolean

    private const val PERMISSION_WRITE_CALENDAR = "PERMISSION_WRITE_CALENDAR"

    /**
     * The calendar and location savers can only set true; the record-audio, camera, storage and
     * phone-state savers take the value, so those flags can be cleared.
     */
    fun saveShowPermissionCalendar() {
        SPUtils.put(PERMISSION_WRITE_CALENDAR, true)
    }

    fun isShowPermissionCalendar() =
        SPUtils.get(PERMISSION_WRITE_CALENDAR, false) as Boolean


    fun saveShowPermissionLocation() {
        SPUtils.put(PERMISSION_LOCATION, true)
    }

    fun isShowPermissionLocation() =
        SPUtils.get(PERMISSION_LOCATION, false) as Boolean


    private const val PERMISSION_RECORD_AUDIO = "PERMISSION_RECORD_AUDIO"

    fun saveShowPermissionRecordAudio(show: Boolean) {
        SPUtils.put(PERMISSION_RECORD_AUDIO, show)
    }

    fun isShowPermissionRecordAudio() =
        SPUtils.get(PERMISSION_RECORD_AUDIO, false) as Boolean

    private const val PERMISSION_CAMERA = "PERMISSION_CAMERA"

    fun saveShowPermissionCamera(show: Boolean) {
        SPUtils.put(PERMISSION_CAMERA, show)
    }

    fun isShowPermissionCamera() =
        SPUtils.get(PERMISSION_CAMERA, false) as Boolean

    private const val PERMISSION_STORAGE = "PERMISSION_STORAGE"

    fun saveShowPermissionStorage(show: Boolean) {
        SPUtils.put(PERMISSION_STORAGE, show)
    }

    fun isShowPermissionStorage() =
        SPUtils.get(PERMISSION_STORAGE, false) as Boolean

    private const val PERMISSION_READ_PHONE_STATES = "PERMISSION_READ_PHONE_STATES"

    fun saveShowPermissionReadPhoneStates(show: Boolean) {
        SPUtils.put(PERMISSION_READ_PHONE_STATES, show)
    }

    fun isShowPermissionReadPhoneStates() =
        SPUtils.get(PERMISSION_READ_PHONE_STATES, false) as Boolean

}
