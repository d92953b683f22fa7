package com.zaltenia.chatgpt.core.main.voice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.chatgpt.core.main.voice.bean.VoicePortraitItemBean
import sw.app.R

/** The user's voice portraits by name; the blank last entry reads "即将开放". */
class VoicePortraitListAdapter : BaseQuickAdapter<VoicePortraitItemBean, BaseViewHolder>(R.layout.item_voice_portrait) {
    override fun convert(holder: BaseViewHolder, item: VoicePortraitItemBean) {
        holder.setText(R.id.tv_name, item.nickName ?: "即将开放")
    }
}
