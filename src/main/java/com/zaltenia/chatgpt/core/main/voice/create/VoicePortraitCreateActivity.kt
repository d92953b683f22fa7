/*
 * Sets up the voice list, picks its first voice as the default and tracks the user's choice in
 * voiceId. Create checks the relation field, then the account status, and only then hands over to
 * the confirm listener. Any save result closes the loading dialog; only success closes the screen.
 */
package com.zaltenia.chatgpt.core.main.voice.create

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.main.voice.adapter.VoiceTypeAdapter
import com.zaltenia.chatgpt.core.main.voice.dialog.VoiceCreateFailAlertDialog
import com.zaltenia.chatgpt.core.main.voice.dialog.VoiceLoadingDialog
import com.zaltenia.chatgpt.util.sound.AISoundUtil
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import sw.app.R
import sw.app.databinding.ActivityVoicePortraitCreateBinding

/**
 * Makes a voice portrait: who it is to the user (relation), what it remembers (memory) and its
 * voice. Members only: others are offered the subscription.
 */
class VoicePortraitCreateActivity : BaseMvvmActivity<ActivityVoicePortraitCreateBinding, VoicePortraitViewModel>() {
    private val adapter: VoiceTypeAdapter = voiceTpeCreateAdapterProvider()
    /** The portrait picture's code; one picture is offered here. */
    var imgCode = "1"
    var voiceId = 0
    var creatingDialog: VoiceLoadingDialog? = null

    override fun getLayout(): Int = R.layout.activity_voice_portrait_create
    override fun initIntentData() {}
    override fun initView() {}

    override fun initData() {
        creatingDialog = VoiceLoadingDialog(this)
        binding.rvVoiceType.layoutManager = LinearLayoutManager(this)
        binding.rvVoiceType.adapter = adapter
        // Sound items 1 to 3 are deduplicated by id, so two numbers that map to the same voice
        // give a single row.
        val voices = (1..3).map { AISoundUtil.getSoundItem(it) }.distinctBy { it.id }
        adapter.setList(voices)
        // voices is never empty, since three items go in and distinctBy keeps at least one.
        voiceId = voices.first().id
        adapter.selectedId = voiceId
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            voiceId = adapter.data[position].id
            adapter.selectedId = voiceId
        }
        binding.tvCreate.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The order matters: a blank relation stops things before the account status is
                // checked, and status 1 shows the fail dialog, whose listener opens the
                // subscription, instead of creating anything.
                if (binding.etInputRelation.text.isNullOrBlank()) {
                    com.sw.toast.ToastUtil.showAtCenter("请输入角色身份")
                } else if (SpUser.getStatus() == 1) {
                    DialogHelper.show(this@VoicePortraitCreateActivity, VoiceCreateFailAlertDialog().setListener(StartSubscriptionListener(this@VoicePortraitCreateActivity)))
                } else {
                    CreatePortraitConfirmListener(this@VoicePortraitCreateActivity).onConfirm()
                }
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // The dialog is cancelled on success and on failure alike; on failure the screen stays
        // open with its input.
        viewModel.saveResult.observe(this) {
            creatingDialog?.cancel()
            if (it) finish()
        }
    }
}
