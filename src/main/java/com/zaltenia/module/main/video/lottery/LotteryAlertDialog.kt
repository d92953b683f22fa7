/*
 * Renders an HTML message in a dialog that a back press, an outside tap or its confirm button can
 * close. The confirm button only dismisses the dialog and reports to nobody.
 */
package com.zaltenia.module.main.video.lottery

import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/** Tells how many more questions earn the next spin; [html] is the message with its coloured count. */
class LotteryAlertDialog(val html: String) : BaseDialogFragment() {
    /**
     * The empty constructor gives an empty message, so a dialog created this way shows no text.
     */
    constructor() : this("")

    override fun getLayout(): Int = R.layout.dialog_lottery_alert

    override fun getCanBack(): Boolean = true

    override fun setCancelable(): Boolean = true

    override fun setCanceledOnTouchOutside(): Boolean = true

    override fun initView() {
        // The caller's markup carries the colour of the count; Html.fromHtml with
        // FROM_HTML_MODE_LEGACY turns it into styled text.
        view?.findViewById<TextView>(R.id.tv_content)?.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
    }

    override fun initListener() {
        view?.findViewById<RelativeLayout>(R.id.rl_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {
    }
}
