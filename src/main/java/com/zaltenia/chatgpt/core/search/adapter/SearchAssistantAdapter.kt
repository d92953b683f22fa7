/*
 * Binds assistant items into data-binding rows with a rounded icon, title, subtitle and a flow of
 * tag chips built from a comma-separated tag string. The host activity is held so its layout
 * inflater can build each chip. Taps on the update icon are registered as child clicks for the
 * host's listener.
 */
package com.zaltenia.chatgpt.core.search.adapter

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
import sw.app.databinding.ItemAssistantTypeBinding

class SearchAssistantAdapter(var mContext: BaseActivity) : BaseQuickAdapter<AssistantItem, BaseDataBindingHolder<ItemAssistantTypeBinding>>(R.layout.item_assistant_type),
    LoadMoreModule {
    init {
        // Taps on this icon go to the adapter's child-click listener rather than to the item-click
        // listener.
        addChildClickViewIds(R.id.iv_assistant_update)
    }

    override fun convert(
        holder: BaseDataBindingHolder<ItemAssistantTypeBinding>,
        item: AssistantItem
    ) {
        val dataBinding = holder.dataBinding
        // With no binding on the holder, the row is left as it was.
        if (dataBinding != null) {
            val ivIcon = dataBinding.ivAssistantIcon
            ImageUtils.loadRound(ivIcon, item.staticImg)
            dataBinding.tvAssistantContent.text = item.subTitle
            dataBinding.tvAssistantName.text = item.title
            // Chips from the row's previous item are removed first, or a recycled row would pile
            // up tags.
            dataBinding.mflType.removeAllViews()
            if (!TextUtils.isEmpty(item.tag)) {
                dataBinding.mflType.visibility = View.VISIBLE
                // For example "a,,b" splits into "a", "" and "b"; the empty piece is skipped
                // below, so two chips are added.
                val split = item.tag?.split(",")
                // The tag was checked as non-empty just above, and TextUtils.isEmpty is true for
                // null, so the split result here is not null.
                for (str in split!!) {
                    if (!TextUtils.isEmpty(str)) {
                        dataBinding.mflType.addView(getHotFlowItem(str))
                    }
                }
            } else {
                dataBinding.mflType.visibility = View.GONE
            }
        }
    }

    private fun getHotFlowItem(str: String): View {
        // Inflated with no parent, so the chip gets its layout parameters only when the flow
        // layout adds it.
        val inflate = mContext.layoutInflater.inflate(R.layout.item_tag_flow, null, false)
        val tvTag = inflate.findViewById<TextView>(R.id.tv_tag_text)
        tvTag.text = str
        return inflate
    }
}
