/*
 * Wires a tab bar to a pager that shows MainWhiteAdapter pages, and gives each tab a custom
 * icon-and-label view instead of the default look. A caller invokes init once with both views;
 * TabLayoutMediator then calls getTabItemLayout for each position. Only positions 0 and 1 have a
 * label and an icon, and any other position throws.
 */
package com.zaltenia.module.main.tab

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.zaltenia.module.main.MainChatActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import sw.app.R

class MainTabWhiteChatdHelper(private val activity: MainChatActivity) {
    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        // Swiping is disabled, so the page changes only when a tab is tapped.
        view_pager.isUserInputEnabled = false
        // Keeps up to two pages on each side of the current one alive.
        view_pager.offscreenPageLimit = 2
        view_pager.adapter = MainWhiteAdapter(activity)
        // The two false flags turn off auto-refresh on adapter data changes and smooth scrolling
        // when a tab is selected.
        TabLayoutMediator(tab_layout, view_pager, false, false) { tab: TabLayout.Tab, i: Int ->
            tab.customView = getTabItemLayout(i)
        }.attach()
    }

    private fun getTabItemLayout(i: Int): View {
        // Inflated with a null parent, so the tab view sets the final layout parameters.
        val item_view = LayoutInflater.from(activity).inflate(R.layout.tab_layout_main, null)
        val tab_image = item_view.findViewById<ImageView>(R.id.tab_image)
        val tab_text = item_view.findViewById<TextView>(R.id.tab_text)
        if (getTabIcon(i) != 0) {
            tab_image.setImageResource(getTabIcon(i))
        }
        if (!TextUtils.isEmpty(getTabText(i))) {
            tab_text.text = getTabText(i)
        }
        return item_view
    }

    /**
     * Positions above 1 throw, so the pager adapter must not report more than two pages.
     */
    private fun getTabText(position: Int): String {
        return when (position) {
            0 -> "首页"
            1 -> "我的"
            else -> throw IndexOutOfBoundsException()
        }
    }

    private fun getTabIcon(position: Int): Int {
        return when (position) {
            0 -> R.drawable.main_tab_video
            1 -> R.drawable.main_tab_cash
            else -> throw IndexOutOfBoundsException()
        }
    }
}
