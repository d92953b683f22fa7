/*
 * Shows a full-width drop-down popup that lists portrait items in a three-column grid and sends
 * each tap to one of three listener callbacks. Before the list is shown, the item whose video URL
 * matches the current portrait is marked selected. The popup is kept in a field so the item click
 * handler can dismiss it. Each call to initPopupWindow builds a new popup and overwrites that
 * field.
 */
package com.zaltenia.chatgpt.core.main.chat.helper

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaltenia.base.BaseActivity
import com.zaltenia.chatgpt.core.main.chat.adapter.AiPortraitAdapter
import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import com.sw.basiclib.utils.DpAndPx
import sw.app.R

class AIPortraitPopupWindowHelper(var context: BaseActivity) {
    private var popupWindowAiPortrait: PopupWindow? = null

    fun initPopupWindow(
        belowView: View,
        bean: ArrayList<PortraitItemBean>,
        nowPortraitItem: PortraitItemBean,
        listener: PortraitChangeListener
    ) {
        val inflate = LayoutInflater.from(context).inflate(R.layout.layout_ai_portrait_list, null)
        popupWindowAiPortrait =
            PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindowAiPortrait?.isFocusable = true
        popupWindowAiPortrait?.isOutsideTouchable = true

        val rvAiPortrait = inflate.findViewById<RecyclerView>(R.id.rv_ai_portrait)
        val adapter = AiPortraitAdapter()
        rvAiPortrait.adapter = adapter
        rvAiPortrait.layoutManager = GridLayoutManager(context, 3)
        for (bean in bean) {
            // Selection is recomputed for every item, so stale flags are cleared. An item with an
            // empty videoUrl is never selected, even when the current portrait's URL is also
            // empty.
            bean.isSelect =
                !TextUtils.isEmpty(bean.videoUrl) && bean.videoUrl == nowPortraitItem.videoUrl
        }
        adapter.setNewInstance(bean)
        // The popup drops below belowView with a 20dp vertical offset, converted to pixels.
        popupWindowAiPortrait?.showAsDropDown(belowView, 0, DpAndPx.dp2px(20f))
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.data[position] as PortraitItemBean
            // When sys is 0, tapping the selected item or an item without a video calls onCreate,
            // and any other item calls onChange. For other sys values, tapping the selected item
            // calls nothing, and an item without a video calls onError.
            if (data.sys == 0) {
                if (data.isSelect) {
                    listener.onCreate()
                } else {
                    if (TextUtils.isEmpty(data.videoUrl))
                        listener.onCreate()
                    else
                        listener.onChange(position)
                }
            } else {
                if (!data.isSelect) {
                    if (TextUtils.isEmpty(data.videoUrl))
                        listener.onError()
                    else
                        listener.onChange(position)
                }
            }
            // The popup is dismissed after every tap, including one that calls no listener.
            popupWindowAiPortrait?.dismiss()
        }
    }

    /**
     * onChange receives the adapter position of the tapped item, not an id.
     */
    interface PortraitChangeListener {
        fun onChange(position: Int)
        fun onCreate()
        fun onError()
    }
}
