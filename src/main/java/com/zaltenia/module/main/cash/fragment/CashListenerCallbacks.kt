package com.zaltenia.module.main.cash.fragment

import com.zaltenia.interface_.OppositeListener
import com.zaltenia.module.main.cash.bean.GoldWithdrawListBean
import com.zaltenia.module.main.video.dialog.DeviceUnusualDialog
import com.zaltenia.super_doubling.WithdrawScanDialog
import com.zaltenia.utils.CustomerServerHelper
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import kotlin.jvm.internal.Ref

/* The ad callbacks and dialog listeners CashListenerHelper hands out; each resumes its flow. */

/** Ad 1006 of the single-withdraw offer: the watched ad reloads the gold tiers. */
class GetGoldRewardCallBack(private val helper: CashListenerHelper) : RewardVideoAdCallBack {
    override fun onReward(swRewardBean: SwRewardBean) {
        SpUser.setUserCpm(swRewardBean.cpm)
        helper.context.viewModel.getGoldWithdrawalList()
    }
}

/** Ad 1007 of the gold shortfall for task -1 / 0 / 1 (add-cash types 9 / 6 / 7). */
open class GoldAdCallBack(private val helper: CashListenerHelper, private val type: Int) : RewardVideoAdCallBack {
    override fun onReward(swRewardBean: SwRewardBean) {
        SpUser.setUserCpm(swRewardBean.cpm)
        helper.context.viewModel.addCash(swRewardBean, type, false, -1)
    }
}

class GoldAdCallBack1(helper: CashListenerHelper) : GoldAdCallBack(helper, 9)
class GoldAdCallBack2(helper: CashListenerHelper) : GoldAdCallBack(helper, 6)
class GoldAdCallBack3(helper: CashListenerHelper) : GoldAdCallBack(helper, 7)

/** Ad 1039 before a withdrawal: a watched ad withdraws [item]; an error marks [showAdFail]. */
class WatchAdRewardCallBack(
    private val showAdFail: Ref.BooleanRef,
    private val helper: CashListenerHelper,
    private val item: GoldWithdrawListBean.Item
) : RewardVideoAdCallBack {
    override fun onReward(swRewardBean: SwRewardBean) {
        SpUser.setUserCpm(swRewardBean.cpm)
        helper.withdraw(item.amount, item.id)
    }

    override fun onError(message: String?) {
        showAdFail.element = true
    }
}

/** The super-round offer: joining opens the super dialog; declining withdraws unless it is forced. */
class ScanDialogListener(
    private val helper: CashListenerHelper,
    private val item: GoldWithdrawListBean.Item,
    private val forceSuper: Boolean
) : WithdrawScanDialog.Listener {
    override fun onConfirm() = helper.openSuperDialog(item.amount, item.id, item.backGold, forceSuper)

    override fun onCancel() {
        if (!forceSuper) helper.withdraw(item.amount, item.id)
    }
}

/** After a failed super round: retry it, or withdraw without it unless it is forced. */
class SuperFailListener(
    private val helper: CashListenerHelper,
    private val count: Double,
    private val cashId: Int,
    private val backGold: Int,
    private val forceSuper: Boolean
) : OppositeListener {
    override fun onConfirm() = helper.openSuperDialog(count, cashId, backGold, forceSuper)

    override fun onCancel() {
        if (!forceSuper) helper.withdraw(count, cashId)
    }
}

/** The device-unusual dialog of a red-packet withdrawal: confirm contacts customer service. */
class UnusualDeviceListener(private val helper: CashListenerHelper) : DeviceUnusualDialog.Listener {
    override fun onConfirm() = contactService(helper)
}

/** The same for a gold withdrawal. */
class WithdrawUnusualListener(private val helper: CashListenerHelper) : DeviceUnusualDialog.Listener {
    override fun onConfirm() = contactService(helper)
}

private fun contactService(helper: CashListenerHelper) {
    helper.context.context?.let {
        CustomerServerHelper(it).startServer(SpUser.getUserInfo().name, SpUser.getUserInfo().userId.toString())
    }
}
