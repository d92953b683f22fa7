/*
 * Shows the user's current level and the count still needed for the next one, with both numbers in
 * red spans, above an info-flow ad slot. initView recomputes the level from the stored video count
 * and saves it to SpUser before building the labels. The confirm button posts a SwitchMainTabEvent
 * and closes, while the close text only closes. When the view is destroyed it posts
 * VideoControlEvent(2), and onDestroy clears the ad container and releases the info-flow ad
 * through AdManage.
 */
package com.zaltenia.module.main.cash.dialog

import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaltenia.advertisement.AdManage
import com.zaltenia.advertisement.InfoFlowAdHelper
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.SwitchMainTabEvent
import com.zaltenia.event.VideoControlEvent
import com.zaltenia.extensions.getCharSequence
import com.zaltenia.extensions.setSpan
import com.zaltenia.module.main.task.helper.LevelHelper
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser
import sw.app.R

class LevelTipDialog : BaseDialogFragment() {
    private var rlConfirm: RelativeLayout? = null
    private var tvClose: TextView? = null
    private var flAd: FrameLayout? = null

    private var tvNowLevel: TextView? = null
    private var tvNextLevel: TextView? = null

    override fun getLayout(): Int {
        return R.layout.dialog_level_tip
    }

    override fun getCanBack(): Boolean {
        return true
    }

    override fun setCancelable(): Boolean {
        return true
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return true
    }

    override fun initView() {
        tvNowLevel = view?.findViewById(R.id.tv_now_level)
        tvNextLevel = view?.findViewById(R.id.tv_next_level)
        rlConfirm = view?.findViewById(R.id.rl_confirm)
        tvClose = view?.findViewById(R.id.tv_close)
        flAd = view?.findViewById(R.id.fl_ad)
        // The ad is attached to fl_ad as soon as the views are found; a null container is passed
        // through as is.
        InfoFlowAdHelper.initAd(requireActivity(), 3009, flAd)
        val nowLevel = LevelHelper.getLevel(SpUser.getVideoCount())
        // The level is saved before the label is built, because the next line reads it back
        // through SpUser.getLevel rather than using nowLevel.
        SpUser.setLevel(nowLevel)
        tvNowLevel?.text = getCharSequence("当前等级：%s", setSpan("${SpUser.getLevel()}级", ForegroundColorSpan(resources.getColor(R.color.red_f84900))))
        val nextLevel = -LevelHelper.getVideoCount(nowLevel)
        // The number goes in as its own red span, and getCharSequence places it where the %s is.
        tvNextLevel?.text = getCharSequence("下一个等级还需提问%s个问题", setSpan("$nextLevel", ForegroundColorSpan(resources.getColor(R.color.red_f84900))))
    }

    override fun initListener() {
        rlConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Posting the tab switch before dismissing lets the event go out even though the
                // dialog is closing.
                EventBusHelper.post(SwitchMainTabEvent(0, -1))
                dismissAllowingStateLoss()
            }
        })
        tvClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    override fun initResponseListener() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBusHelper.post(VideoControlEvent(2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ad's views are removed from the container and the field is cleared before the
        // info-flow ad is released.
        flAd?.removeAllViews()
        flAd = null
        AdManage.getInstance()?.releaseInfoFlowAd()
    }

    interface Listener {
        fun getGold()
    }
}
