/*
 * Base class that subclasses fill by overriding the text properties and the two click hooks, while
 * this class inflates dialog_task_common. initView writes those values into the layout, and
 * initListener wires the buttons so that each runs its hook and then dismisses. A subclass must
 * set title and content, and may override titleImage, secondText, confirmText, onSecond and
 * onConfirmClick. Back, cancel and outside touches are refused, so only the buttons close the
 * dialog.
 */
package com.zaltenia.module.main.task.dialog

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/**
 * The look the task tab's small reward dialogs share (dialog_task_common): a title image, a title,
 * the reward text, an optional second button ([secondText] not null) and a confirm button. Each
 * close refreshes the balances shown elsewhere (MainViewEvent).
 */
abstract class TaskCommonDialog : BaseDialogFragment() {
    /**
     * Read in initView, after construction, so subclass values built from constructor arguments
     * are ready by then.
     */
    abstract val title: String
    abstract val content: String
    /**
     * 0 means no image: initView hides iv_title instead of setting a resource.
     */
    open val titleImage: Int = 0
    /**
     * null hides the rl_second row; any string, even an empty one, shows it.
     */
    open val secondText: String? = null
    open val confirmText: String = "开心收下"

    /**
     * Called before the dismiss; both do nothing by default, so a button without an override only
     * closes the dialog.
     */
    open fun onSecond() {}
    open fun onConfirmClick() {}

    override fun getLayout(): Int = R.layout.dialog_task_common

    override fun getCanBack(): Boolean = false

    override fun setCancelable(): Boolean = false

    override fun setCanceledOnTouchOutside(): Boolean = false

    override fun initView() {
        val ivTitle = view?.findViewById<ImageView>(R.id.iv_title)
        if (titleImage != 0) ivTitle?.setImageResource(titleImage) else ivTitle?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_title)?.text = title
        view?.findViewById<TextView>(R.id.tv_content)?.text = content
        view?.findViewById<TextView>(R.id.tv_confirm)?.text = confirmText
        val rlSecond = view?.findViewById<RelativeLayout>(R.id.rl_second)
        rlSecond?.visibility = if (secondText == null) View.GONE else View.VISIBLE
        // Also runs when secondText is null, leaving tv_second empty inside the hidden row.
        view?.findViewById<TextView>(R.id.tv_second)?.text = secondText
    }

    override fun initListener() {
        view?.findViewById<RelativeLayout>(R.id.rl_second)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                onSecond()
                dismissAllowingStateLoss()
            }
        })
        view?.findViewById<RelativeLayout>(R.id.rl_confirm)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                onConfirmClick()
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {
    }

    /**
     * Runs for either button after super.onDestroyView, so the event is posted once the view is
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.post(MainViewEvent())
    }
}
