/*
 * Exit dialog that tells the user how many more questions remain before withdrawal. It computes
 * that count from LotteryHelper.lotteryProgress, using the stored video count and wheel count. The
 * confirm button fires onConfirm and then closes the dialog. The exit button only fires onExit.
 * The listener is optional and is set through setListener before the user clicks.
 */
package com.zaltenia.dialog

import android.text.Html
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.module.main.video.lottery.LotteryHelper
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser

import sw.app.R

/**
 * 退出弹窗
 */
class ExitDialog: BaseDialogFragment() {
    private var rlConfirm :RelativeLayout?=null

    private var tvWanliu: TextView? = null
    private var tvExit: TextView? = null

    private var listener: Listener? = null

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setCanceledOnTouchOutside(): Boolean {

        return true
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun getLayout(): Int {
        return R.layout.dialog_exit
    }

    override fun initView() {
        // Lookups depend on the inflated view. If view is null, every field stays null and the
        // later safe calls do nothing.
        rlConfirm=view?.findViewById<View>(R.id.rl_confirm) as RelativeLayout?
        tvWanliu=view?.findViewById<View>(R.id.tv_wanliu) as TextView?
        tvExit=view?.findViewById<View>(R.id.tv_exit) as TextView?
        val pair = LotteryHelper.lotteryProgress(
            SpUser.getVideoCount(),
            SpUser.getWheelCount())
        // The remaining count is second minus first. For example, the pair (3, 5) gives 2.
        var num=pair.second-pair.first
        // A zero result is shown as 1, so the text never reads "0 questions". A negative result is
        // left unchanged.
        if (num==0){
            num=1
        }
        // The font tag makes Html.fromHtml color only the number.
        tvWanliu?.text=Html.fromHtml("再提问<font color=\"#F84900\">$num"+"</font>个问题提现")

    }

    override fun initListener() {
        rlConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                listener?.onConfirm()
                // dismissAllowingStateLoss avoids an exception if the host's state has already
                // been saved.
                dismissAllowingStateLoss()

            }

        })
        tvExit?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // This button does not dismiss the dialog, so closing is left to the listener.
                listener?.onExit()
            }

        })

    }

    override fun initResponseListener() {

    }




    /**
     * Returns this so the call can be chained after construction.
     */
    fun setListener(listener: Listener): ExitDialog {
        this.listener = listener
        return this
    }

    interface Listener {
        //继续答题
        fun onConfirm()
        //直接退出
        fun onExit()
    }


}
