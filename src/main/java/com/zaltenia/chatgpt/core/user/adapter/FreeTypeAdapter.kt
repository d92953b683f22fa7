/*
 * Binds each FreeTypeBean to an item_free_type row, showing its name and marking selection by
 * background drawable. The adapter only reads select, so code that changes the flags must refresh
 * the list.
 */
package com.zaltenia.chatgpt.core.user.adapter

import com.zaltenia.chatgpt.core.user.bean.FreeTypeBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import sw.app.R
import sw.app.databinding.ItemFreeTypeBinding

class FreeTypeAdapter : BaseQuickAdapter<FreeTypeBean, BaseDataBindingHolder<ItemFreeTypeBinding>>(R.layout.item_free_type),
    LoadMoreModule {


    override fun convert(
        holder: BaseDataBindingHolder<ItemFreeTypeBinding>,
        item: FreeTypeBean
    ) {
        holder.dataBinding?.let {
            it.tvType.text = item.typeName
            // Both branches set a background, so a recycled row never keeps the outlined drawable
            // from an earlier item.
            if (item.select) {
                it.rlRoot.setBackgroundResource(R.drawable.shape_101b36_radius_12dp_60bbff_1dp)
            } else {
                it.rlRoot.setBackgroundResource(R.drawable.shape_101b36_radius_12dp)
            }
        }

    }


}
