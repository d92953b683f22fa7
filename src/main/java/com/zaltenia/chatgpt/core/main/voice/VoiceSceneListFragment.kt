/*
 * Reads the scene type from its arguments, asks the view model for that type's scenes and lists
 * each one by title and portrait name. Tapping a row turns the scene into a portrait and opens a
 * call with it, passing the scene's persona, opening line and title along.
 */
package com.zaltenia.chatgpt.core.main.voice

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.base.BaseFragment
import com.zaltenia.base.mvvm.BaseMvvmFragment
import com.zaltenia.chatgpt.core.main.voice.bean.VoicePortraitItemBean
import com.zaltenia.chatgpt.core.main.voice.bean.VoiceSceneBean
import com.zaltenia.chatgpt.core.main.voice.bean.VoiceSceneTypeBean
import sw.app.R
import sw.app.databinding.FragmentVoiceSceneListBinding

/** The scenes of one scene type; tapping one calls its portrait in that scene. */
class VoiceSceneListFragment : BaseMvvmFragment<FragmentVoiceSceneListBinding, VoiceChatViewModel>() {
    /**
     * The second text view shows the portrait's name.
     */
    private val adapter = object : BaseQuickAdapter<VoiceSceneBean.Item, BaseViewHolder>(R.layout.item_voice_scene) {
        override fun convert(holder: BaseViewHolder, item: VoiceSceneBean.Item) {
            holder.setText(R.id.tv_scene_title, item.title)
            holder.setText(R.id.tv_scene_describe, item.nickName)
        }
    }

    override fun getLayout(): Int = R.layout.fragment_voice_scene_list

    override fun initData() {
        binding.rvScene.layoutManager = LinearLayoutManager(requireContext())
        binding.rvScene.adapter = adapter
        (arguments?.getSerializable(TYPE) as? VoiceSceneTypeBean.Item)?.let { viewModel.getSceneList(it.id) }
    }

    override fun initListener() {
        // The position indexes adapter.data, the list last given to setList.
        adapter.setOnItemClickListener { _, _, position -> call(adapter.data[position]) }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // A null result empties the list rather than keeping earlier rows.
        viewModel.sceneListResult.observe(viewLifecycleOwner) { adapter.setList(it?.list ?: emptyList()) }
    }

    /**
     * The portrait is built from the scene with status 1; describe travels under describeStr, the
     * name of the VoiceChatActivity field that VoiceChatViewModel sends to the server as describe.
     */
    private fun call(scene: VoiceSceneBean.Item) {
        val portrait = VoicePortraitItemBean().apply {
            voiceType = scene.voiceType; firstMsg = scene.firstMsg; imgUrl = scene.imgUrl
            nickName = scene.nickName; voice = scene.voice; styleId = scene.styleId; status = 1
        }
        startActivity(Intent(requireContext(), VoiceChatActivity::class.java)
            .putExtra("nowPortraitItem", portrait)
            .putExtra("describeStr", scene.describe)
            .putExtra("firstMsg", scene.firstMsg)
            .putExtra("isSelectScene", true)
            .putExtra("isSelectTitle", scene.title))
    }

    companion object {
        private const val TYPE = "type"
        private const val INDEX = "index"

        /**
         * Stores the type item as a Serializable and the index as an int in a fresh argument
         * bundle.
         */
        fun start(item: VoiceSceneTypeBean.Item, index: Int): BaseFragment =
            VoiceSceneListFragment().apply { arguments = Bundle().apply { putSerializable(TYPE, item); putInt(INDEX, index) } }
    }
}
