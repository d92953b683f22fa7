/*
 * Shows a points explanation whose one action, the tv_confirm view held as tvClose, notifies an
 * optional SingleListener and then closes the dialog. initView looks up the views and initListener
 * wires the button, so whichever listener setListener stored last before the click is the one
 * called. Outside touch and back may also close it, without calling the listener.
 */
package com.zaltenia.chatgpt.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleListener
import sw.app.R

class PointsExplainDialog : BaseDialogFragment() {


    private var tvClose: TextView? = null

    private var ivImg: ImageView? = null
    private var tvTitle: TextView? = null


    private var listener: SingleListener? = null

    override fun getLayout(): Int {
        return R.layout.dialog_points_explain
    }

    override fun initView() {
        ivImg = view?.findViewById(R.id.iv_vip_time_detail)
        tvClose = view?.findViewById(R.id.tv_confirm)
        tvTitle = view?.findViewById(R.id.tv_title)

    }

    override fun onStart() {
        super.onStart()

    }

    override fun initResponseListener() {}
    override fun initListener() {
        tvClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                listener?.onConfirm()
                dismissAllowingStateLoss()
            }
        })

    }


    /**
     * Returns this so the call can be chained after construction; with no listener set, the button
     * only dismisses.
     */
    fun setListener(listener: SingleListener): PointsExplainDialog {
        this.listener = listener
        return this
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setWidth(): Float {
        return 0.9F
    }

    override fun isFullWindow(): Boolean {
        return false
    }


}
