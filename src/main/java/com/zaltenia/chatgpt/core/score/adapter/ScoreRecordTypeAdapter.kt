/*
 * Supplies a ViewPager2 with one ScoreRecordListFragment page per score-record type, each built
 * from that type's status.
 */
package com.zaltenia.chatgpt.core.score.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.zaltenia.base.BaseFragment
import com.zaltenia.chatgpt.core.text_video.score.bean.ScoreRecordTypeBean
import com.zaltenia.chatgpt.core.text_video.score.fragment.ScoreRecordListFragment

class ScoreRecordTypeAdapter(
    activity: FragmentActivity,
    private val types: ArrayList<ScoreRecordTypeBean>,
) : FragmentStateAdapter(activity) {

    /**
     * Filled once in init with one fragment per type; only its size is read, so the page count is
     * fixed at the number of types given at construction.
     */
    private val tabFragmentsCreators = ArrayList<BaseFragment>()

    init {
        types.forEach { bean ->
            tabFragmentsCreators.add(ScoreRecordListFragment.start(bean.status))
        }
    }

    /**
     * Builds a fresh fragment from the type's status on every call instead of reusing the list
     * above.
     */
    override fun createFragment(position: Int): BaseFragment {
        return ScoreRecordListFragment.start(types[position].status)
    }

    override fun getItemCount(): Int {
        return tabFragmentsCreators.size
    }

}
