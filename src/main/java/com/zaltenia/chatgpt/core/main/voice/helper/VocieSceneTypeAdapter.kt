/*
 * Feeds a ViewPager2 with one VoiceSceneListFragment per entry of typeBean.list, a new one built
 * each time the pager asks for a page. The page position equals the list index: the fragment at position 2
 * was built with index 2. The item count is the list size.
 */
package com.zaltenia.chatgpt.core.main.voice.helper

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.zaltenia.base.BaseFragment
import com.zaltenia.chatgpt.core.main.voice.VoiceSceneListFragment
import com.zaltenia.chatgpt.core.main.voice.bean.VoiceSceneTypeBean

class VocieSceneTypeAdapter(activity: FragmentActivity, typeBean: VoiceSceneTypeBean) :
    FragmentStateAdapter(activity) {

    private val tabFragmentsCreators: MutableList<BaseFragment> = ArrayList()

    private val sceneList = typeBean.list

    init {
        var index = 0
        typeBean.list.forEach { tabFragmentsCreators.add(VoiceSceneListFragment.start(it, index++)) }
    }

    override fun createFragment(position: Int): BaseFragment {
        return VoiceSceneListFragment.start(sceneList.elementAt(position), position)
    }

    override fun getItemCount(): Int {
        return tabFragmentsCreators.size
    }
}
