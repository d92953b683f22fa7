/*
 * Renders a SignInfoBean as a sign-in dialog that only its own buttons can close, and reports the
 * user's choice to a Listener. The sign button and the close button both read the derived signed
 * flag. On a day already signed, sign only toasts and close dismisses without onIntercept(). When
 * signing, onSign() is reported before the dialog dismisses itself.
 */
package com.zaltenia.module.main.video.dialog

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.module.main.video.bean.SignInfoBean
import com.zaltenia.widget.OnFastClickListener
import com.sw.toast.ToastUtil
import sw.app.R

/**
 * The sign-in week: each day's gold, the streak so far and a sign button. Signing reports onSign()
 * (the caller plays the ad); closing while today is unsigned reports onIntercept() (the caller may
 * offer the super reward). A signed day only says so.
 */
class SignDialog(val bean: SignInfoBean) : BaseDialogFragment() {
    /**
     * Lets the fragment be created without arguments; the texts then come from a default
     * SignInfoBean.
     */
    constructor() : this(SignInfoBean())

    interface Listener {
        fun onSign()
        fun onIntercept()
    }

    private var listener: Listener? = null
    /**
     * Compared with == true, so any value other than true reads as unsigned.
     */
    private val signed get() = bean.todaySign == true

    override fun getLayout(): Int = R.layout.dialog_sign

    override fun getCanBack(): Boolean = false

    override fun setCancelable(): Boolean = false

    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun initView() {
        view?.findViewById<TextView>(R.id.tv_sign_days)?.text = "已连续签到${bean.signDays}天"
        // One line per entry in the list. For example, with signDays 3 and golds [10, 20, 30, 40],
        // days 1 to 3 end in ✓ and day 4 does not. A null list gives an empty text.
        view?.findViewById<TextView>(R.id.tv_sign_golds)?.text = bean.signGoldsList.orEmpty()
            .mapIndexed { i, gold -> "第${i + 1}天 ${gold}元宝" + if (i < bean.signDays) "✓" else "" }
            .joinToString("\n")
        view?.findViewById<TextView>(R.id.tv_sign)?.text = if (signed) "今日已签到" else "看视频签到"
    }

    override fun initListener() {
        view?.findViewById<RelativeLayout>(R.id.rl_sign)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (signed) {
                    ToastUtil.showAtCenter("今日已签到，明天再来")
                    return
                }
                listener?.onSign()
                dismissAllowingStateLoss()
            }
        })
        view?.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // An unsigned close reports onIntercept() first, and the dialog then dismisses in
                // either case.
                if (!signed) listener?.onIntercept()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {
    }

    fun setListener(listener: Listener): SignDialog {
        this.listener = listener
        return this
    }
}
