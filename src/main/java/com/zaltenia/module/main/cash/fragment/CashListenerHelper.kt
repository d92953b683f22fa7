/*
 * Routes every click on the cash page to its action: opening activities, folding the rule panels,
 * toggling the calendar reminder, playing reward video ads that credit cash through the fragment's
 * view model, and running the gold and red-packet withdrawal flows. The init block makes this one
 * helper the click listener for every view, and onViewClick dispatches on the view id. A gold
 * withdrawal starts from the selected adapter item and passes balance and count checks.
 * checkWithDraw then lets SuperDoublingHelper choose a path, and every path ends in withdraw,
 * which shows the asking dialog and its follow-up dialogs. withdraw and openSuperDialog are public
 * so the listener and callback classes that receive this helper can resume the flow, while state
 * is read from the fragment and the Sp caches.
 */
package com.zaltenia.module.main.cash.fragment

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zaltenia.advertisement.AdManage
import com.zaltenia.cache.SpGoldWithdraw
import com.zaltenia.cache.SpPermission
import com.zaltenia.cache.SpRedWithdraw
import com.zaltenia.cache.SpSuperStatus
import com.zaltenia.event.SwitchMainTabEvent
import com.zaltenia.extensions.decFloor2
import com.zaltenia.extensions.getCharSequence
import com.zaltenia.extensions.setSpan
import com.zaltenia.interface_.SingleListener
import com.zaltenia.module.account_record.activity.AccountRecordActivity
import com.zaltenia.module.feedback.FeedbackActivity
import com.zaltenia.module.main.cash.bean.GoldWithdrawListBean
import com.zaltenia.module.main.cash.bean.RedWithdrawListBean
import com.zaltenia.module.main.cash.dialog.GoldWithDrawTipDialog
import com.zaltenia.module.main.cash.dialog.GoldWithdrawAskingDialog
import com.zaltenia.module.main.cash.dialog.GoldWithdrawSuccessTipgDialog
import com.zaltenia.module.main.cash.dialog.LevelTipDialog
import com.zaltenia.module.main.cash.dialog.RedPacketWithDrawTipDialog
import com.zaltenia.module.main.cash.dialog.RedWithdrawAskingDialog
import com.zaltenia.module.main.cash.dialog.RedWithdrawCheckDialog
import com.zaltenia.module.main.cash.dialog.SingleWithDrawDialog
import com.zaltenia.module.main.cash.dialog.WithdrawSuccessReturnGoldDialog
import com.zaltenia.module.main.task.cache.SpTask
import com.zaltenia.module.main.video.dialog.DeviceUnusualDialog
import com.zaltenia.module.main.video.helper.GoldHelper
import com.zaltenia.module.record.withdraw.WithdrawRecordActivity
import com.zaltenia.chatgpt.core.setting.SettingActivity
import com.zaltenia.module.user.UserCenterActivity
import com.zaltenia.super_doubling.SuperDoublingEnum
import com.zaltenia.super_doubling.SuperDoublingHelper
import com.zaltenia.super_doubling.SuperFailDialog
import com.zaltenia.super_doubling.SuperRewardDialog
import com.zaltenia.super_doubling.WithdrawScanDialog
import com.zaltenia.super_doubling.WithdrawWatchAdDialog
import com.zaltenia.super_doubling.god_subsidy.GodSubsidyHelper
import com.zaltenia.utils.CalendarEventUtil
import com.zaltenia.utils.CustomerServerHelper
import com.zaltenia.utils.DialogHelper
import com.zaltenia.wechat_payment.WechatMinAppAuthDialog
import com.zaltenia.wechat_payment.WechatPaymentHelper
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.toast.ToastUtil
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import permissions.dispatcher.PermissionUtils
import sw.app.R
import sw.app.databinding.FragmentCashBinding

/**
 * Holds the fragment and its binding for its whole life. Every dialog and activity start goes
 * through context, and requireActivity and requireContext throw IllegalStateException if the
 * fragment is not attached when a click arrives.
 */
class CashListenerHelper(var context: CashFragment, var binding: FragmentCashBinding) : OnFastClickListener() {

