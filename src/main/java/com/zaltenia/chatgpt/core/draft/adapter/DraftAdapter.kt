/*
 * Binds draft items to item_draft rows, showing only each item's content text, and adds load-more
 * paging through LoadMoreModule.
 */
package com.zaltenia.chatgpt.core.draft.adapter

import com.zaltenia.chatgpt.core.text_video.bean.QueryVideoBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import sw.app.R
import sw.app.databinding.ItemDraftBinding

class DraftAdapter : BaseQuickAdapter<QueryVideoBean.Data, BaseDataBindingHolder<ItemDraftBinding>>(
    R.layout.item_draft,
    null
), LoadMoreModule {
    init {
        // Registers tv_delete so that taps on it reach the adapter's child-click listener.
        addChildClickViewIds(R.id.tv_delete)
    }
    override fun convert(
        holder: BaseDataBindingHolder<ItemDraftBinding>,
        item: QueryVideoBean.Data
    ) {
        holder.dataBinding?.apply {
            tvContent.text=item.content
        }
    }
}
