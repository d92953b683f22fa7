/*
 * Shows a small settings popup holding a delete entry just below a given view, and passes a tap on
 * that entry to the caller's OnDeleteListener.
 */
package com.zaltenia.chatgpt.core.paint.paint.helper

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.zaltenia.base.BaseActivity
import com.sw.basiclib.utils.DpAndPx
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

class PaintPopupWindowHelper(var activity: BaseActivity) {

    private var popupWindow: PopupWindow? = null

    /**
     * Each call inflates and shows a new popup and replaces the stored reference. The popup drops
     * down from belowView, shifted right by half that view's width and up by 10dp. Because it is
     * focusable and outside-touchable, a tap outside closes it.
     */
    fun initPopupWindow(belowView: View, listener: OnDeleteListener) {
        val view = LayoutInflater.from(activity).inflate(R.layout.layout_paint_setting, null)
        popupWindow =
            PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupWindow?.isFocusable = true
        popupWindow?.isOutsideTouchable = true
        view.findViewById<TextView>(R.id.tv_delete).setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The listener runs first, and only then is the popup dismissed.
                listener.delete()
                popupWindow?.dismiss()
            }
        })
        popupWindow?.showAsDropDown(belowView, belowView.width / 2, -DpAndPx.dp2px(10f))
    }

    interface OnDeleteListener {
        fun delete()
    }
}
