/*
 * Inflates the settings layout into a new popup on each initPopupWindow call and shows it 8 dp
 * below the given view. Tapping the reset entry closes the popup before calling the listener's
 * resetConversation.
 */
package com.zaltenia.chatgpt.core.main.chat.helper

import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.sw.basiclib.utils.DpAndPx
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/** The chat tab's settings menu under its settings button; it offers resetting the conversation. */
class SettingPopupWindowHelper(private val fragment: ChatFragment) {

    interface OnPopWindowSelectListener {
        fun resetConversation()
    }

    fun initPopupWindow(belowView: View, listener: OnPopWindowSelectListener) {
        val inflate = fragment.layoutInflater.inflate(R.layout.layout_chat_setting_pop, null)
        // The last argument makes the popup focusable; together with isOutsideTouchable, a tap
        // outside it dismisses it.
        val popupWindow = PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow.isOutsideTouchable = true
        inflate.findViewById<TextView>(R.id.tv_reset_conversation).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                popupWindow.dismiss()
                listener.resetConversation()
            }
        })
        popupWindow.showAsDropDown(belowView, 0, DpAndPx.dp2px(8f))
    }
}
