package com.zaltenia.module.main.tab

import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zaltenia.base.BaseFragment
import com.zaltenia.module.main.MainChatActivity
import com.zaltenia.module.main.cash.fragment.CashFragment
import sw.app.R

// The main screens' other tab sets, laid out as MainTabWhiteChatdHelper lays out its own.

/** Pages [adapter] without swiping, one tab (tab_layout_main: icon when not 0, text) per page. */
internal fun FragmentActivity.initTabs(tab_layout: TabLayout, view_pager: ViewPager2, adapter: RecyclerView.Adapter<*>,
                                      texts: List<String>, icons: List<Int>) {
    view_pager.isUserInputEnabled = false
    view_pager.offscreenPageLimit = texts.size
    view_pager.adapter = adapter
    TabLayoutMediator(tab_layout, view_pager, false, false) { tab: TabLayout.Tab, i: Int ->
        val item_view = LayoutInflater.from(this).inflate(R.layout.tab_layout_main, null)
        if (icons[i] != 0) item_view.findViewById<ImageView>(R.id.tab_image).setImageResource(icons[i])
        item_view.findViewById<TextView>(R.id.tab_text).text = texts[i]
        tab.customView = item_view
    }.attach()
}

/** The money tab set of MainChatActivity: chat, voice, tasks, red-packet chat, cash. */
class MainTabChatHelper(private val activity: MainChatActivity) {
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) = activity.initTabs(tab_layout, view_pager, MainChatAdapter(activity),
        listOf("聊天", "语音", "任务", "红包群", "提现"), listOf(0, 0, 0, 0, R.drawable.main_tab_cash))
}

/** The plain tab set of MainChatActivity: "首页" is the chat, "我的" the user's gold and withdrawals. */
class MainWhiteAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {
    private val tabFragmentsCreators: List<() -> BaseFragment> = listOf(MainWhiteChatFragmentCreator, { CashFragment() })
    override fun getItemCount() = tabFragmentsCreators.size
    override fun createFragment(position: Int): BaseFragment = tabFragmentsCreators[position]()
}
