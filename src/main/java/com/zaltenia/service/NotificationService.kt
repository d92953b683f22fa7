/*
 * A started, unbound service that posts a single ongoing notification showing the stored balance.
 * On each start it re-registers the channel and notifies under the same ID, which replaces the
 * earlier notification rather than adding a second one.
 */
package com.zaltenia.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.AppInfoUtils
import com.zaltenia.module.splash.SplashActivity
import sw.app.R

/** The status-bar notice of the setting "通知栏通知": the red-packet balance waiting to be withdrawn; a tap opens the app. */
class NotificationService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26. Creating one with an id that already
        // exists does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "常驻通知", NotificationManager.IMPORTANCE_LOW))
        }
        // ID also serves as the PendingIntent request code. The intent is never changed after
        // creation, so FLAG_IMMUTABLE suits it.
        val open = PendingIntent.getActivity(this, ID, Intent(this, SplashActivity::class.java), PendingIntent.FLAG_IMMUTABLE)
        manager.notify(ID, NotificationCompat.Builder(this, CHANNEL).setSmallIcon(R.mipmap.logo)
            .setContentTitle(AppInfoUtils.getAppName(this)).setContentText("红包${SpUser.getBalance()}元待提现")
            .setOngoing(true).setContentIntent(open).build())
        // START_NOT_STICKY means that if the system kills the service, it is not recreated until
        // something starts it again.
        return START_NOT_STICKY
    }

    companion object {
        private const val CHANNEL = "resident"
        /**
         * Every notify uses this ID, so each call overwrites the previous notice.
         */
        private const val ID = 10089
    }
}
