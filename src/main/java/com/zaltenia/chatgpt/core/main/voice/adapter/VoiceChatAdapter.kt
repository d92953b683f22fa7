package com.zaltenia.chatgpt.core.main.voice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.chatgpt.core.main.voice.VoiceChatActivity
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import sw.app.R

/** A call's lines: what the user said and the portrait's answers, the portrait's marked with its name. */
class VoiceChatAdapter(private val activity: VoiceChatActivity) :
    BaseQuickAdapter<ChatAIInfoBean, BaseViewHolder>(R.layout.item_voice_chat) {

    override fun convert(holder: BaseViewHolder, item: ChatAIInfoBean) {
        holder.setText(R.id.tv_voice_name, if (item.isAi) activity.getString(R.string.voice_ai_said) else activity.getString(R.string.voice_me_said))
        holder.setText(R.id.tv_voice_content, item.content)
    }
}