    /**
     * Listeners are set at construction, so the binding's views must already be inflated when this
     * helper is created; each click reaches onViewClick below through the OnFastClickListener
     * base.
     */
    init {
        binding.tvName.setOnClickListener(this)
        binding.tvLevel.setOnClickListener(this)
        binding.ivAvatar.setOnClickListener(this)
        binding.tvCustomerService.setOnClickListener(this)
        binding.tvFeedback.setOnClickListener(this)
        binding.tvSetting.setOnClickListener(this)
        binding.ivCalendarWarn.setOnClickListener(this)
        //提现
        binding.tvGoldWithdraw.setOnClickListener(this)
        binding.rlGetGold.setOnClickListener(this)
        binding.tvGoldDrawRecord.setOnClickListener(this)
        binding.tvGoldWithdrawRuleStatus.setOnClickListener(this)
        binding.tvRedPackWithdraw.setOnClickListener(this)
        binding.rlGetRed.setOnClickListener(this)
        binding.tvRedPacketWithdrawRuleStatus.setOnClickListener(this)
        binding.tvRedPacketDrawRecord.setOnClickListener(this)
        binding.ivCalendarWarn.setOnClickListener(this)
        binding.tvCoinRecord.setOnClickListener(this)
        binding.linNotify.setOnClickListener(this)

    }

    /**
     * Puts the group key from SpUser into the encoded query parameter of a deep link and fires it
     * as ACTION_VIEW. Any exception, including startActivity finding no handler for the scheme, is
     * caught, and the click then simply does nothing.
     */
    fun jumpToQQGroup() {
        try {
            val userQQGroupKey = SpUser.getQQ_Group_Key()
            val url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D$userQQGroupKey"
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // SINGLE_TOP reuses the target activity when it is already on top instead of stacking
            // another copy.
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        } catch (e: Exception) {

        }
    }

