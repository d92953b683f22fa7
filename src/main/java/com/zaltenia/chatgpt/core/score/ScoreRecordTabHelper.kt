/*
 * Links a TabLayout to a ViewPager2 that shows one ScoreRecordTypeAdapter page per type. Each tab
 * gets its own inflated view, whose label comes from a fixed table indexed by position. A
 * selection listener changes the text colour and background of that view. init styles tab 0 by
 * hand, because that tab is already selected before the listener is added.
 */
package com.zaltenia.chatgpt.core.score

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import com.zaltenia.chatgpt.core.score.adapter.ScoreRecordTypeAdapter
import com.zaltenia.chatgpt.core.text_video.score.bean.ScoreRecordTypeBean
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import sw.app.R

class ScoreRecordTabHelper(
    private val activity: ScoreRecordActivity,
    private val types: ArrayList<ScoreRecordTypeBean>
) {


    fun init(tab_layout: TabLayout, view_pager: ViewPager2) {
        view_pager.isUserInputEnabled = true
        // Keeps every other page alive, so two types give a limit of 1; ViewPager2 rejects 0, so
        // at least two types are needed.
        view_pager.offscreenPageLimit = types.size-1
        view_pager.adapter = ScoreRecordTypeAdapter(activity, types)
        // The mediator gets autoRefresh false and smoothScroll true, and its callback gives each
        // tab the custom view built for its position.
        TabLayoutMediator(tab_layout, view_pager, false, true) { tab: TabLayout.Tab, i: Int ->
            val tabItemLayout = getTabItemLayout(i)
            tab.customView = tabItemLayout
        }.attach()

        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                updateTabTextView(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                updateTabTextView(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        // The first tab is styled here because its selection happened before the listener was
        // added; the !! throws if the layout has no tabs.
        updateTabTextView(tab_layout.getTabAt(0)!!, true)
    }


    /**
     * Inflating with a null parent drops the layout params of the root view.
     */
    private fun getTabItemLayout(position: Int): View {
        val customView =
            LayoutInflater.from(activity).inflate(R.layout.tab_layout_text_bar_big, null)
// 获取自定义视图中的文本视图
        val tabName = customView.findViewById<TextView>(R.id.tab_name)
// 自定义文本内容
        if (!TextUtils.isEmpty(getTabText(position))) {
            tabName.text = getTabText(position)
        }
        return customView

    }


    /**
     * Labels depend only on position, not on the types list, so any position other than 0 or 1
     * throws.
     */
    private fun getTabText(position: Int): String {
        return when (position) {
            0 -> "充值购买"
            1->"积分消耗"
            else -> throw IndexOutOfBoundsException()
        }
    }


    /**
     * 作用  更新Tab文字颜色和背景
     */
    private fun updateTabTextView(tab: TabLayout.Tab, isSelect: Boolean) {
        // A selected tab gets white text on a rounded shape background, and an unselected tab gets
        // the white_99ffffff text colour on a transparent background.
        if (isSelect) {
// 获取此时的customView
            val tab_name = tab.customView?.findViewById<TextView?>(R.id.tab_name)
            val tab_view = tab.customView?.findViewById<View?>(R.id.tab_view)
            tab_name?.setTextColor(ContextCompat.getColor(activity,R.color.white))
            tab_view?.setBackgroundResource(R.drawable.shape_7b59ff_radius_80dp)


        } else {
            val tab_name = tab.customView?.findViewById<TextView?>(R.id.tab_name)
            val tab_view = tab.customView?.findViewById<View?>(R.id.tab_view)
            tab_name?.setTextColor(ContextCompat.getColor(activity,R.color.white_99ffffff))
            tab_view?.setBackgroundResource(R.color.transparent)
        }

    }

}
