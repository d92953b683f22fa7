/*
 * Opens a popup under a given view whose reset item calls the listener's resetConversation and
 * then closes the popup.
 */
package com.zaltenia.chatgpt.core.main.assistant.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.sw.basiclib.utils.DpAndPx
import com.zaltenia.base.BaseActivity
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/** The assistant chat's settings menu under its settings icon: reset the conversation. */
class AssistantChatPopupWindowHelper(var activity: BaseActivity) {
    private var popupWindow: PopupWindow? = null

    fun initPopupWindow(belowView: View, listener: OnPopWindowSelectListener) {
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_assistant_chat_setting, null)
        // Focusable true lets outside touches and Back dismiss it. Each call builds a new window
        // and replaces popupWindow, so only the latest one is reachable for dismiss.
        popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow?.isOutsideTouchable = true
        view.findViewById<TextView>(R.id.tv_reset_conversation).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener.resetConversation()
                popupWindow?.dismiss()
            }
        })
        // A 100 px wide anchor puts the popup 50 px right of the anchor's left edge and 10 dp
        // above its bottom edge.
        popupWindow?.showAsDropDown(belowView, belowView.width / 2, -DpAndPx.dp2px(10f))
    }

    interface OnPopWindowSelectListener {
        fun resetConversation()
    }
}
