/*
 * OnFastClickListener subclass whose click handler does nothing.
 */
package com.zaltenia.chatgpt.core.main.chat

import android.view.View

import com.zaltenia.widget.OnFastClickListener

class ChatFastClickListener : OnFastClickListener() {
    override fun onViewClick(view: View) {
    }
}
