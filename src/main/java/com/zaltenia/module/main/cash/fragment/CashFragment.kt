/*
 * Runs the cash-withdraw screen. It shows the user's header (avatar, name, level, gold, balance),
 * today's ad check-in progress, two selectable tier lists (red-packet and gold) loaded through
 * CashViewModel, and a calendar reminder toggle. initView builds the adapters and
 * CashWithdrawListHelper. initListener wires tier selection, and initResume refreshes the header
 * and reloads the lists whenever a login token is present. LiveData observers in
 * initResponseListener and the EventBus subscribers react to withdraw results, login changes and
 * ad completions by redrawing the header or refetching lists. lastRedPosition and lastGoldPosition
 * carry the current selection between clicks, refreshes and the progress helper. The calendar path
 * goes through the PermissionsDispatcher-generated check and the forwarded permission result.
 */
package com.zaltenia.module.main.cash.fragment

import android.Manifest
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.zaltenia.advertisement.AdManage
import com.zaltenia.base.StatusBarHelper
import com.zaltenia.base.mvvm.BaseMvvmFragment
import com.zaltenia.cache.LocalCache
import com.zaltenia.cache.SpGoldWithdraw
import com.zaltenia.cache.SpGuide
import com.zaltenia.cache.SpPermission
import com.zaltenia.cache.SpRedWithdraw
import com.zaltenia.cache.SpWidgetNotify
import com.zaltenia.dialog.CalendarWarnDialog
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.GetGoldWithdrawCheckCountEvent
import com.zaltenia.event.GoldWithdrawAdEvent
import com.zaltenia.event.LoginStatusEvent
import com.zaltenia.event.MainViewEvent
import com.zaltenia.event.OnlyTodayRedPacketEvent
import com.zaltenia.event.RefreshPoolGoldEvent
import com.zaltenia.event.ResetCashListEvent
import com.zaltenia.extensions.dec2Str
import com.zaltenia.module.main.cash.adapter.GoldWithDrawAdapter
import com.zaltenia.module.main.cash.adapter.RedWithDrawAdapter
import com.zaltenia.module.main.cash.dialog.GoldWithdrawTaskAlertDialog
import com.zaltenia.module.main.cash.dialog.MaxThreeRedWithdrawAskingDialog
import com.zaltenia.module.main.cash.dialog.RedWithdrawTaskAlertDialog
import com.zaltenia.module.main.task.dialog.GoldRewardDialog
import com.zaltenia.module.main.task.dialog.GoldRewardDoubleDialog
import com.zaltenia.module.main.video.helper.GoldHelper
import com.zaltenia.provider.ReminderWidgetProvider
import com.zaltenia.utils.CalendarEventUtil
import com.zaltenia.utils.DialogHelper
import com.zaltenia.utils.ImageUtils
import com.zaltenia.utils.LaunchAppWidgetHelper
import com.sw.basiclib.advertisement.callback.RewardVideoAdCallBack
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.basiclib.utils.DateUtil
import com.sw.toast.ToastUtil
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.OnNeverAskAgain
import permissions.dispatcher.OnPermissionDenied
import permissions.dispatcher.RuntimePermissions
import sw.app.R
import sw.app.databinding.FragmentCashBinding

/**
 * PermissionsDispatcher generates openCalendarWarnWithPermissionCheck and the two-argument
 * onRequestPermissionsResult used below from the annotated calendar methods.
 */
@RuntimePermissions
class CashFragment : BaseMvvmFragment<FragmentCashBinding, CashViewModel>() {
    /**
     * Created in initView; initMainView and both click listeners call into it, so it must exist
     * before resume, listener setup or any event handler runs.
     */
    lateinit var listHelper: CashWithdrawListHelper
    /**
     * The same title is used to look up, delete and add the calendar event, so changing it here
     * keeps all three consistent but orphans events created under the old title.
     */
    val calendarEventTitle = "有红包待提现"

    /**
     * Assigned in initView and read in initListener, so initView must run first.
     */
    lateinit var redAdapter: RedWithDrawAdapter
    lateinit var goldAdapter: GoldWithDrawAdapter

    /**
     * Index into the adapter's current data, with -1 meaning nothing selected; lastRedPosition is
     * passed as-is to initRedProgress, including -1.
     */
    var lastRedPosition = -1
    var lastGoldPosition = -1

    override fun getLayout(): Int {
        return R.layout.fragment_cash
    }

    override fun initData() {

    }

