/*
 * Binds assistant items into list rows for a BaseQuickAdapter with load-more support. Each row
 * shows an icon loaded from hImg, the title and subtitle, and an update icon that is always
 * visible. Taps on that icon reach the host's child-click listener. The row also holds a flow of
 * tag chips built from the comma-separated tag string.
 */
package com.zaltenia.chatgpt.core.character.adapter

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseActivity
import com.zaltenia.chatgpt.core.main.assistant.bean.AssistantItem
import com.zaltenia.chatgpt.util.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import sw.app.R
import sw.app.databinding.ItemCharacterAssistantTypeBinding

class CharacterAssistantAdapter(var mContext: BaseActivity) :
    BaseQuickAdapter<AssistantItem, BaseDataBindingHolder<ItemCharacterAssistantTypeBinding>>(R.layout.item_character_assistant_type),
    LoadMoreModule {

    init {
        // Registers the update icon so that its taps are delivered as item-child clicks instead of
        // whole-row clicks.
        addChildClickViewIds(R.id.iv_assistant_update)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemCharacterAssistantTypeBinding>,
        item: AssistantItem
    ) {
        val dataBind = holder.dataBinding

        dataBind?.let {
            it.ivAssistantUpdate.visibility = View.VISIBLE

            ImageUtils.loadImg(it.ivAssistantIcon, item.hImg)

            it.tvAssistantContent.text = item.subTitle

            it.tvAssistantName.text = item.title

            // Rows are recycled, so the previous item's chips are cleared before new ones are
            // added; otherwise tags would pile up from earlier binds.
            it.flAssistantLabel.removeAllViews()

            if (item.tag.isNullOrEmpty().not()) {
                it.flAssistantLabel.visibility = View.VISIBLE
                var list = item.tag?.split(",")
                // Empty pieces are skipped, so a tag string of "a,,b" yields two chips, a and b.
                list!!.forEach { s ->
                    if (!TextUtils.isEmpty(s)) {
                        it.flAssistantLabel.addView(getHotFlowItem(s))
                    }
                }

            } else {
                it.flAssistantLabel.visibility = View.GONE
            }

        }
    }

    private fun getHotFlowItem(str: String): View {
        var mv = mContext.layoutInflater.inflate(R.layout.item_tag_flow, null, false)
        mv.findViewById<TextView>(R.id.tv_tag_text).text = str
        return mv
    }
}
