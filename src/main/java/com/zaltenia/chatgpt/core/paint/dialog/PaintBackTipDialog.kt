/*
 * Modal prompt, 90% of the screen wide, showing the tip text with confirm and cancel buttons, each
 * of which reports to the OppositeListener from setListener and then dismisses. Since it refuses
 * back presses and outside taps, the user can close it only through one of the two buttons, so one
 * callback fires when a listener is set.
 */
package com.zaltenia.chatgpt.core.paint.dialog

import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.widget.OnFastClickListener

import sw.app.R

class PaintBackTipDialog(var tip: String) : BaseDialogFragment() {
    /**
     * The no-arg form sets tip to an empty string, which leaves the content view blank.
     */
    constructor() : this("")

    private var listener: OppositeListener? = null

    private var tvContent: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvCancel: TextView? = null

    override fun getLayout(): Int {
        return R.layout.dialog_paint_back_tip
    }

    override fun initView() {
        tvContent = view?.findViewById(R.id.tv_content)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvCancel = view?.findViewById(R.id.tv_cancel)
        // tip is read only here, so assigning it later does not change the shown text unless
        // initView runs again.
        tvContent?.text = tip
    }

    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }

        })
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onCancel()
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
        // This stays false together with setCancelable and getCanBack, so the prompt cannot be
        // dismissed without making a choice.
        return false
    }

    /**
     * 是否能返回
     *
     * @return
     */
    override fun setCancelable(): Boolean {
        return false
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
        return false
    }

    fun setListener(listener: OppositeListener): PaintBackTipDialog {
        this.listener = listener
        return this
    }


}