    /**
     * Runs on every resume. Calendar and widget prompts only appear once the guide flag is set and
     * MAX_THREE_WITHDRAWING is off.
     */
    override fun initResume() {
        initMainView()

        if (SpGuide.getGuide()) {
            if (!AdConfig.MAX_THREE_WITHDRAWING) {
                checkCalendarWarn()
                checkWidgetNotify()
            }
        }

        // The label caps at the required count. For example, with WITHDRAW_COUNT 3 and 1 ad
        // watched it reads 1/3 in black, while 3 or 5 watched both read 3/3 in green.
        if (SpGoldWithdraw.getGoldWithdraw() >= AdConfig.WITHDRAW_COUNT) {
            binding.tvRewardVideoTime.text =
                "今日已打卡（观看广告" + AdConfig.WITHDRAW_COUNT + "/" + AdConfig.WITHDRAW_COUNT + "）"
            binding.tvRewardVideoTime.setTextColor(resources.getColor(R.color.green_1DA214))
        } else {
            binding.tvRewardVideoTime.text =
                "今日未打卡（观看广告" + SpGoldWithdraw.getGoldWithdraw() + "/" + AdConfig.WITHDRAW_COUNT + "）"
            binding.tvRewardVideoTime.setTextColor(resources.getColor(R.color.black_0f0f0f))
        }

        // Without a token the lists and notify binding are not requested, so the screen keeps
        // whatever data it already had.
        if (!TextUtils.isEmpty(SpUser.getToken())) {
            viewModel.getRedWithdrawalList()
            viewModel.getGoldWithdrawalList()
            viewModel.bindNotify()
        }

    }

    override fun initView() {
        StatusBarHelper.initGradientViewGroup(requireActivity(), binding.flPadding)

        // Needs binding to be inflated, and must come before initListener and initMainView, which
        // both dereference it.
        listHelper = CashWithdrawListHelper(this, binding)

        binding.tvGoldRule.text =
            "提现须知：\n" +
                    "1.用于微信实名制度，非实名用户无法提现，请务必将提现的微信号进行实名认证；\n" +
                    "2.元宝单笔提现金额最低0.3，最高100；\n" +
                    "3.每人每日可申请提现多次，若当日平台提现已满，请次日申请。用户每到达提现档次时都能直接提现到账；\n" +
                    "4." + AppInfoUtils.getAppName(requireContext()) + "保留对本产品的最终解释权，" +
                    "若发现用户恶意作弊行为、外挂、等违规手段获得奖励，平台有权判定奖励无效，并且永久封禁账号包括扣除账号内所有余额，必要时平台将对违规者追究法律责任；" +
                    ""

        redAdapter = RedWithDrawAdapter()
        binding.rvRedWithdrawList.adapter = redAdapter

        goldAdapter = GoldWithDrawAdapter()
        binding.rvGoldWithdrawList.adapter = goldAdapter

        // Same token gate as initResume; a logged-out user gets empty lists until LoginStatusEvent
        // triggers a fetch.
        if (!TextUtils.isEmpty(SpUser.getToken())) {
            viewModel.getRedWithdrawalList()
            viewModel.getGoldWithdrawalList()
        }
    }

