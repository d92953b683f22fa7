/*
 * Loads the scene types when its data is set up, then fills a pager with one page per type and
 * ties the tab row to that pager so each tab carries its type's title. The custom-scene button
 * opens the portrait list screen instead.
 */
package com.zaltenia.chatgpt.core.main.voice

import com.google.android.material.tabs.TabLayoutMediator
import com.zaltenia.base.mvvm.BaseMvvmFragment
import com.zaltenia.chatgpt.core.main.voice.create.VoicePortraitListActivity
import com.zaltenia.chatgpt.core.main.voice.helper.VocieSceneTypeAdapter
import sw.app.R
import sw.app.databinding.FragmentVoiceChatBinding

/** The voice tab: the scene types as tabs, each page listing its scenes to call. */
class VoiceChatFragment : BaseMvvmFragment<FragmentVoiceChatBinding, VoiceChatViewModel>() {
    override fun getLayout(): Int = R.layout.fragment_voice_chat

    override fun initData() {
        viewModel.getSceneType()
    }

    override fun initListener() {
        binding.tvCustomScene.setOnClickListener { startActivity(VoicePortraitListActivity::class.java) }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // An empty or failed result returns early, leaving the pager with no adapter and no tabs.
        // The mediator uses each tab position as an index into types.list, so the pager may not
        // have more pages than that list has entries.
        viewModel.sceneTypeResult.observe(viewLifecycleOwner) { types ->
            if (types == null || types.list.isEmpty()) return@observe
            binding.vpScene.adapter = VocieSceneTypeAdapter(requireActivity(), types)
            TabLayoutMediator(binding.tabSceneType, binding.vpScene) { tab, position ->
                tab.text = types.list[position].title
            }.attach()
        }
    }
}
