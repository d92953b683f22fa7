/*
 * Feeds the main screen's ViewPager2 its five tab pages through a map of factories keyed by
 * position. Each createFragment call builds a new fragment instance.
 */
package com.zaltenia.chatgpt.core.main.tab

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zaltenia.base.BaseFragment
import com.zaltenia.chatgpt.core.main.assistant.AssistantFragment
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.chatgpt.core.main.create.CreateFragment
import com.zaltenia.chatgpt.core.main.tool.ToolFragment
import com.zaltenia.chatgpt.core.main.voice.VoiceChatFragment

class MainAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    /**
     * Keys must run from 0 to size minus 1 with no gaps, because getItemCount uses the map size
     * and createFragment looks pages up by key.
     */
    private val tabFragmentsCreators: Map<Int, () -> BaseFragment> = mapOf(
            0 to { ChatFragment() },
            1 to { CreateFragment() },
            2 to { VoiceChatFragment() },
            3 to { AssistantFragment() },
            4 to { ToolFragment() },

    )

    override fun getItemCount() = tabFragmentsCreators.size
    override fun createFragment(position: Int): BaseFragment {
        // A position with no entry, such as 5, throws IndexOutOfBoundsException.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

}