    override fun initListener() {
        // Constructed only for its side effects on binding; no reference is kept.
        CashListenerHelper(this, binding)

        // The previous tier is unselected before the new one is checked. Clicking a tier with
        // state 2 therefore clears the old highlight but leaves lastRedPosition pointing at it.
        redAdapter.setOnItemClickListener { adapter, view, position ->
            if (lastRedPosition != -1) {
                (adapter as RedWithDrawAdapter).data[lastRedPosition].isSelect = false
            }

            // 已处理的档位不可选
            if ((adapter as RedWithDrawAdapter).data[position].state != 2) {
                adapter.data[position].isSelect = true
                lastRedPosition = position
                // Progress is redrawn only when the selection actually moves to a new tier.
                listHelper.initRedProgress(position)
            }

            // A full refresh is used because both the old and the new rows may have changed.
            adapter.notifyDataSetChanged()
        }

        goldAdapter.setOnItemClickListener { adapter, view, position ->
            if (lastGoldPosition >= goldAdapter.data.size) {
                lastGoldPosition--
            }
            if (lastGoldPosition != -1) {
                goldAdapter.data[lastGoldPosition].isSelect = false
            }

            // Clearing every flag guarantees at most one highlighted tier. A tier whose frequency
            // is 0 ends up with nothing selected, and lastGoldPosition is left unchanged.
            goldAdapter.data.forEach {
                it.isSelect = false
            }

            // 不可用
            if (goldAdapter.data[position].frequency == 0) {

            }
            // 第一档，没有金额数据
            else if (goldAdapter.data[position].frequency == -1 && position == 0) {
                // The first tier with frequency -1 is highlighted only when its amount is exactly
                // -1.0. Either way it becomes lastGoldPosition and is passed to goldProgress.
                if (goldAdapter.data[position].amount == -1.0) {
                    goldAdapter.data[position].isSelect = true
                } else {
                    goldAdapter.data[position].isSelect = false
                }
                lastGoldPosition = position

                listHelper.goldProgress(goldAdapter.data[lastGoldPosition])
            } else {
                // Any other tier is highlighted and drives the progress view.
                goldAdapter.data[position].isSelect = true
                lastGoldPosition = position

                listHelper.goldProgress(goldAdapter.data[lastGoldPosition])
            }

            adapter.notifyDataSetChanged()
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // Constructed only for its side effects, alongside the base class response wiring.
        CashViewModelHelper(this, binding)

        // The result is a triple: first is the withdraw response, second picks the dialog style,
        // and third is passed to GoldRewardDialog. A null first does nothing. The !! reads throw
        // if cpm, getGold, getRewardGold or type are null.
        viewModel.addCashResult.observe(this, Observer {
            if (it.first != null) {
                EventBusHelper.post(GetGoldWithdrawCheckCountEvent())

                // Posted only when cpm is strictly above 16000; exactly 16000 does not trigger it.
                if (it.first?.cpm!! > 16000f) {
                    EventBusHelper.post(RefreshPoolGoldEvent())
                }
                // Only types 6, 7 and 9 can show a reward dialog; other types only post the events
                // above.
                if (it.first?.type == 6
                    || it.first?.type == 7
                    || it.first?.type == 9
                ) {
                    // A gold amount below 1 shows no dialog.
                    if (it.first?.getGold!! >= 1) {
                        // When second is false the double-reward dialog is shown; otherwise the
                        // plain reward dialog is shown with third.
                        if (!it.second) {
                            DialogHelper.show(
                                this,
                                GoldRewardDoubleDialog(
                                    it.first?.getGold!!,
                                    it.first?.getRewardGold!!,
                                    it.first?.type!!,
                                    false
                                )
                                    .setListener(object : GoldRewardDoubleDialog.Listener {
                                        override fun onConfirm() {
                                            // Refreshes the header so the new gold total appears
                                            // once the dialog is confirmed.
                                            initMainView()
                                        }
                                    })
                            )
                        } else {
                            DialogHelper.show(
                                this,
                                GoldRewardDialog(
                                    it.first?.getGold!!,
                                    it.first?.getRewardGold!!,
                                    it.third
                                )
                                    .setListener(object : GoldRewardDialog.Listener {
                                        override fun onConfirm() {
                                            // Same header refresh as the double-reward path.
                                            initMainView()
                                        }
                                    })
                            )
                        }
                    }
                }
            }
        })

        // A non-null result always stores its key, even when the notify row stays hidden.
        viewModel.bindingNotifyResult.observe(this) {
            if (it != null) {
                SpUser.setQQ_Group_Key(it.key)
            }

            // The row appears only with a non-empty qq and a user cpm of at least 200; a null
            // result or a lower cpm hides it.
            if (it != null && !TextUtils.isEmpty(it.qq)
                && SpUser.getUserCpm() >= 200F
            ) {
                binding.linNotify.visibility = View.VISIBLE
                binding.tvNotify.text = "${it.qq}"
            } else {
                binding.linNotify.visibility = View.GONE
            }
        }

        // When true, asks about the record amount through a dialog whose callbacks do nothing.
        viewModel.addSingleResult.observe(this) {
            // 需要提现提示
            if (it) {
                var redPack = SpUser.getRecord_Amount()
                DialogHelper.show(
                    this,
                    MaxThreeRedWithdrawAskingDialog(
                        redPack.toDouble()
                    )
                        .setListener(object : MaxThreeRedWithdrawAskingDialog.Listener {
                            override fun onSuccess() {

                            }

                            override fun onFail() {

                            }

                            override fun onCheck() {

                            }
                        })
                )
            }

            // Runs whether or not the dialog was shown.
            viewModel.haveRecord()
        }
    }


    override fun initIntentData() {

    }

    /**
     * Lets other screens request a header redraw after they change cached user data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainViewEvent(event: MainViewEvent) {
        initMainView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onResetCashListEvent(event: ResetCashListEvent) {
        // Only the red list is reset and refetched; the gold selection and list are left as they
        // are.
        lastRedPosition = -1
        viewModel.getRedWithdrawalList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onOnlyTodayRedPacketEvent(event: OnlyTodayRedPacketEvent) {
        // Same token gate as resume; both lists are refetched.
        if (!TextUtils.isEmpty(SpUser.getToken())) {
            viewModel.getRedWithdrawalList()
            viewModel.getGoldWithdrawalList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGoldWithdrawAdEvent(event: GoldWithdrawAdEvent) {
        // Same label rule as initResume and initMainView, refreshed as soon as a gold withdraw ad
        // finishes.
        if (SpGoldWithdraw.getGoldWithdraw() >= AdConfig.WITHDRAW_COUNT) {
            binding.tvRewardVideoTime.text =
                "今日已打卡（观看广告" + AdConfig.WITHDRAW_COUNT + "/" + AdConfig.WITHDRAW_COUNT + "）"
            binding.tvRewardVideoTime.setTextColor(resources.getColor(R.color.green_1DA214))
        } else {
            binding.tvRewardVideoTime.text =
                "今日未打卡（观看广告" + SpGoldWithdraw.getGoldWithdraw() + "/" + AdConfig.WITHDRAW_COUNT + "）"
            binding.tvRewardVideoTime.setTextColor(resources.getColor(R.color.black_0f0f0f))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusEvent(event: LoginStatusEvent) {
        // Only a login refreshes the screen; a logout event is ignored here.
        if (event.isLogin) {
            initMainView()

            // Indexes from the previous account's list no longer apply, so the red selection is
            // dropped before refetching.
            lastRedPosition = -1

            viewModel.getRedWithdrawalList()
            viewModel.getGoldWithdrawalList()
        }
    }

    /**
     * Redraws the header entirely from cached SpUser and SpGoldWithdraw values, so it is cheap to
     * call after any reward or login.
     */
    private fun initMainView() {
        ImageUtils.loadRound(binding.ivAvatar, SpUser.getUserInfo().imgUrl)
        binding.tvName.text = SpUser.getUserInfo().name
        binding.tvLevel.text = String.format("等级:%s", SpUser.getLevel().toString())

        if (SpGoldWithdraw.getGoldWithdraw() >= AdConfig.WITHDRAW_COUNT) {
            binding.tvRewardVideoTime.text =
                "今日已打卡（观看广告" + AdConfig.WITHDRAW_COUNT + "/" + AdConfig.WITHDRAW_COUNT + "）"
            binding.tvRewardVideoTime.setTextColor(resources.getColor(R.color.green_1DA214))
        } else {
            binding.tvRewardVideoTime.text =
                "今日未打卡（观看广告" + SpGoldWithdraw.getGoldWithdraw() + "/" + AdConfig.WITHDRAW_COUNT + "）"
            binding.tvRewardVideoTime.setTextColor(resources.getColor(R.color.black_0f0f0f))
        }

        binding.tvGoldCount.text = SpUser.getGold().toString() + "≈" + GoldHelper.getGoldMoneyString() + "元"

        binding.tvRedPacketCount.text = SpUser.getBalance().dec2Str() + "元"

        // hasEvent returning 0 or -1 shows the bell unselected and 1 shows it selected; any other
        // value leaves the icon unchanged.
        val res = CalendarEventUtil.hasEvent(requireContext(), calendarEventTitle)
        if (res == 0 || res == -1) {
            binding.ivCalendarWarn.visibility = View.VISIBLE
            binding.ivCalendarWarn.isSelected = false
        } else if (res == 1) {
            binding.ivCalendarWarn.visibility = View.VISIBLE
            binding.ivCalendarWarn.isSelected = true
        }

        // Re-applies the current red selection, which may be -1, to the progress view.
        listHelper.initRedProgress(lastRedPosition)
    }

    /**
     * Returns early when the reminder already exists. Otherwise it shows the prompt at most once
     * per 24 hours.
     */
    private fun checkCalendarWarn() {
        val res = CalendarEventUtil.hasEvent(requireContext(), calendarEventTitle)
        if (res == 0 || res == -1) {
            binding.ivCalendarWarn.visibility = View.VISIBLE
            binding.ivCalendarWarn.isSelected = false
        } else if (res == 1) {
            binding.ivCalendarWarn.visibility = View.VISIBLE
            binding.ivCalendarWarn.isSelected = true
            return
        }

        // 每天只提示一次
        if (System.currentTimeMillis() - LocalCache.getLong("calendar_warn_last", 0L) >= 24 * 60 * 60 * 1000L) {
            // The timestamp is saved before the dialog appears, so dismissing without confirming
            // still uses up the day's prompt.
            LocalCache.cache("calendar_warn_last", System.currentTimeMillis())
            DialogHelper.show(
                this,
                CalendarWarnDialog()
                    .setListener(object : CalendarWarnDialog.Listener {
                        override fun onConfirm() {
                            // The generated check requests both calendar permissions and calls
                            // openCalendarWarn only once they are granted.
                            openCalendarWarnWithPermissionCheck()
                            SpPermission.saveShowPermissionCalendar()
                        }
                    })
            )
        }
    }

    private fun checkWidgetNotify() {
        // The flag is set before launching, so the widget prompt is attempted only once, even if
        // the launch does nothing.
        if (!SpWidgetNotify.getReminder()) {
            SpWidgetNotify.setReminder(true)

            LaunchAppWidgetHelper.launch(requireActivity(), ReminderWidgetProvider::class.java)
        }
    }

    /**
     * Confirming plays a reward video. If AdManage.getInstance() is null the safe call skips the
     * ad and nothing is reloaded.
     */
    fun showGoldWithdrawAlertDialog() {
        DialogHelper.show(
            this,
            GoldWithdrawTaskAlertDialog()
                .setListener(object : GoldWithdrawTaskAlertDialog.Listener {
                    override fun onConfirm() {

                        getGoldType = 0
                        // 展示广告
                        AdManage.getInstance()?.showRewardVideoAd(
                            requireActivity(),
                            1005,
                            object : RewardVideoAdCallBack {
                                override fun onRewardVerify() {
                                    // The gold list is refetched only after a verified reward, not
                                    // on close or failure.
                                    viewModel.getGoldWithdrawalList()
                                }
                            }
                        )
                    }
                })
        )
    }

    /**
     * The dialog receives the current red withdraw count and the required WITHDRAW_COUNT.
     */
    fun showRedWithdrawAlertDialog() {
        DialogHelper.show(
            this,
            RedWithdrawTaskAlertDialog(
                SpRedWithdraw.getRedWithdraw(),
                AdConfig.WITHDRAW_COUNT
            )
                .setListener(object : RedWithdrawTaskAlertDialog.Listener {
                    override fun onConfirm() {
                        // 展示广告
                        AdManage.getInstance()?.showRewardVideoAd(
                            requireActivity(),
                            1006,
                            object : RewardVideoAdCallBack {
                                override fun onRewardVerify() {
                                    // Only a verified reward refetches the red list.
                                    viewModel.getRedWithdrawalList()
                                }
                            }
                        )
                    }
                })
        )
    }

    @NeedsPermission(
        value = [Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR]
    )
    /**
     * Reached only through the generated permission check. It replaces any existing reminder
     * rather than adding a second one.
     */
    fun openCalendarWarn() {
        // 先移除
        CalendarEventUtil.deleteEvent(requireContext(), calendarEventTitle)

        // The reminder time is DateUtil.getBeginTime() moved forward by one day and then eight
        // hours.
        var date = DateUtil.addDay(DateUtil.getBeginTime(), 1)
        date = DateUtil.addHour(date, 8)
        // The event is added only on API 24 and above. On older versions the icon is still marked
        // on and the toast still shows.
        if (Build.VERSION.SDK_INT >= 24) {
            CalendarEventUtil.addEvent(
                requireContext(),
                calendarEventTitle,
                "今日您有红包待提现哦",
                date.time,
                0
            )
        }

        binding.ivCalendarWarn.isSelected = true

        ToastUtil.showAtCenter("提醒已打开")

        // initMainView re-reads hasEvent, so the icon finally reflects whether the event really
        // exists.
        initMainView()
    }

    @OnPermissionDenied(
        value = [Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR]
    )
    /**
     * A denial leaves the reminder off.
     */
    fun showDeniedForCalendar() {
        binding.ivCalendarWarn.isSelected = false
    }

    @OnNeverAskAgain(
        value = [Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR]
    )
    /**
     * A permanent denial also leaves the icon unselected; nothing here opens settings.
     */
    fun showNeverAskForCalendar() {
        binding.ivCalendarWarn.isSelected = false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards to the generated extension so a grant reaches openCalendarWarn and a denial
        // reaches the two handlers above; without it the permission result would be lost.
        onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Reset to 0 each time the gold withdraw dialog is confirmed; nothing else in this class reads
     * it.
     */
    var getGoldType = 0

    override fun useEventBus(): Boolean {
        return true
    }
}
