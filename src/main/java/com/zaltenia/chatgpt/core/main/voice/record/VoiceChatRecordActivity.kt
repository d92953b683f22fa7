package com.zaltenia.chatgpt.core.main.voice.record

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import sw.app.R
import sw.app.databinding.ActivityVoiceChatRecordBinding

/**
 * The user's call records: each call under its label (portrait, scene, time), then what was said in
 * it, newest call first.
 */
class VoiceChatRecordActivity : BaseMvvmActivity<ActivityVoiceChatRecordBinding, BaseViewModel>() {
    private val adapter = object : BaseQuickAdapter<ChatAIInfoBean, BaseViewHolder>(R.layout.item_voice_record) {
        override fun convert(holder: BaseViewHolder, item: ChatAIInfoBean) {
            // A call's first record carries the call's label as its question.
            holder.setGone(R.id.tv_record_title, !(item.isAi && item.clear))
            holder.setText(R.id.tv_record_title, item.question)
            holder.setText(R.id.tv_record_content, (if (item.isAi) getString(R.string.voice_ai_said) else getString(R.string.voice_me_said)) + item.content)
        }
    }

    override fun getLayout(): Int = R.layout.activity_voice_chat_record

    override fun initIntentData() {}
    override fun initView() {}
    override fun initListener() {}

    override fun initData() {
        binding.rvRecord.layoutManager = LinearLayoutManager(this)
        binding.rvRecord.adapter = adapter
        val rows = AiInfoDatabase.getInstance(this)!!.voiceChatAiInfoDao().getAll(SpUser.getUserInfo().wxId)
        // The first row of each call is its opening; it starts the call's block.
        val seen = HashSet<Int>()
        rows.forEach { it.clear = seen.add(it.portraitId) }
        adapter.setList(rows)
    }
}
