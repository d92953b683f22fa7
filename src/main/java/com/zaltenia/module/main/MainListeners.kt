package com.zaltenia.module.main

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import com.zaltenia.dialog.ExitDialog
import com.zaltenia.module.main.task.dialog.GoldRewardDoubleDialog
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.base.BaseApplication
import com.sw.basiclib.entity.SwRewardBean

// The main screens' listeners and ad callbacks (MainChatActivity and the older MainActivity share them).

private fun ComponentActivity.mainViewModel() = ViewModelProvider(this)[MainViewModel::class.java]

/** The reward ad offered from the payout notice or the widget (ad 1002): credited as an ad-gold reward (type 9). */
class PendingIntentRewardCallBack(private val activity: ComponentActivity) : RewardVideoAdCallBack {
    override fun onReward(swRewardBean: SwRewardBean) {
        activity.mainViewModel().addCash(swRewardBean, 9, false, 0)
    }
}
typealias RewardVideoCallBack = PendingIntentRewardCallBack

/** Interstitial 2001 of the main timer: nothing is credited for it. */
class InsertAdCallBack(activity: Activity) : RewardVideoAdCallBack

/** The shell's reward dialog (no doubling offered there): closing it refreshes the account. */
class GoldRewardDoubleListener(private val activity: ComponentActivity) : GoldRewardDoubleDialog.Listener {
    override fun onConfirm() {
        activity.mainViewModel().getUserAccount()
    }
}

/** Back on the main screen: "continue" keeps the user here, "exit" closes the screen and so the app. */
class BackPressedExitListener : ExitDialog.Listener {
    override fun onConfirm() {}
    override fun onExit() {
        BaseApplication.getInstance().currentActivity?.finish()
    }
}
typealias ExitDialogListener = BackPressedExitListener

/** Tells the server of each app installed while the main screen lives (apps downloaded from ads). */
class AllInstallReceiverManager(private val activity: ComponentActivity) {
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) return
            val pkg = intent.data?.schemeSpecificPart ?: return
            val appName = try {
                context.packageManager.getApplicationLabel(context.packageManager.getApplicationInfo(pkg, 0)).toString()
            } catch (e: Exception) {
                pkg
            }
            activity.mainViewModel().addUserDownApp(appName, pkg)
        }
    }

    fun registerInstallReceiver() {
        activity.registerReceiver(receiver, IntentFilter(Intent.ACTION_PACKAGE_ADDED).apply { addDataScheme("package") })
    }

    fun unregisterInstallReceiver() {
        activity.unregisterReceiver(receiver)
    }
}
