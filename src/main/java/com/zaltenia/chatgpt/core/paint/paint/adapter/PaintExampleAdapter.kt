package com.zaltenia.chatgpt.core.paint.paint.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import sw.app.R

/** Example prompts; a tap appends one to the prompt. */
class PaintExampleAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_paint_example) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_example, item)
    }
}
