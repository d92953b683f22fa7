/*
 * Shows a blocking notice with an HTML message, a button label and, when bettwen is above zero, a
 * countdown of bettwen seconds refreshed every second. initView binds the views, fills the texts
 * and starts the timer. initListener then wires the confirm button, which notifies the optional
 * SingleListener, stops the timer and closes the dialog. Outside touch, back and cancel all return
 * false here.
 */
package com.zaltenia.chatgpt.dialog

import android.text.Html
import android.view.View
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.interfaces.SingleListener
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import sw.app.R

class BannedAlertDialog(
    var content: String,
    var confirm: String,
    var bettwen: Int
) : BaseDialogFragment() {
    /**
     * With the no-argument form the texts are empty and bettwen is 0, so the countdown branch is
     * skipped.
     */
    constructor() : this("", "", 0)

    private var tvCountDown: TextView? = null

    private var tvConfirm: TextView? = null
    private var tvTip: TextView? = null

    private var listener: SingleListener? = null
    private var timer: CountDownTimerSupport? = null


    override fun getLayout(): Int {
        return R.layout.dialog_banned_alert
    }

    override fun initView() {
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvTip = view?.findViewById(R.id.tv_tip)
        tvCountDown = view?.findViewById(R.id.tv_count_down)
        tvConfirm?.text = confirm
        // content is parsed as HTML markup, so any tags in it are rendered rather than shown as
        // text.
        tvTip?.text = Html.fromHtml(content)
        if (bettwen > 0) {
            tvCountDown?.visibility = View.VISIBLE
            // The Long factor turns seconds into milliseconds without Int overflow; for bettwen
            // 3725 the timer runs 3,725,000 ms in 1000 ms steps.
            timer = CountDownTimerSupport(bettwen * 1000L, 1000)
            timer?.let {
                it.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                    override fun onTick(millisUntilFinished: Long) {

                        // The remaining time is split into hours, minutes and seconds: 3,725,000
                        // ms is 3725 s, giving 3725/3600 = 1, (3725 % 3600)/60 = 2 and 3725 % 60 =
                        // 5, shown as 01:02:05.
                        tvCountDown?.text = String.format(
                            "请于%02d:%02d:%02d后再次使用",
                            millisUntilFinished / 1000 / 3600,
                            ((millisUntilFinished / 1000) % 3600) / 60,
                            (millisUntilFinished / 1000) % 60
                        )

                    }

                    override fun onFinish() {
                        tvCountDown?.visibility = View.GONE
                    }

                    override fun onCancel() {}
                })
                it.start()
            }
        }
    }

    override fun initResponseListener() {}
    override fun initListener() {
        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {

                listener?.onConfirm()
                // Stopping the timer here halts the countdown when the user leaves through this
                // button.
                timer?.stop()
                dismissAllowingStateLoss()
            }
        })

    }


    fun setListener(listener: SingleListener): BannedAlertDialog {
        this.listener = listener
        return this
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return false
    }


    override fun setCancelable(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 1F
    }

    override fun isFullWindow(): Boolean {
        return false
    }


}
