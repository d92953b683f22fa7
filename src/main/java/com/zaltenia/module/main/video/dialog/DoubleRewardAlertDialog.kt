/*
 * Fills TaskCommonDialog's title, body and two button labels with the double-reward offer and
 * routes the buttons to a Listener set through the chainable setListener(). The second button
 * carries the watch-ad choice and the confirm button carries the refusal.
 */
package com.zaltenia.module.main.video.dialog

import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.VideoControlEvent
import com.zaltenia.module.main.task.dialog.TaskCommonDialog

/** Offers a watched-content reward by ad: "看视频领取" reports onConfirm(), "放弃" onCancel(). Pauses the video while shown. */
class DoubleRewardAlertDialog : TaskCommonDialog() {
    interface Listener {
        fun onConfirm()
        fun onCancel()
    }

    private var listener: Listener? = null
    override val title = "恭喜获得红包和元宝"
    override val content = "看视频即可领取"
    override val secondText = "看视频领取"
    override val confirmText = "放弃"

    override fun initView() {
        super.initView()
        // VideoControlEvent(1) is posted once the view is built; this class never posts a matching
        // resume event.
        EventBusHelper.post(VideoControlEvent(1))
    }

    override fun onSecond() {
        listener?.onConfirm()
    }

    override fun onConfirmClick() {
        listener?.onCancel()
    }

    fun setListener(listener: Listener): DoubleRewardAlertDialog {
        this.listener = listener
        return this
    }
}
