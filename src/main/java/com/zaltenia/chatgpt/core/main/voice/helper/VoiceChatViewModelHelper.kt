package com.zaltenia.chatgpt.core.main.voice.helper

import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.core.main.voice.VoiceChatActivity
import com.zaltenia.chatgpt.core.main.voice.adapter.VoiceChatAdapter
import com.zaltenia.chatgpt.core.main.voice.bean.VoicePortraitItemBean
import com.zaltenia.chatgpt.data.AiInfoDatabase
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean

/** Fills the call screen's list from the call's records. */
class VoiceChatViewModelHelper(
    private val activity: VoiceChatActivity,
    private val adapter: VoiceChatAdapter,
    private val portraitItemBean: VoicePortraitItemBean
) {
    /** Shows the call's lines as stored; a line given with true (one being answered again) is left out. */
    fun initListData(pair: Pair<ChatAIInfoBean?, Boolean>) {
        val lines = AiInfoDatabase.getInstance(activity)!!.voiceChatAiInfoDao()
            .getCall(SpUser.getUserInfo().wxId, activity.callSessionId)
            .filter { !(pair.second && pair.first != null && it.id == pair.first!!.id) }
        adapter.setList(lines)
    }
}
