package com.zaltenia.module.red_chat.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.UpFetchModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.data.bean.RedChatInfoBean
import sw.app.R

/** The chat room's records: sender, then the message, or the packet's name and whether it is still to open. */
class RedChatAdapter(data: MutableList<RedChatInfoBean>) :
    BaseQuickAdapter<RedChatInfoBean, BaseViewHolder>(R.layout.item_red_chat, data), UpFetchModule {

    override fun convert(holder: BaseViewHolder, item: RedChatInfoBean) {
        holder.setText(R.id.tv_name, item.userName)
        holder.setText(R.id.tv_msg, if (item.sendType == 1) item.redName else item.msg)
        holder.setText(R.id.tv_state, if (item.sendType != 1) "" else if (item.status == 1) "点击领取" else "已领取 ${item.user3Quota}")
    }
}
