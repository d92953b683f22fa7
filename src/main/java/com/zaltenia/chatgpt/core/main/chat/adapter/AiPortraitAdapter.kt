/*
 * Binds each portrait entry into a rounded-image tile, choosing one of three looks from which of
 * the image and video URLs are empty: a fixed add-portrait tile, an image-only tile with its
 * status label shown, or a full tile that can be marked selected. LoadMoreModule adds load-more
 * paging at the list end.
 */
package com.zaltenia.chatgpt.core.main.chat.adapter

import android.text.TextUtils
import android.view.View
import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import com.zaltenia.chatgpt.util.ImageUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import sw.app.R
import sw.app.databinding.ItemAiPortraitBinding

class AiPortraitAdapter :
	BaseQuickAdapter<PortraitItemBean, BaseDataBindingHolder<ItemAiPortraitBinding>>(
		R.layout.item_ai_portrait,
		null
	),
	LoadMoreModule {

	/**
	 * Does nothing when the holder has no data binding; each branch resets icon, name, colour and
	 * both label visibilities, since a recycled holder keeps the last item's values.
	 */
	override fun convert(holder: BaseDataBindingHolder<ItemAiPortraitBinding>, item: PortraitItemBean) {
		val binding = holder.dataBinding
		if (binding != null) {
			if (TextUtils.isEmpty(item.imgUrl) && TextUtils.isEmpty(item.videoUrl)) {
				ImageUtils.loadRound(binding.ivPortraitIcon, R.mipmap.ic_add_portrait)
				binding.tvPortraitName.text = "创建AI人像"
				binding.tvStatus.visibility = View.GONE
				binding.tvPortraitName.setTextColor(context.resources.getColor(R.color.white_99ffffff))
				binding.tvSelectIcon.visibility = View.GONE
			} else if (!TextUtils.isEmpty(item.imgUrl) && TextUtils.isEmpty(item.videoUrl)) {
				binding.tvPortraitName.text = item.relation
				ImageUtils.loadRound(binding.ivPortraitIcon, item.imgUrl)
				binding.tvStatus.visibility = View.VISIBLE
				binding.tvPortraitName.setTextColor(context.resources.getColor(R.color.white_99ffffff))
				binding.tvSelectIcon.visibility = View.GONE
			} else if (!TextUtils.isEmpty(item.imgUrl) && !TextUtils.isEmpty(item.videoUrl)) {
				binding.tvPortraitName.text = item.relation
				ImageUtils.loadRound(binding.ivPortraitIcon, item.imgUrl)
				binding.tvStatus.visibility = View.GONE
				if (item.isSelect) {
					binding.tvPortraitName.setTextColor(context.resources.getColor(R.color.blue_62C3FF))
					binding.tvSelectIcon.visibility = View.VISIBLE
				} else {
					binding.tvPortraitName.setTextColor(context.resources.getColor(R.color.white_99ffffff))
					binding.tvSelectIcon.visibility = View.GONE
				}
			}
		}

	}
}
