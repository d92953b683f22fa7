/*
 * Shows the diamonds just granted, using TaskCommonDialog's layout with only the title and content
 * filled in. When the view is destroyed, it notifies the optional listener.
 */
package com.zaltenia.module.main.product.dialog

import com.zaltenia.module.main.task.dialog.TaskCommonDialog

/** Diamonds just granted; every close reports onDismiss(). */
class GetDiamondRewardDialog(val diamond: Int) : TaskCommonDialog() {
    interface Listener {
        fun onDismiss()
    }

    private var listener: Listener? = null
    override val title = "恭喜获得 +$diamond 钻石"
    override val content = "钻石可在会员中心使用"

    fun setListener(listener: Listener): GetDiamondRewardDialog {
        this.listener = listener
        return this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs on any close, after the base class has finished tearing down the view.
        listener?.onDismiss()
    }
}
