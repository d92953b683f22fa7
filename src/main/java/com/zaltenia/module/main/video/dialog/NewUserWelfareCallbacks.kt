package com.zaltenia.module.main.video.dialog

import android.view.View
import android.view.animation.Animation
import android.widget.ImageView
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.zaltenia.cache.SpNewUserWelfare
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.MainViewEvent
import com.zaltenia.module.main.video.helper.NewUserWelfareHelper
import com.zaltenia.utils.AnimationUtil

/** Ad 1020 of the new-user welfare: credits the reward, shows the balance bar and flies the coins. */
class RewardAdCallback(private val dialog: NewUserWelfareDialog) : RewardVideoAdCallBackImpls() {
    override fun onReward(swRewardBean: SwRewardBean) {
        NewUserWelfareHelper.addNewUserWelfareAd(swRewardBean)
        dialog.llScoreTop?.visibility = View.VISIBLE
        dialog.flRed?.visibility = View.VISIBLE
        dialog.flGold?.visibility = View.VISIBLE
        dialog.playAnimation()
        SpNewUserWelfare.saveWelfare(true)
        if (!dialog.isAdded) return
        try {
            dialog.player.prepare()
        } catch (e: Exception) {
        }
        dialog.player.start()
    }
}

/**
 * End of gold coin [index]: the ninth redraws the balances behind the dialog; the tenth shows the
 * real balances, closes the dialog and confirms it.
 */
class CoinAnimationListener(private val index: Int, private val dialog: NewUserWelfareDialog, private val coin: ImageView?) :
    Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}
    override fun onAnimationRepeat(animation: Animation) {}
    override fun onAnimationEnd(animation: Animation) {
        if (index == 10) {
            dialog.rlGold?.startAnimation(AnimationUtil.scaleCash {
                dialog.tvGoldBalance?.text = "${SpUser.getGold()}"
                dialog.tvRedBalance?.text = "${SpUser.getBalance()}"
                dialog.dismissAllowingStateLoss()
                dialog.listener?.confirm()
            })
        }
        if (index == 9) {
            EventBusHelper.post(MainViewEvent())
        }
        coin?.visibility = View.GONE
    }
}
