/*
 * Subscribes in its constructor to VideoViewModel's results, with the fragment as lifecycle owner,
 * and turns each result into cache writes and fragment redraws. Box info and box rewards both
 * write SpBox and then restart the box timer through restartBox(). Red info, login days and the
 * gold withdrawal list update their caches and then rebuild the matching fragment view or popup.
 * Reward results bump or reset the double-reward counter and open the reward dialogs.
 */
package com.zaltenia.module.main.video.helper

import com.sw.basiclib.cache.user.SpUser
import com.zaltenia.chatgpt.util.MarqueeHelper
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.GetGoldWithdrawCheckCountEvent
import com.zaltenia.event.MainViewEvent
import com.zaltenia.event.UserAccountEvent
import com.zaltenia.module.main.cash.cache.SpGoldList
import com.zaltenia.module.main.video.cache.SpBox
import com.zaltenia.module.main.video.dialog.BoxRewardDialog
import com.zaltenia.module.main.video.dialog.DoubleRewardDialog
import com.zaltenia.module.main.video.fragment.VideoTopFragment
import com.zaltenia.utils.DialogHelper
import sw.app.databinding.FragmentVideoTopBinding

/** Observes VideoViewModel for the video overlay: barrage heads, boxes, red-packet task, login days, rewards. */
class VideoTopViewModelHelper(private val fragment: VideoTopFragment, private val binding: FragmentVideoTopBinding) {

    init {
        val viewModel = fragment.viewModel
        // Every nullable result is skipped when null, so a failed request leaves the previous
        // state on screen.
        viewModel.headImgsResult.observe(fragment) {
            it?.run { MarqueeHelper.barrageData(it, binding.barrageView) }
        }
        // nextTime is the cooldown left in ms (0: a box is ready now).
        viewModel.boxInfoResult.observe(fragment) {
            it?.run {
                SpBox.setBoxCount(dailyBoxCount)
                SpBox.setBoxBetween(between)
                SpBox.setBoxCountDown(nextTime)
                restartBox()
            }
        }
        viewModel.redInfoResult.observe(fragment) {
            it?.run {
                fragment.redInfoBean = it
                // The server's balance and today's count replace the cached values before
                // initMainView() reads them.
                SpUser.setBalance(balance)
                SpUser.setTodayCount(todayCount)
                fragment.initMainView()
            }
        }
        viewModel.getValidLoginDayResult.observe(fragment) {
            it?.run {
                // A count outside these four is not stored, but the red-packet popup is still
                // rebuilt.
                when (count) {
                    500 -> SpUser.setLoginDay500(it)
                    800 -> SpUser.setLoginDay800(it)
                    1000 -> SpUser.setLoginDay1000(it)
                    2000 -> SpUser.setLoginDay2000(it)
                }
                fragment.initPopupWindowRedPacket()
            }
        }
        viewModel.getGoldWithdrawalListResult.observe(fragment) {
            it?.run {
                SpGoldList.setItemTime(it)
                fragment.initPopupWindowGold()
            }
        }
        // Type 1 is a feed video's reward, 3 the double reward, 4 the box; every fifth video offers the double reward.
        // 1 and 3 count as a video toward the lottery's spins: the account is fetched again for its video count.
        viewModel.addCashResult.observe(fragment) { (bean, _, _) ->
            if (bean.type == 1 || bean.type == 3) EventBusHelper.post(UserAccountEvent())
            when (bean.type) {
                1 -> {
                    // The counter behind the every-fifth-video offer rises by one for each
                    // feed-video reward and is reset to zero once the double reward is credited.
                    SpUser.setDoubleRewardCount(SpUser.getDoubleRewardCount() + 1)
                    EventBusHelper.post(MainViewEvent())
                }
                3 -> {
                    SpUser.setDoubleRewardCount(0)
                    EventBusHelper.post(GetGoldWithdrawCheckCountEvent())
                    DialogHelper.show(fragment, DoubleRewardDialog(bean.getAmount ?: 0f, bean.getGold ?: 0,
                        bean.getIntegral ?: 0, bean.getRewardGold ?: 0))
                }
                4 -> {
                    EventBusHelper.post(GetGoldWithdrawCheckCountEvent())
                    // For example, with 3 boxes left and a between of B, crediting a box leaves 2
                    // boxes and a countdown of B. Crediting the last box leaves 0 and a countdown
                    // of 0.
                    SpBox.setBoxCount(SpBox.getBoxCount() - 1)
                    SpBox.setBoxCountDown(if (SpBox.getBoxCount() > 0) SpBox.getBoxBetween() else 0L)
                    SpBox.setBoxStatus(0)
                    restartBox()
                    DialogHelper.show(fragment, BoxRewardDialog(bean.getAmount ?: 0f, bean.getGold ?: 0,
                        bean.getIntegral ?: 0, bean.getRewardGold ?: 0))
                }
            }
        }
    }

    /**
     * Stops any running countdown first so it does not keep going alongside the one initBox() may
     * start.
     */
    private fun restartBox() {
        fragment.timer?.stop()
        fragment.initBox()
    }
}
