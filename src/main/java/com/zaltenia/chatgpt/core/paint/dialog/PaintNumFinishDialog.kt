/*
 * Full-width notice whose title text comes from alertStr, with two buttons that both only dismiss
 * it. It has no listener or callback, so the host learns nothing about which button was tapped,
 * and back and outside taps close it too. The no-arg constructor leaves alertStr as an empty
 * string and the title blank.
 */
package com.zaltenia.chatgpt.core.paint.dialog

import android.view.View
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener

import sw.app.R

class PaintNumFinishDialog(var alertStr: String) : BaseDialogFragment() {

    constructor() : this("")

    private var tvCancel: TextView? = null
    private var tvConfirm: TextView? = null
    private var tvOpenVipTitle: TextView? = null

    override fun getLayout(): Int {
        return R.layout.dialog_paint_num_finish
    }

    override fun initView() {
        tvCancel = view?.findViewById(R.id.tv_cancel)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvOpenVipTitle = view?.findViewById(R.id.tv_open_vip_title)
        // alertStr is read only here, so it must be set before the view is created or it will not
        // appear.
        tvOpenVipTitle?.text = alertStr
    }

    override fun initListener() {
        tvCancel?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }

        })
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Confirm does the same as cancel: it closes the dialog without telling anyone.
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

}
