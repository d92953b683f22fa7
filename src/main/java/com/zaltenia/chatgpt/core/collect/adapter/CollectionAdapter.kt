/*
 * Binds collection items to item_collection rows; LoadMoreModule lets the list page in more items
 * as the user scrolls.
 */
package com.zaltenia.chatgpt.core.collect.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.chatgpt.core.collect.bean.CollectionListBean
import sw.app.R

/** The collection rows: title and question; the row opens the entry, rl_delete deletes it. */
class CollectionAdapter : BaseQuickAdapter<CollectionListBean.Item, BaseViewHolder>(R.layout.item_collection), LoadMoreModule {
    init {
        // Clicks on these two views go to the adapter's child-click listener rather than its
        // item-click listener.
        addChildClickViewIds(R.id.cl_main, R.id.rl_delete)
    }

    override fun convert(holder: BaseViewHolder, item: CollectionListBean.Item) {
        holder.setText(R.id.tv_collection_title, item.title)
        holder.setText(R.id.tv_collection_question, item.question)
    }
}
