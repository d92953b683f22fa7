package com.zaltenia.module.main.tab

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.zaltenia.base.BaseFragment
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.chatgpt.core.main.tab.MainAdapter
import com.zaltenia.module.main.MainActivity
import com.zaltenia.module.main.cash.fragment.CashFragment
import com.zaltenia.module.main.task.fragment.TaskFragment
import com.zaltenia.module.main.video.fragment.VideoTopFragment
import com.zaltenia.module.red_chat.RedChatFragment
import sw.app.R

// MainActivity's two tab sets.

/** The money tab set of MainActivity: the video page with its reward overlay first, then the money tabs. */
class MainTabRedHelper(private val activity: MainActivity) {
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) = activity.initTabs(tab_layout, view_pager, MainRedAdapter(activity),
        listOf("首页", "聊天", "任务", "红包群", "提现"), listOf(R.drawable.main_tab_video, 0, 0, 0, R.drawable.main_tab_cash))
}

class MainRedAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val tabFragmentsCreators: List<() -> BaseFragment> =
        listOf({ VideoTopFragment() }, { ChatFragment() }, { TaskFragment() }, { RedChatFragment() }, { CashFragment() })
    override fun getItemCount() = tabFragmentsCreators.size
    override fun createFragment(position: Int): BaseFragment = tabFragmentsCreators[position]()
}

/** The plain tab set of MainActivity: MainAdapter's chat, writing, voice, assistants and tools. */
class MainTabWhitedHelper(private val activity: MainActivity) {
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) = activity.initTabs(tab_layout, view_pager, MainAdapter(activity),
        listOf("聊天", "写作", "语音", "助手", "工具"), listOf(0, 0, 0, 0, 0))
}
