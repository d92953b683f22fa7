/*
 * A factory object that can be called as a function and returns a new ChatFragment on every call.
 */
package com.zaltenia.module.main.tab

import com.zaltenia.base.BaseFragment
import com.zaltenia.chatgpt.core.main.chat.ChatFragment

internal object MainWhiteChatFragmentCreator : () -> BaseFragment {
    override fun invoke(): BaseFragment {
        return ChatFragment()
    }
}
