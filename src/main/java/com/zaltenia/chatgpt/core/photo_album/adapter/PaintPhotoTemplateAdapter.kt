/*
 * Binds one template per row: its picture through ImageUtils.loadImg and its name as text.
 */
package com.zaltenia.chatgpt.core.photo_album.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.chatgpt.core.photo_album.bean.PaintPhotoTemplateListBean
import com.zaltenia.chatgpt.util.ImageUtils
import sw.app.R

/** The AI-photo templates of one kind. */
class PaintPhotoTemplateAdapter :
    BaseQuickAdapter<PaintPhotoTemplateListBean.Item, BaseViewHolder>(R.layout.item_paint_photo_template) {
    /**
     * item.imgUrl may be null and is passed to loadImg as is.
     */
    override fun convert(holder: BaseViewHolder, item: PaintPhotoTemplateListBean.Item) {
        ImageUtils.loadImg(holder.getView<ImageView>(R.id.iv_template), item.imgUrl)
        holder.setText(R.id.tv_template_name, item.name)
    }
}
