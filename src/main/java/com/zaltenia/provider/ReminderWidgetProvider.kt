/*
 * Builds one RemoteViews and applies it to every id passed to onUpdate. It holds the balance read
 * from SpUser and, when one exists, a tap action that opens the package's launcher activity.
 */
package com.zaltenia.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.widget.RemoteViews
import com.sw.basiclib.cache.user.SpUser
import sw.app.R

/** The home-screen reminder: the red-packet balance waiting to be withdrawn; a tap opens the app. */
class ReminderWidgetProvider : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val views = RemoteViews(context.packageName, R.layout.widget_reminder)
        // The balance is read on each update, so the text is only as current as the latest
        // onUpdate.
        views.setTextViewText(R.id.tv_widget_balance, "红包${SpUser.getBalance()}元待提现")
        // Without a launch intent the balance is still shown, but tapping it does nothing.
        if (launch != null) {
            views.setOnClickPendingIntent(R.id.tv_widget_balance, PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE))
        }
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }
}
