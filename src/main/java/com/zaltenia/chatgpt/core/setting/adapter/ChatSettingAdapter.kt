/*
 * Binds each context-count option's label and switches its chosen look.
 */
package com.zaltenia.chatgpt.core.setting.adapter

import android.widget.TextView
import com.zaltenia.chatgpt.core.setting.bean.SettingSelectItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import sw.app.R

/** The context-count options; the chosen one is framed. */
class ChatSettingAdapter :
    BaseQuickAdapter<SettingSelectItemBean, BaseViewHolder>(R.layout.item_chat_setting) {

    override fun convert(holder: BaseViewHolder, item: SettingSelectItemBean) {
        val tvName = holder.getView<TextView>(R.id.tv_name)
        tvName.text = item.name
        // Marks the view selected so state-list resources on it can follow the choice.
        tvName.isSelected = item.isSelect
        // Swaps between the framed and the plain background; the adapter only reads isSelect, so
        // the caller must update the items and refresh the list.
        tvName.setBackgroundResource(
            if (item.isSelect) R.drawable.shape_101b36_radius_12dp_60bbff_1dp
            else R.drawable.shape_101b36_radius_12dp
        )
    }
}
