/*
 * Binds a ranked list of hot items into item_hot rows, each showing its title and a badge image
 * chosen by its position in the adapter data; the load-more module lets a host page more items in.
 */
package com.zaltenia.chatgpt.core.search.adapter

import android.widget.ImageView
import android.widget.TextView

import com.zaltenia.chatgpt.core.main.create.bean.CreateHotBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import sw.app.R

class HotAdapter :
    BaseQuickAdapter<CreateHotBean.Item, BaseViewHolder>(R.layout.item_hot),
    LoadMoreModule {
    /**
     * Runs once for each row bound, so the badge is worked out again from the item's current index
     * every time a row is reused.
     */
    override fun convert(holder: BaseViewHolder, item: CreateHotBean.Item) {
        val ivHot = holder.getView<ImageView>(R.id.iv_hot)
        val tvHot = holder.getView<TextView>(R.id.tv_hot)
        // Rank comes from the item's index in the adapter data. Positions 7 and above match no
        // branch, so their badge image is cleared.
        when (getItemPosition(item)) {
            0 -> {
                ivHot.setImageResource(R.mipmap.ic_hot_1)
            }
            1 -> {
                ivHot.setImageResource(R.mipmap.ic_hot_2)
            }
            2 -> {
                ivHot.setImageResource(R.mipmap.ic_hot_3)
            }
            3 -> {
                ivHot.setImageResource(R.mipmap.ic_hot_4)
            }
            4 -> {
                ivHot.setImageResource(R.mipmap.ic_hot_5)
            }
            5 -> {
                ivHot.setImageResource(R.mipmap.ic_hot_6)
            }
            6 -> {
                ivHot.setImageResource(R.mipmap.ic_hot_7)
            }
            else -> {
                // Rows are recycled, so without clearing here a row at position 9 could still show
                // the badge it had when it was bound at, say, position 2.
                ivHot.setImageDrawable(null)
            }
        }
        // The title is set for every row, whether or not it has a badge.
        tvHot.text = item.title
    }
}
