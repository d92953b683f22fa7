/*
 * Registers itself in its constructor as the one click listener for six views of the video overlay
 * and dispatches on the view id. The slot, the box and the barrage switch work without a login.
 * The two withdraw labels and the diamond ad first send a logged-out user to LoginActivity. The
 * diamond ad's reward is credited through VideoViewModel.addDiamond.
 */
package com.zaltenia.module.main.video.helper

import android.view.View
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.zaltenia.advertisement.AdManage
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.SwitchMainTabEvent
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.module.main.cash.dialog.RedPacketWithDrawTipDialog
import com.zaltenia.module.main.video.fragment.VideoTopFragment
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import sw.app.R
import sw.app.databinding.FragmentVideoTopBinding

/**
 * The video overlay's taps: the withdraw labels, the lottery slot, the treasure box, the diamonds
 * (a rewarded ad for diamonds) and the barrage switch.
 */
class VideoTopListenerHelper(private val fragment: VideoTopFragment, private val binding: FragmentVideoTopBinding) :
    OnFastClickListener() {

    /**
     * One instance serves all six views, so onViewClick has to tell them apart by id.
     */
    init {
        binding.layoutTop.tvGoldWithdraw.setOnClickListener(this)
        binding.layoutTop.tvRedWithdraw.setOnClickListener(this)
        binding.ivSlot.setOnClickListener(this)
        binding.svgaBox.setOnClickListener(this)
        binding.svgaDiamond.setOnClickListener(this)
        binding.ivDanmu.setOnClickListener(this)
    }

    override fun onViewClick(view: View) {
        when (view.id) {
            R.id.iv_slot -> fragment.checkLottery()
            R.id.svga_box -> fragment.checkBox()
            R.id.iv_danmu -> {
                // Flips the switch's selected state, and the barrage follows it. Selected shows
                // the barrage; unselected makes it INVISIBLE, so it keeps its layout space.
                binding.ivDanmu.isSelected = !binding.ivDanmu.isSelected
                binding.barrageView.visibility = if (binding.ivDanmu.isSelected) View.VISIBLE else View.INVISIBLE
            }
            else -> {
                // Every remaining id needs a login; a logged-out tap only opens LoginActivity.
                if (!SpUser.checkLogin()) {
                    fragment.startActivity(LoginActivity::class.java)
                    return
                }
                when (view.id) {
                    // The withdraw page is the money tab set's last tab.
                    R.id.tv_gold_withdraw -> EventBusHelper.post(SwitchMainTabEvent(4, -1))
                    R.id.tv_red_withdraw -> DialogHelper.show(fragment,
                        RedPacketWithDrawTipDialog(RedPacketHelper.redWantCount(fragment.requireContext())))
                    // Ad 1008 is shown only when AdManage returns an instance. On reward, the cpm
                    // is cached in SpUser before the diamond request is sent.
                    R.id.svga_diamond -> AdManage.getInstance()?.showRewardVideoAd(fragment.requireActivity(), 1008,
                        object : RewardVideoAdCallBackImpls() {
                            override fun onReward(swRewardBean: SwRewardBean) {
                                SpUser.setUserCpm(swRewardBean.cpm)
                                fragment.viewModel.addDiamond(swRewardBean)
                            }
                        })
                }
            }
        }
    }
}
