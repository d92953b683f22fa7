/*
 * Shows a red packet's cash as "<cash>元" in a dialog 0.8 of the screen wide, which back, an
 * outside tap and cancel can all close; the listener is held until the confirm button reports to
 * it.
 */
package com.zaltenia.module.main.video.dialog

import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/** Shows the cash a red packet gave; closing it tells the listener. */
class RedPacketRewardDialog(val cash: Float) : BaseDialogFragment() {

    /**
     * The no-argument constructor lets the fragment be created without a value; the dialog then
     * shows "0.0元".
     */
    constructor() : this(0f)

    interface Listener {
        fun onDismiss()
    }

    private var listener: Listener? = null

    override fun getLayout(): Int = R.layout.dialog_red_packet_reward

    override fun initBundle() {}

    override fun initView() {
        view?.findViewById<TextView>(R.id.tv_money)?.text = "${cash}元"
    }

    override fun initResponseListener() {}

    override fun initListener() {
        view?.findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The listener is private and read only here, so onDismiss() comes only from the
                // confirm button and not from a back press or an outside tap.
                dismissAllowingStateLoss()
                listener?.onDismiss()
            }
        })
    }

    fun setListener(listener: Listener): RedPacketRewardDialog {
        this.listener = listener
        return this
    }

    override fun setWidth(): Float = 0.8F

    override fun isFullWindow(): Boolean = false

    override fun getCanBack(): Boolean = true

    override fun setCanceledOnTouchOutside(): Boolean = true

    override fun setCancelable(): Boolean = true
}
