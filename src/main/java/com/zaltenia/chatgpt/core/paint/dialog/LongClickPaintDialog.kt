/*
 * Shows a full-width dialog at the bottom of the screen that offers save or cancel. initView finds
 * the views and initListener then wires the buttons, so initView must run first or the null-safe
 * calls attach nothing. Save calls the PaintOperateListener given to setListener and then
 * dismisses; cancel, back or an outside tap just close it.
 */
package com.zaltenia.chatgpt.core.paint.dialog

import android.view.Gravity
import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener

import sw.app.R

class LongClickPaintDialog : BaseDialogFragment() {

    private var listener: PaintOperateListener? = null

    private var tvSave: TextView? = null
    private var tvCancel: TextView? = null
    private var viewLine: View? = null

    /**
     * This is the dialog's only callback, and only the save button raises it, never cancel.
     */
    interface PaintOperateListener {
        fun save()
    }

    override fun getLayout(): Int {
       return R.layout.dialog_long_click_paint
    }

    override fun initView() {
        tvSave = view?.findViewById(R.id.tv_save)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        viewLine = view?.findViewById(R.id.view_line)

    }

    override fun initListener() {
        tvSave?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // If setListener was never called, the null-safe call is skipped and the tap only
                // closes the dialog.
                listener?.save()
                dismissAllowingStateLoss()
            }

        })

        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }

        })
    }

    override fun initResponseListener() {
    }


    /**
     * 是否能点击 dialog 以外的区域消失
     *
     * @return
     */
    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    /**
     * 是否能返回
     *
     * @return
     */
    override fun setCancelable(): Boolean {
        return true
    }

    /**
     * 是否需要全屏
     *
     * @return
     */
    override fun isFullWindow(): Boolean {
        return false
    }

    /**
     * dialog显示位置
     * Gravity.CENTER
     * Gravity.BOTTOM
     * @return
     */
    override fun setGravity(): Int {
        // Anchored to the bottom; together with the 1.0f width this makes it span the screen edge
        // to edge.
        return Gravity.BOTTOM
    }

    /**
     * dialog显示宽度占屏幕总宽度的比例
     * 例如宽占屏幕总宽度 0.9
     * @return
     */
    override fun setWidth(): Float {
       return 1.0f
    }

    /**
     * 返回 false 表示不重写activity的onBackPressed
     *
     * @return
     */
    override fun getCanBack(): Boolean {
        return true
    }

    /**
     * Returns this so it can be chained onto construction; a second call replaces the first
     * listener.
     */
    fun setListener(listener: PaintOperateListener): LongClickPaintDialog {
        this.listener = listener
        return this
    }
}
