/*
 * Binds created items into search result rows: an image loaded through ImageUtils.loadImg, the use
 * count followed by a fixed suffix, the title and the subtitle.
 */
package com.zaltenia.chatgpt.core.search.adapter

import android.widget.ImageView
import android.widget.TextView

import com.zaltenia.chatgpt.core.main.create.bean.CreateItem
import com.zaltenia.chatgpt.util.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import sw.app.R

class SearchCreateAdapter :
    BaseQuickAdapter<CreateItem, BaseViewHolder>(R.layout.item_search_create),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: CreateItem) {
        val ivContent = holder.getView<ImageView>(R.id.iv_create_content)
        val tvUserNum = holder.getView<TextView>(R.id.tv_create_user_num)
        val tvType = holder.getView<TextView>(R.id.tv_create_type_name)
        val tvTypeDesc = holder.getView<TextView>(R.id.tv_create_type_desc)
        ImageUtils.loadImg(ivContent, item.img)
        // The count is turned into text and the suffix is appended, so a useCount of 12 shows as
        // "12" followed by the suffix.
        tvUserNum.text = item.useCount.toString() + "人使用"
        tvType.text = item.title
        tvTypeDesc.text = item.subTitle
    }
}
