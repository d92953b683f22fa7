/*
 * Sends the user to this app's details page in whichever installed app handles market links, and
 * shows a toast saying no app market was found when none can.
 */
package com.zaltenia.chatgpt.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sw.toast.ToastUtil

/** Opens this app's page in the phone's app market. */
class MarketUtil {
    fun goToMarket(context: Context) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ToastUtil.show("未找到应用市场")
        }
    }
}
