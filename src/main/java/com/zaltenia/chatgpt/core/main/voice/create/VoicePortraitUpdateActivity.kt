/*
 * Receives a portrait through its intent, fills the shared create layout with it and sends the
 * edited fields with the chosen voice id when Save is tapped. The screen closes only when the view
 * model reports success.
 */
package com.zaltenia.chatgpt.core.main.voice.create

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.main.voice.adapter.VoiceTypeAdapter
import com.zaltenia.chatgpt.core.main.voice.bean.VoicePortraitItemBean
import com.zaltenia.chatgpt.util.sound.AISoundUtil
import com.zaltenia.widget.OnFastClickListener
import sw.app.R
import sw.app.databinding.ActivityVoicePortraitCreateBinding

/** Changes a voice portrait's relation, memory and voice; it shows what the portrait has now. */
class VoicePortraitUpdateActivity : BaseMvvmActivity<ActivityVoicePortraitCreateBinding, VoicePortraitViewModel>() {
    private val adapter: VoiceTypeAdapter = voiceTpeUpdateAdapterProvider()
    private var portrait = VoicePortraitItemBean()

    override fun getLayout(): Int = R.layout.activity_voice_portrait_create
    override fun initView() {}

    override fun initIntentData() {
        // The cast throws if the extra is missing or is not a VoicePortraitItemBean.
        portrait = intent.getSerializableExtra("portrait") as VoicePortraitItemBean
    }

    override fun initData() {
        // The relation field shows nickName and the memory field shows firstMsg.
        binding.etInputRelation.setText(portrait.nickName)
        binding.etInputMemory.setText(portrait.firstMsg)
        binding.tvCreate.text = "保存"
        binding.rvVoiceType.layoutManager = LinearLayoutManager(this)
        binding.rvVoiceType.adapter = adapter
        adapter.setList((1..3).map { AISoundUtil.getSoundItem(it) }.distinctBy { it.id })
        // If portrait.voice matches none of the listed ids, no row is marked until the user picks
        // one.
        adapter.selectedId = portrait.voice
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position -> adapter.selectedId = adapter.data[position].id }
        binding.tvCreate.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The portrait is identified to the server by its styleId, sent as id.
                viewModel.updatePortrait(portrait.styleId, binding.etInputRelation.text.toString(),
                    binding.etInputMemory.text.toString(), adapter.selectedId)
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // On failure the screen stays open; the view model has already set showMsg to the server's
        // message.
        viewModel.saveResult.observe(this) { if (it) finish() }
    }

    companion object {
        fun start(activity: Activity, bean: VoicePortraitItemBean) {
            activity.startActivity(Intent(activity, VoicePortraitUpdateActivity::class.java).putExtra("portrait", bean))
        }
    }
}
