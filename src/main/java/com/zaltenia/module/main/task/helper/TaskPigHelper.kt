/*
 * Built with the fragment and its binding: init wires the main piggy button and the speed-up icon,
 * and the other methods only write text, images and SpPig's pool gold. The click handlers read the
 * fragment's pigStatus and pigInfoBean at click time. For statuses 0 and 1 and for the speed-up,
 * they play a rewarded ad whose reward goes to the matching TaskViewModel call, while receiving
 * calls the view model directly with no ad.
 */
package com.zaltenia.module.main.task.helper

import android.view.View
import com.zaltenia.advertisement.AdManage
import com.zaltenia.module.main.task.bean.PiggyBankInfoBean
import com.zaltenia.module.main.task.bean.PiggyReceiveInfoBean
import com.zaltenia.module.main.task.cache.SpPig
import com.zaltenia.module.main.task.fragment.TaskFragment
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.entity.SwRewardBean
import sw.app.R
import sw.app.databinding.FragmentTaskBinding

/**
 * Draws the task tab's piggy bank (status 0 to activate, 1 counting while ads add gold to it,
 * 2 ready to receive) and plays the ads behind its buttons.
 */
class TaskPigHelper(val fragment: TaskFragment, val binding: FragmentTaskBinding) {

    init {
        binding.tvPigBtn.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Any status other than 0 or 1 receives the fragment's poolGold directly; a null
                // activeId makes the tap do nothing.
                when (fragment.pigStatus) {
                    0 -> playAd { fragment.viewModel.activePiggyBank(it, false) }
                    1 -> playAd { fragment.viewModel.addPiggyBank(it) }
                    else -> fragment.pigInfoBean.activeId?.let {
                        fragment.viewModel.receivePiggyBank(fragment.pigInfoBean.poolGold, it)
                    }
                }
            }
        })
        binding.ivPigSpeedUp.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // All three must hold: counting status, speed-up time left in SpPig, and the label
                // still reading 加速, which initSpeedUp replaces with 今日已用完 when counting without
                // time left.
                if (fragment.pigStatus == 1 && SpPig.getPigSpeedUpTime() > 0 && binding.tvSpeedUpTime.text == "加速") {
                    playAd { fragment.viewModel.acceleratePiggyBank(it) }
                }
            }
        })
    }

    /**
     * Only onReward is overridden, so the given block runs only when the ad grants a reward.
     */
    private fun playAd(onReward: (SwRewardBean) -> Unit) {
        AdManage.getInstance()?.showRewardVideoAd(fragment.requireActivity(), 1013, object : RewardVideoAdCallBackImpls() {
            override fun onReward(swRewardBean: SwRewardBean) {
                onReward(swRewardBean)
            }
        })
    }

    /** Seconds left until the piggy bank may be received. */
    fun initTimeTip(second: Int) {
        // For example, 125 seconds shows 02:05后可领取, and 6000 seconds shows 100:00.
        binding.tvPigTime.text = String.format("%02d:%02d后可领取", second / 60, second % 60)
    }

    fun changePopText(stage: Int, text: String, gold: Int) {
        // For example, stage 2, text 已存 and gold 30 give 第2阶段 已存+30元宝.
        binding.tvPigPop.text = "第${stage}阶段 $text+${gold}元宝"
    }

    fun initPig(bean: PiggyBankInfoBean, status: Int) {
        initPoolGold(bean.poolGold)
        binding.tvPigBtn.text = when (status) {
            0 -> "激活存钱罐"
            1 -> "看视频存钱"
            else -> "领取元宝"
        }
        // Status 1 leaves tvPigTime alone, so the countdown written by initTimeTip stays in place.
        if (status != 1) binding.tvPigTime.text = if (status == 0) "未激活" else "可领取"
        initSpeedUp(status)
    }

    fun initPoolGold(gold: Int) {
        // Writes the cache as well as the label, so SpPig holds whatever gold is drawn.
        SpPig.setPoolGold(gold)
        binding.tvPoolGold.text = "${gold}元宝"
    }

    fun initPigPop(bean: PiggyBankInfoBean, status: Int, receiveInfo: PiggyReceiveInfoBean?) {
        // The first receive-list entry wins over status; with no entry, status 2 shows the pool
        // and any other status shows the 1-based stage.
        val last = receiveInfo?.list?.firstOrNull()
        binding.tvPigPop.text = when {
            last != null -> "${last.name}刚领取了${last.gold}元宝"
            status == 2 -> "可领取${bean.poolGold}元宝"
            else -> "第${bean.nowStage + 1}阶段"
        }
    }

    fun initSpeedUp(status: Int) {
        // Usable only while counting with speed-up time left; statuses 0 and 2 show the gray icon
        // with the label 加速.
        val usable = status == 1 && SpPig.getPigSpeedUpTime() > 0
        binding.ivPigSpeedUp.setImageResource(if (usable) R.mipmap.ic_pig_speed_up else R.mipmap.ic_pig_speed_up_gray)
        binding.tvSpeedUpTime.text = if (status == 1 && !usable) "今日已用完" else "加速"
    }
}
