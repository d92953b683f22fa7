/*
 * Binds each PortraitItemBean to an item_my_portrait row, choosing one of three looks by which of
 * imgUrl and videoUrl are empty; LoadMoreModule adds the adapter's paging support.
 */
package com.zaltenia.chatgpt.core.portrait.adapter

import android.text.TextUtils
import android.view.View

import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import com.zaltenia.chatgpt.util.ImageUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder

import sw.app.R
import sw.app.databinding.ItemMyPortraitBinding

class MyPortraitAdapter :
    BaseQuickAdapter<PortraitItemBean, BaseDataBindingHolder<ItemMyPortraitBinding>>(R.layout.item_my_portrait),
    LoadMoreModule {

    override fun convert(holder: BaseDataBindingHolder<ItemMyPortraitBinding>, item: PortraitItemBean) {
        holder.dataBinding?.run {
            // Both URLs empty: the slot shows as locked with a fixed label, and clearing Glide
            // first stops a recycled row from keeping an earlier image or a pending load.
            if (TextUtils.isEmpty(item.videoUrl) && TextUtils.isEmpty(item.imgUrl)) {
                Glide.with(ivPortrait).clear(ivPortrait)
                tvStatus.visibility = View.GONE
                ivLock.visibility = View.VISIBLE
                tvName.text = "陆续开放"
            } else if (!TextUtils.isEmpty(item.imgUrl) && TextUtils.isEmpty(item.videoUrl)) {
                // Image only, e.g. imgUrl "a.png" with videoUrl "": the rounded image shows and
                // the status label is visible.
                ImageUtils.loadRound(ivPortrait, item.imgUrl)
                tvStatus.visibility = View.VISIBLE
                ivLock.visibility = View.GONE
                tvName.text = item.relation
            } else {
                // Any video URL, with or without an image: status and lock are both hidden, and
                // imgUrl is loaded as it is.
                tvStatus.visibility = View.GONE
                ivLock.visibility = View.GONE
                ImageUtils.loadRound(ivPortrait, item.imgUrl)
                tvName.text = item.relation
            }
        }
    }
}
