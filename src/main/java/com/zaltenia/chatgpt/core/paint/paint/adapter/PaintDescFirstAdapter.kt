/*
 * Shows one row per Item2, with its sencondName label and a nested three-column grid of Item3
 * options. Tapping an option toggles its isSelect flag and broadcasts the change as a
 * PaintDescEvent. Selection state lives on the Item3 objects rather than in the adapter, so
 * several options can be selected at once and the grid redraws from those flags.
 */
package com.zaltenia.chatgpt.core.paint.paint.adapter

import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltenia.chatgpt.core.paint.bean.PaintDescBean
import com.zaltenia.chatgpt.event.PaintDescEvent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sw.basiclib.event.base.EventBusHelper
import sw.app.R

class PaintDescFirstAdapter :
    BaseQuickAdapter<PaintDescBean.Item2, BaseViewHolder>(R.layout.item_paint_desc) {

    override fun convert(holder: BaseViewHolder, item: PaintDescBean.Item2) {
        //二级
        var mSecondAdapter = PaintDescSecondAdapter()
        val rvDesc = holder.getView<RecyclerView>(R.id.rv_desc)
        val tv2 = holder.getView<TextView>(R.id.tv_tab2)
        tv2.text = item.sencondName

        rvDesc.layoutManager = GridLayoutManager(context, 3)
        mSecondAdapter.setNewInstance(item.list)
        rvDesc.adapter = mSecondAdapter
        // The event carries typeId, the new selected state and content. The flag is flipped before
        // posting, and notifyDataSetChanged then redraws the whole inner grid.
        mSecondAdapter.setOnItemClickListener { adapter, _, position ->
            var isSelect = (adapter.data[position] as PaintDescBean.Item3).isSelect
            if (isSelect) {
                //从选中状态点击变成非选中状态
                (adapter.data[position] as PaintDescBean.Item3).isSelect = false
                var typeId = (adapter.data[position] as PaintDescBean.Item3).typeId
                var content = (adapter.data[position] as PaintDescBean.Item3).content
                EventBusHelper.post(PaintDescEvent(typeId, false, content))
            } else {
                //从非选中状态点击变成选中状态
                (adapter.data[position] as PaintDescBean.Item3).isSelect = true
                var typeId = (adapter.data[position] as PaintDescBean.Item3).typeId
                var content = (adapter.data[position] as PaintDescBean.Item3).content
                EventBusHelper.post(PaintDescEvent(typeId, true, content))
            }
            mSecondAdapter.notifyDataSetChanged()
        }
    }
}
