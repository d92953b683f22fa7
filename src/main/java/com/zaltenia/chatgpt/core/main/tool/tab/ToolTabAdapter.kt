/*
 * Feeds ViewPager2 one ToolListFragment page per tool type item, passing each item along with its
 * position; the page count and the items are fixed when the adapter is constructed.
 */
package com.zaltenia.chatgpt.core.main.tool.tab

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.zaltenia.chatgpt.core.main.tool.ToolListFragment
import com.zaltenia.chatgpt.core.main.tool.bean.ToolTypeBean

class ToolTabAdapter(activity: FragmentActivity, welfareTabList: MutableList<ToolTypeBean.Item>) : FragmentStateAdapter(activity) {

    private val mTabFragmentsCreators = ArrayList<Fragment>()

    /**
     * Copy taken at construction, so later edits to the caller's list do not shift or change the
     * pages.
     */
    private val mTabInfos = ArrayList<ToolTypeBean.Item>(welfareTabList)

    init {
        var index = 0
        for (tabInfo in welfareTabList) {
            mTabFragmentsCreators.add(ToolListFragment.start(tabInfo,index))
            ++index
        }
    }

    override fun createFragment(position: Int): Fragment {
        return ToolListFragment.start(mTabInfos[position], position)
    }

    override fun getItemCount(): Int {
        return mTabFragmentsCreators.size
    }

}
