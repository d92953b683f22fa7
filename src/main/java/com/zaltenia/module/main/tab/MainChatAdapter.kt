/*
 * Supplies a ViewPager2 with five bottom-tab pages, building a new fragment from a position-keyed
 * factory map each time the pager asks for a page.
 */
package com.zaltenia.module.main.tab

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.zaltenia.base.BaseFragment
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.chatgpt.core.main.voice.VoiceChatFragment
import com.zaltenia.module.main.cash.fragment.CashFragment
import com.zaltenia.module.main.task.fragment.TaskFragment
import com.zaltenia.module.red_chat.RedChatFragment

/**
 * 底部tab 的基本数据
 */
class MainChatAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val tabFragmentsCreators: Map<Int, () -> BaseFragment> = mapOf(
        0 to { ChatFragment() },
        1 to { VoiceChatFragment() },
        2 to { TaskFragment() },
        3 to { RedChatFragment() },
        4 to { CashFragment() })

    override fun createFragment(position: Int): BaseFragment {
        // Positions outside 0..4 have no map entry, so the lookup yields null and an
        // IndexOutOfBoundsException is thrown.
        return tabFragmentsCreators[position]?.invoke() ?: throw IndexOutOfBoundsException()
    }

    override fun getItemCount(): Int {
        // The page count follows the map size, so adding a map entry adds a page.
        return tabFragmentsCreators.size
    }
}
