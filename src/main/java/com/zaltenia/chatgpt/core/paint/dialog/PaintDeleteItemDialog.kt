/*
 * Asks the user to confirm or cancel in a dialog 90% of the screen wide, which back presses and
 * outside taps can also close. Views are found in initView and wired in initListener, which
 * depends on them already being set. The SingleListener given to setListener hears only confirm;
 * cancel and the other ways of closing stay silent.
 */
package com.zaltenia.chatgpt.core.paint.dialog

import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleListener

import sw.app.R

class PaintDeleteItemDialog : BaseDialogFragment() {

    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null

    private var listener: SingleListener? = null

    override fun getLayout(): Int {
        return R.layout.dialog_paint_delete_item_tip
    }

    override fun initView() {
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
    }

    override fun initListener() {
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // No callback here, so the caller cannot tell a cancel apart from the dialog
                // simply being closed.
                dismissAllowingStateLoss()
            }

        })
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Skipped when no listener was set, which leaves the tap as a plain close.
                listener?.onConfirm()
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
     * dialog显示宽度占屏幕总宽度的比例
     * 例如宽占屏幕总宽度 0.9
     * @return
     */
    override fun setWidth(): Float {
        return 0.9f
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
     * Chainable; calling it again swaps in the new listener.
     */
    fun setListener(listener: SingleListener): PaintDeleteItemDialog {
        this.listener = listener
        return this
    }

}
