package com.zaltenia.chatgpt.core.main.tool.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.base.BaseActivity
import com.zaltenia.chatgpt.core.main.tool.bean.ToolItem
import sw.app.R

/** Tool rows: name and short description; [isSearch] rows come from a name search. */
class ToolAdapter(val mContext: BaseActivity, val isSearch: Boolean) :
    BaseQuickAdapter<ToolItem, BaseViewHolder>(R.layout.item_tool) {
    override fun convert(holder: BaseViewHolder, item: ToolItem) {
        holder.setText(R.id.tv_tool_name, item.name.ifEmpty { item.title })
        holder.setText(R.id.tv_tool_sub_name, item.subName)
    }
}
