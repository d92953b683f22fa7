/*
 * When constructed, wires the settings screen's back arrow, clear-chats row and about row, so the
 * activity's binding and viewModel must exist before this object is made.
 */
package com.zaltenia.chatgpt.core.setting

import android.view.View
import com.zaltenia.widget.OnFastClickListener

/** The settings screen's remaining clicks: back, clear all chats, about us. */
class SettingListener(private val activity: SettingActivity) {
    init {
        activity.binding.toolbar.toolbar.setNavigationOnClickListener { activity.finish() }
        activity.binding.tvClearChat.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The outcome arrives in the view model's deleteAllResult.
                activity.viewModel.deleteAllChat()
            }
        })
        activity.binding.llAboutUs.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                activity.startActivity(AboutUsActivity::class.java)
            }
        })
    }
}
