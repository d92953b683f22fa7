/*
 * Lists each voice by its style or, failing that, its voice name, and puts a check mark before the
 * one whose id equals selectedId.
 */
package com.zaltenia.chatgpt.core.main.voice.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.chatgpt.util.sound.SoundBean
import sw.app.R

/** The voices a portrait can speak in; the chosen one is marked. */
class VoiceTypeAdapter : BaseQuickAdapter<SoundBean.Item, BaseViewHolder>(R.layout.item_voice_type) {
    /**
     * Every change redraws all rows, so the mark moves at once.
     */
    var selectedId = 0
        set(value) { field = value; notifyDataSetChanged() }

    override fun convert(holder: BaseViewHolder, item: SoundBean.Item) {
        // With selectedId 2, the item with id 2 and style "A" shows "✓ A"; an item with neither
        // style nor voice name shows an empty label.
        holder.setText(R.id.tv_voice_type, (if (item.id == selectedId) "✓ " else "") + (item.style ?: item.voiceName ?: ""))
    }
}
