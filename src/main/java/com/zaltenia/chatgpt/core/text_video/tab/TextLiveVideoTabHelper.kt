package com.zaltenia.chatgpt.core.text_video.tab

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.zaltenia.chatgpt.core.text_video.TextLiveVideoActivity

/**
 * The hub's two tabs, "爆款推荐" and "导入文章", over a pager; each page change is reported to the
 * listener. The pages' own content is not in the first commit, so each page is an empty view.
 */
class TextLiveVideoTabHelper(private val activity: TextLiveVideoActivity) {

    fun init(tabLayout: TabLayout, viewPager: ViewPager2, listener: OnViewPagePositionListener) {
        viewPager.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(View(activity).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
            override fun getItemCount() = TITLES.size
        }
        TabLayoutMediator(tabLayout, viewPager) { tab, position -> tab.text = TITLES[position] }.attach()
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                listener.viewPage(position)
            }
        })
    }

    companion object {
        private val TITLES = arrayOf("爆款推荐", "导入文章")

        interface OnViewPagePositionListener {
            fun viewPage(position: Int)
        }
    }
}