    /**
     * One branch per view id; ids with no branch are ignored.
     */
    override fun onViewClick(view: View) {
        when (view.id) {
            //日历提醒开关
            R.id.iv_calendar_warn -> {
                // If either calendar permission is missing, the request path always runs. The
                // toast is only an extra hint for when READ_CALENDAR is denied and the system says
                // no rationale should be shown.
                if (!PermissionUtils.hasSelfPermissions(context.requireActivity(), Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)) {
                    //权限被拒绝且不再询问时，提示去应用管理中开启
                    if (ContextCompat.checkSelfPermission(context.requireContext(), Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_DENIED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(context.requireActivity(), Manifest.permission.READ_CALENDAR)) {
                        ToastUtil.show("请在应用管理中打开日历权限")
                    }
                    // The PermissionsDispatcher wrapper runs the fragment's annotated method once
                    // permission is granted, or asks for it first. The shown-permission flag is
                    // saved on both paths that call it.
                    CashFragmentPermissionsDispatcher.openCalendarWarnWithPermissionCheck(context)
                    SpPermission.saveShowPermissionCalendar()
                } else if (!binding.ivCalendarWarn.isSelected) {
                    CashFragmentPermissionsDispatcher.openCalendarWarnWithPermissionCheck(context)
                    SpPermission.saveShowPermissionCalendar()
                } else {
                    // The reminder is on, so the event is deleted by the fragment's
                    // calendarEventTitle; that title must match the one used when the event was
                    // created.
                    CalendarEventUtil.deleteEvent(context.requireContext(), context.calendarEventTitle)
                    ToastUtil.showAtCenter("提醒已关闭")
                    binding.ivCalendarWarn.isSelected = false
                }
            }
            //立即领取
            R.id.rl_get_gold, R.id.rl_get_red -> {
                // Both buttons share one chain: the first task id, in the order -1, 0, 1, whose
                // progress is below its max gets the ad, and each branch passes its own type code
                // to addCash. Example: task -1 at 3/3 and task 0 at 1/5 plays the ad for task 0
                // with code 6.
                val instance = AdManage.instance
                if (SpTask.getTaskPro(-1) < SpTask.getTaskMax(-1)) {
                    instance?.showRewardVideoAd(context.requireActivity(), 1008, object : RewardVideoAdCallBackImpls() {
                        override fun onReward(swRewardBean: SwRewardBean) {
                            // The ad's cpm is stored before the reward is credited.
                            SpUser.setUserCpm(swRewardBean.cpm)
                            context.viewModel.addCash(swRewardBean, 9, false, -1)
                        }
                    })
                    return
                }
                if (SpTask.getTaskPro(0) < SpTask.getTaskMax(0)) {
                    instance?.showRewardVideoAd(context.requireActivity(), 1008, object : RewardVideoAdCallBackImpls() {
                        override fun onReward(swRewardBean: SwRewardBean) {
                            SpUser.setUserCpm(swRewardBean.cpm)
                            context.viewModel.addCash(swRewardBean, 6, false, -1)

                        }
                    })
                    return
                }
                if (SpTask.getTaskPro(1) < SpTask.getTaskMax(1)) {
                    instance?.showRewardVideoAd(context.requireActivity(), 1008, object : RewardVideoAdCallBackImpls() {
                        override fun onReward(swRewardBean: SwRewardBean) {
                            SpUser.setUserCpm(swRewardBean.cpm)
                            context.viewModel.addCash(swRewardBean, 7, false, -1)
                        }
                    })
                    return
                }
                // Reached only when all three tasks are at their max; it posts a tab switch
                // instead of playing an ad.
                EventBus.getDefault().post(SwitchMainTabEvent(2, -1))
            }
            //提现记录
            R.id.tv_red_packet_draw_record ->
                WithdrawRecordActivity.start(context.requireActivity(), 0)
            // The second argument picks which record list opens: 0 from the red-packet link, 1
            // from the gold link.
            R.id.tv_gold_draw_record ->
                WithdrawRecordActivity.start(context.requireActivity(), 1)
            //提现规则
            R.id.tv_gold_withdraw_rule_status -> {
                // The label text is the only state: "展开" means folded, so the click shows the
                // panel, sets "收起" and swaps the arrow to point up. Any other text folds the panel
                // again.
                if (binding.tvGoldWithdrawRuleStatus.text == "展开") {
                    binding.llGoldWithdrawRule.visibility = View.VISIBLE
                    binding.tvGoldWithdrawRuleStatus.text = "收起"
                    binding.tvGoldWithdrawRuleStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_red_arrow_top, 0)
                } else {
                    binding.llGoldWithdrawRule.visibility = View.GONE
                    binding.tvGoldWithdrawRuleStatus.text = "展开"
                    binding.tvGoldWithdrawRuleStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_red_arrow_bottom, 0)

                }
            }
            // Same toggle as the gold rules, but for the red-packet rule panel.
            R.id.tv_red_packet__withdraw_rule_status -> {
                if (binding.tvRedPacketWithdrawRuleStatus.text == "展开") {
                    binding.llRedPacketWithdrawRule.visibility = View.VISIBLE
                    binding.tvRedPacketWithdrawRuleStatus.text = "收起"
                    binding.tvRedPacketWithdrawRuleStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_red_arrow_top, 0)
                } else {
                    binding.llRedPacketWithdrawRule.visibility = View.GONE
                    binding.tvRedPacketWithdrawRuleStatus.text = "展开"
                    binding.tvRedPacketWithdrawRuleStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.mipmap.ic_red_arrow_bottom, 0)
                }
            }
            // Gold withdrawal checks, in order: list loaded, an item selected, the "single"
            // frequency marker, enough balance, the alert shown under the count limit, then WeChat
            // auth and checkWithDraw.
            R.id.tv_gold_withdraw -> {
                val withdrawList = ArrayList<GoldWithdrawListBean.Item>()
                withdrawList.clear()
                // An empty adapter means the list never loaded, so it is fetched again, but only
                // for a logged-in user.
                if (context.goldAdapter.data.isEmpty()) {
                    ToastUtil.showAtCenter("请先选择提现金额")
                    if (SpUser.checkLogin()) {
                        context.viewModel.getGoldWithdrawalList()
                    }
                    return
                }
                val select = context.goldAdapter.data.filter {
                    it.select
                }
                Log.e("select", "select=======$select")
                if (select.isEmpty()) {
                    // With nothing selected, frequency -1 on the first item means today's chance
                    // is already used; otherwise the user has just not picked an amount.
                    if (context.goldAdapter.data[0].frequency == -1) {
                        ToastUtil.showAtCenter("今日已参与")
                    } else {
                        ToastUtil.showAtCenter("请先选择提现金额")
                    }
                    return
                }
                // Only the first selected item is used, even if several are flagged.
                withdrawList.add(select[0])
                if (withdrawList.isEmpty()) {
                    ToastUtil.showAtCenter("请先选择提现金额")
                    return
                }
                val withdrawItem = withdrawList[0]
                val money = withdrawItem.amount

                // A selected item with frequency -1 gets SingleWithDrawDialog, whose button plays
                // ad 1006 and hands the result to GetGoldRewardCallBack.
                if (withdrawItem.frequency == -1) {
                    DialogHelper.show(context, SingleWithDrawDialog().setListener(object : SingleWithDrawDialog.Listener {
                        override fun getGold() {
                            val instance = AdManage.instance
                            instance?.showRewardVideoAd(context.requireActivity(), 1006, GetGoldRewardCallBack(this@CashListenerHelper))
                        }
                    }))
                } else if (GoldHelper.getGoldMoney() < money) {
                    //余额不足
                    val subtract = BigDecimal(withdrawItem.amount).subtract(BigDecimal(GoldHelper.getGoldMoney()))
                    // The shortfall comes from BigDecimal subtraction and is shown as a float.
                    // Example: amount 0.3 and gold money 0.1 give a difference that prints as 0.2
                    // and is coloured red.
                    val tipString = SpannableStringBuilder()
                    tipString.append("提现需要")
                    // Kotlin evaluates arguments left to right, so the span start is the length
                    // before the append and the end is the length after it; the span then covers
                    // exactly the appended amount.
                    tipString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.red_f84900)), tipString.length, tipString.append(withdrawItem.amount.toString()).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    tipString.append("元,您的余额不足\n还差")
                    tipString.setSpan(ForegroundColorSpan(context.resources.getColor(R.color.red_f84900)), tipString.length, tipString.append(subtract.toFloat().toString()).length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    tipString.append("元,继续加油吧~")
                    DialogHelper.show(context, GoldWithDrawTipDialog(SpannedString(tipString)).setListener(object : GoldWithDrawTipDialog.Listener {
                        override fun getGold() {
                            // Marks the fragment that this ad comes from the shortfall dialog,
                            // unlike the 0 set on the alert path below.
                            context.getGoldType = 1
                            val instance = AdManage.instance
                            // Same task chain as the get buttons, but with ad 1007 and a separate
                            // callback class per task. When all tasks are full, nothing happens.
                            if (SpTask.getTaskPro(-1) < SpTask.getTaskMax(-1)) {
                                instance?.showRewardVideoAd(context.requireActivity(), 1007, GoldAdCallBack1(this@CashListenerHelper))
                                return
                            }
                            if (SpTask.getTaskPro(0) < SpTask.getTaskMax(0)) {
                                instance?.showRewardVideoAd(context.requireActivity(), 1007, GoldAdCallBack2(this@CashListenerHelper))
                                return
                            }
                            if (SpTask.getTaskPro(1) < SpTask.getTaskMax(1)) {
                                instance?.showRewardVideoAd(context.requireActivity(), 1007, GoldAdCallBack3(this@CashListenerHelper))
                            }
                        }
                    }))
                } else if (SpGoldWithdraw.getGoldWithdraw() < AdConfig.WITHDRAW_COUNT) {
                    // Below WITHDRAW_COUNT gold withdrawals, the fragment's alert dialog is shown
                    // instead of the real withdrawal.
                    context.getGoldType = 0
                    context.showGoldWithdrawAlertDialog()
                } else {
                    // When WeChat mini-app auth is needed, checkWithDraw runs only after the auth
                    // dialog confirms; otherwise it runs at once.
                    if (WechatPaymentHelper.needWechatMiniAppAuth()) {
                        DialogHelper.show(this.context, WechatMinAppAuthDialog().setListener(object : SingleListener {
                            override fun onConfirm() {
                                checkWithDraw(withdrawItem)
                            }
                        }))
                    } else {
                        checkWithDraw(withdrawItem)
                    }
                }
            }
            // Red-packet withdrawal acts on the first selected item and branches on its money
            // text, then on its state.
            R.id.tv_red_pack_withdraw -> {
                val select = context.redAdapter.data.filter {
                    it.select
                }
                if (select.isEmpty()) {
                    ToastUtil.showAtCenter("请先选择提现金额")
                    return
                }
                // A money of "?" stands for an amount not yet known, so a tip with the highlighted
                // 20 is shown instead of withdrawing.
                if ("?" == select[0].money) {
                    val builderTemp = getCharSequence("首页提问%s个有效问题即可\n获得明日提现红包", "20".setSpan(ForegroundColorSpan(context.resources.getColor(R.color.red_f84900))))
                    DialogHelper.show(context, RedPacketWithDrawTipDialog(builderTemp))
                    return
                }
                // These fixed amounts are never withdrawn from here. With money above the balance,
                // the dialog shows the gap passed through decFloor2, for example 500 with a
                // balance of 420.5 gives 79.5. Otherwise the user is told to finish the withdrawal
                // task first.
                if (select[0].money != null && ("500" == select[0].money || "800" == select[0].money || "1000" == select[0].money || "2000" == select[0].money)) {
                    if (select[0].money!!.toFloat() > SpUser.getBalance()) {
                        val builderTemp = getCharSequence("提现需要%s元,您的余额不足，\n还差%s元,继续加油吧~", select[0].money.toString().setSpan(ForegroundColorSpan(context.resources.getColor(R.color.red_f84900))), (select[0].money!!.toFloat() - SpUser.getBalance()).decFloor2().toString().setSpan(ForegroundColorSpan(context.resources.getColor(R.color.red_f84900))))
                        DialogHelper.show(context, RedPacketWithDrawTipDialog(builderTemp))
                    } else {
                        ToastUtil.showAtCenter("请先完成提现任务")
                    }
                } else {
                    // State 1 can be withdrawn, 2 is already withdrawn, 3 opens tomorrow and 5
                    // needs a video draw. Any other state does nothing.
                    when (select[0].state) {
                        1 -> {
                            // Once the red withdrawal count reaches WITHDRAW_COUNT, the asking
                            // dialog runs with the view model and the amount as a Double. Before
                            // that, the fragment's alert dialog is shown.
                            if (SpRedWithdraw.getRedWithdraw() >= AdConfig.WITHDRAW_COUNT) {
                                DialogHelper.show(context, RedWithdrawAskingDialog(context.viewModel, select[0].money!!.toDouble()).setListener(object : RedWithdrawAskingDialog.Listener {
                                    override fun onSuccess() {
                                    }

                                    override fun onFail() {
                                        // On failure the device-unusual dialog is shown, with a
                                        // listener that holds this helper.
                                        DialogHelper.show(context, DeviceUnusualDialog().setListener(UnusualDeviceListener(this@CashListenerHelper)))
                                    }

                                    override fun onCheck() {
                                        DialogHelper.show(context, RedWithdrawCheckDialog())
                                    }
                                }))
                            } else {
                                context.showRedWithdrawAlertDialog()
                            }
                        }
                        2 -> {
                            ToastUtil.showAtCenter("已提现")
                        }
                        3 -> {
                            ToastUtil.showAtCenter("明日可提现")
                        }
                        5 -> {
                            ToastUtil.showAtCenter("快去看视频抽取提现机会吧")
                        }
                    }
                }
            }
            R.id.iv_avatar, R.id.tv_name -> {
                context.startActivity(UserCenterActivity::class.java)
            }
            R.id.lin_notify ->
                jumpToQQGroup()
            R.id.tv_level -> {
                DialogHelper.show(context, LevelTipDialog())
            }
            //联系客服
            R.id.tv_customer_service -> {
                CustomerServerHelper(context.requireContext()).startServer(SpUser.getUserInfo().name!!, SpUser.getUserInfo().userId.toString())
            }
            //意见反馈
            R.id.tv_feedback -> {
                context.startActivity(FeedbackActivity::class.java)
            }
            //设置
            R.id.tv_setting -> {
                context.startActivity(SettingActivity::class.java)
            }
            R.id.tv_coin_record -> {
                context.startActivity(AccountRecordActivity::class.java)
            }
        }
    }

    /**
     * Does nothing once the fragment has lost its context. SuperDoublingHelper gets the amount and
     * answers through one of two callbacks, and each path ends in withdraw.
     */
    private fun checkWithDraw(withdrawItem: GoldWithdrawListBean.Item) {
        context.context?.let {
            SuperDoublingHelper.checkWithDraw(it, SuperDoublingEnum.WITHDRAW, withdrawItem.amount, object : SuperDoublingHelper.SuperDoublingListener {
                override fun openSuper(forceSuper: Boolean) {
                    // A forced super round, or SpSuperStatus allowing one, leads to the scan
                    // dialog, whose listener carries the item and the force flag. Otherwise the
                    // watch-ad dialog is shown, and its withdraw action calls withdraw directly.
                    if (forceSuper || SpSuperStatus.openSuper()) {
                        DialogHelper.show(context, WithdrawScanDialog().setListener(ScanDialogListener(this@CashListenerHelper, withdrawItem, forceSuper)))
                    } else {
                        DialogHelper.show(context, WithdrawWatchAdDialog(withdrawItem.amount, withdrawItem.backGold).setWithdrawListener { withdraw(withdrawItem.amount, withdrawItem.id) })
                    }
                }

                override fun openWithdraw(watchAd: Boolean) {
                    if (watchAd) {
                        context.activity?.let {
                            // Each attempt gets a fresh flag that starts false and is shared with
                            // WatchAdRewardCallBack, which receives the item so the flow can
                            // continue from the ad result.
                            val showAdFail = Ref.BooleanRef()
                            AdManage.instance?.showRewardVideoAd(it, 1039, WatchAdRewardCallBack(showAdFail, this@CashListenerHelper, withdrawItem), true)
                        }
                    } else {
                        withdraw(withdrawItem.amount, withdrawItem.id)
                    }
                }
            })
        }
    }

    /**
     * Takes the amount and the item id. It first runs the subsidy task check, then shows the
     * asking dialog. Success leads to a success tip and then the return-gold dialog with getGold.
     * onCheck shows the return-gold dialog with the balance at once, and failure shows the
     * device-unusual dialog.
     */
    fun withdraw(count: Double, cashId: Int) {
        context.context?.let {
            GodSubsidyHelper.checkNewTask(it)
        }
        DialogHelper.show(context, GoldWithdrawAskingDialog(count, cashId).setListener(object : GoldWithdrawAskingDialog.Listener {
            override fun onSuccess(getGold: Int) {
                DialogHelper.show(context, GoldWithdrawSuccessTipgDialog().setListener(object : GoldWithdrawSuccessTipgDialog.Listener {
                    override fun onSuccess() {
                        DialogHelper.show(context, WithdrawSuccessReturnGoldDialog(getGold))
                    }
                }))
            }

            override fun onCheck(balance: Int) {
                DialogHelper.show(context, WithdrawSuccessReturnGoldDialog(balance))
            }

            override fun onFail() {
                DialogHelper.show(context, DeviceUnusualDialog().setListener(WithdrawUnusualListener(this@CashListenerHelper)))
            }
        }))
    }

    /**
     * Shows the super reward dialog for a withdrawal. A reward records the withdraw task and then
     * withdraws. A failure opens SuperFailDialog, whose listener gets all four arguments so it can
     * resume. The watch-ad fallback calls withdraw with the same amount and id.
     */
    fun openSuperDialog(count: Double, cashId: Int, backGold: Int, forceSuper: Boolean) {
        DialogHelper.show(this.context, SuperRewardDialog(SuperDoublingEnum.WITHDRAW, 60, true, count, forceSuper, object : SuperRewardDialog.Listener {
            override fun onReward(swRewardBean: SwRewardBean) {
                // The task is recorded before withdraw runs, so it is in place when the withdrawal
                // dialogs open.
                SuperDoublingHelper.addWithdrawTask(swRewardBean, SuperDoublingEnum.WITHDRAW)
                withdraw(count, cashId)
            }

            override fun onFail() {
                DialogHelper.show(this@CashListenerHelper.context, SuperFailDialog().setListener(SuperFailListener(this@CashListenerHelper, count, cashId, backGold, forceSuper)))
            }

            override fun onOpenWithdrawWatchAdDialog() {
                DialogHelper.show(this@CashListenerHelper.context, WithdrawWatchAdDialog(count, backGold).setWithdrawListener { withdraw(count, cashId) })
            }
        }))
    }
}
