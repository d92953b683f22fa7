package com.zaltenia.module.main.video.dialog

import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.VideoControlEvent
import com.zaltenia.module.main.task.dialog.TaskCommonDialog

/** A ready treasure box: "看视频开宝箱" reports onConfirm() (the caller plays the box ad), closing reports onClose(). Pauses the video while shown. */
class BoxRewardAlertDialog : TaskCommonDialog() {
    interface Listener {
        fun onConfirm()
        fun onClose()
    }

    private var listener: Listener? = null
    override val title = "宝箱已就绪"
    override val content = "看视频开宝箱，领取元宝"
    override val secondText = "看视频开宝箱"
    override val confirmText = "残忍放弃"

    override fun initView() {
        super.initView()
        EventBusHelper.post(VideoControlEvent(1))
    }

    override fun onSecond() {
        listener?.onConfirm()
    }

    override fun onConfirmClick() {
        listener?.onClose()
    }

    fun setListener(listener: Listener): BoxRewardAlertDialog {
        this.listener = listener
        return this
    }
}
