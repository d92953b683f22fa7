/*
 * Shows the reward from a lottery wheel spin above an info-flow ad. initView posts
 * VideoControlEvent(1), binds the views and fills the reward text by type. onDestroyView posts
 * VideoControlEvent(2), so each created view sends a matching pair of events. Outside taps, cancel
 * and back are all turned off, which leaves the confirm and close buttons as the only ways out.
 * onDestroy empties the ad container and releases the info-flow ad through AdManage.
 */
package com.zaltenia.module.main.video.lottery

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.zaltenia.advertisement.AdManage
import com.zaltenia.advertisement.InfoFlowAdHelper
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.VideoControlEvent
import com.zaltenia.extensions.decFloor2
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser

import sw.app.R

class LotteryWheelRewardDialog(
    val rewardType: String,
    val rewardCount: Float
) : BaseDialogFragment() {

    /**
     * A no-argument constructor lets the framework recreate the fragment; it gives an empty type
     * and a zero count, which falls to the else branch and shows only the ad.
     */
    constructor() : this("", 0f)

    private var tvReward: TextView? = null
    private var ivConfirm: ImageView? = null
    private var ivClose: ImageView? = null
    private var tvDsc: TextView? = null
    private var flAd: FrameLayout? = null

    override fun initView() {
        EventBusHelper.post(VideoControlEvent(1))
        tvReward = view?.findViewById(R.id.tv_reward)
        ivConfirm = view?.findViewById(R.id.iv_confirm)
        ivClose = view?.findViewById(R.id.iv_close)
        tvDsc = view?.findViewById(R.id.tv_dsc)
        flAd = view?.findViewById(R.id.fl_ad)
        // Type codes match in both integer and decimal string forms, so "-2" and "-2.0" behave
        // alike. Types -1 and -3 show the count as a whole number with one icon, and -2 keeps the
        // decimal count with another icon plus the stored balance passed through decFloor2. Every
        // branch loads ad slot 3029 into flAd.
        when (rewardType) {
            "-1", "-3","-1.0", "-3.0" -> {
                tvReward?.text = rewardCount.toInt().toString()
                tvReward?.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_yuanbaos,
                    0,
                    0,
                    0
                )
                tvDsc?.text = "元宝可直接提现"
                InfoFlowAdHelper.initAd(
                    requireActivity(),
                    3029,
                    flAd
                )
            }

            "-2","-2.0" -> {
                tvReward?.text = rewardCount.toString()
                tvReward?.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_redpack,
                    0,
                    0,
                    0
                )
                val balance = decFloor2(SpUser.getBalance())
                tvDsc?.let {
                    it.text = "当前余额：${balance}元"
                }
                InfoFlowAdHelper.initAd(
                    requireActivity(),
                    3029,
                    flAd
                )
            }

            else -> {
                InfoFlowAdHelper.initAd(
                    requireActivity(),
                    3029,
                    flAd
                )
            }

        }
    }

    override fun initListener() {
        // Listeners attach only to views that initView has already found; if this ran first, the
        // safe calls would skip both buttons. dismissAllowingStateLoss closes the dialog even
        // after the host has saved its state.
        ivConfirm?.setOnClickListener(object:OnFastClickListener(){
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
        ivClose?.setOnClickListener(object:OnFastClickListener(){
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

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun getLayout(): Int {
        return R.layout.dialog_lottery_wheel_reward
    }

    override fun onDestroy() {
        super.onDestroy()
        flAd?.removeAllViews()
        flAd = null
        AdManage.instance?.releaseInfoFlowAd()
    }
}
