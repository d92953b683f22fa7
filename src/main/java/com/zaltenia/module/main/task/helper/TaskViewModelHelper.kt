/*
 * Routes every result the task screen's view model publishes to the screen itself. The constructor
 * registers one LiveData observer per result, with the fragment as lifecycle owner. Each observer
 * does some of these: updates binding views, writes counters to the SpTask, SpPig or SpUser
 * caches, shows a reward dialog through DialogHelper, or starts a follow-up view-model request.
 * Shared state lives on the fragment (firstTask, adapter, pigHelper, pigTimer, speedUpTimer,
 * pigInfoBean, pigStatus), and the piggy-bank observers chain through it: an info result stores
 * pigInfoBean, then requests receive info, whose observer reads that bean back.
 */
package com.zaltenia.module.main.task.helper

import android.os.Build
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.zaltenia.advertisement.AdManage
import com.zaltenia.config.ConfigManager
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.GetGoldWithdrawCheckCountEvent
import com.zaltenia.event.MainViewEvent
import com.zaltenia.event.RefreshPoolGoldEvent
import com.zaltenia.interface_.OppositeListener
import com.zaltenia.interface_.SingleListener
import com.zaltenia.module.main.dialog.VoiceRedTaskGoldRewardDialog
import com.zaltenia.module.main.product.dialog.GetDiamondRewardDialog
import com.zaltenia.module.main.task.bean.DailyTaskBean
import com.zaltenia.module.main.task.cache.SpPig
import com.zaltenia.module.main.task.cache.SpTask
import com.zaltenia.module.main.task.dialog.AddPiggyBankDialog
import com.zaltenia.module.main.task.dialog.GoldRewardDialog
import com.zaltenia.module.main.task.dialog.GoldRewardDoubleDialog
import com.zaltenia.module.main.task.dialog.GoldRewardDoubleDialog_Task
import com.zaltenia.module.main.task.dialog.PigSpeedUpResultDialog
import com.zaltenia.module.main.task.dialog.PiggyPopGoldRewardDialog
import com.zaltenia.module.main.task.fragment.TaskFragment
import com.zaltenia.module.main.video.bean.SignInfoBean
import com.zaltenia.module.main.video.dialog.SignDialog
import com.zaltenia.module.permission.PermissionHelper
import com.zaltenia.super_doubling.SuperDoublingEnum
import com.zaltenia.super_doubling.SuperDoublingHelper
import com.zaltenia.super_doubling.SuperFailDialog
import com.zaltenia.super_doubling.SuperRewardDialog
import com.zaltenia.utils.DialogHelper
import com.zaltenia.utils.MarqueeHelper
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.basiclib.utils.oaid.OaidHelper
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import java.util.ArrayList
import sw.app.R
import sw.app.databinding.FragmentTaskBinding

/**
 *Description: TaskFragment的ViewModel结果处理类
 */
class TaskViewModelHelper(
    var context: TaskFragment,
    var binding: FragmentTaskBinding
) {
    /**
     * The fragment's viewModel must already exist when this runs. Each construction adds another
     * full set of observers, so building the helper twice would show every dialog twice.
     */
    init {
        // Takes the daily-task result and fills in task progress. It drops intent-9 tasks under
        // two conditions, moves the first remaining task into context.firstTask, and hands the
        // rest, filtered, to the adapter.
        context.viewModel.dailyTaskInfoResult.observe(context) {
            // A null result is ignored, which leaves the previous list on screen.
            it?.let {
                //此处更新一级任务和二级任务信息
                it.record?.forEach { r ->
                    it.tasks!!.forEach { t ->
                        if (r.task_id == t.id) {
                            // Copies server progress onto the matching task by id. For example, a
                            // record with task_id 5 and process 2 sets process 2 on the task whose
                            // id is 5. Tasks with no record keep their own process value.
                            t.process = r.process
                        }
                    }
                }
                // Every task's count and process are cached by id before any removal, so tasks
                // removed or hidden below still have their values in SpTask.
                if (it.tasks != null) {
                    it.tasks?.forEach { t ->
                        SpTask.setTaskMax(t.id!!, t.count)
                        // The cached process is the value after the merge above, not the one the
                        // server first sent on the task.
                        SpTask.setTaskPro(t.id!!, t.process)
                    }
                    //以下是特殊处理-------------------------------------------------------

                    //1、intent为9的任务是否加载与是否有获取到oaid有关，有则加载没有则不加载
                    val isOaidEmpty = TextUtils.isEmpty(OaidHelper.getOaid())
                    // The first check applies only when no OAID was obtained and the device runs
                    // Android 10 (API 29) or later. On older devices an empty OAID keeps the task.
                    if (isOaidEmpty && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        if (it.tasks.isNullOrEmpty().not()) {
                            // firstOrNull removes at most one intent-9 task per check. If the list
                            // holds two such tasks, one survives this check.
                            val oldBean = it.tasks!!.firstOrNull { bean -> bean.intent == 9 }
                            oldBean?.let { b -> it.tasks!!.remove(b) }
                        }
                    }

                    //2、intent为9的任务是否加载与是否获取到moguAppId有关，有则加载没有则不加载
                    val isMoguAppId = TextUtils.isEmpty(ConfigManager.getInstance().mOGU_APPID)
                    // isMoguAppId is true when the configured value is empty, so the task is
                    // removed only in that case, independent of the OAID check above.
                    if (isMoguAppId) {
                        if (it.tasks.isNullOrEmpty().not()) {
                            // This removes the next intent-9 task if the first check already took
                            // one, so both checks together can remove two.
                            val oldBean = it.tasks!!.firstOrNull { bean -> bean.intent == 9 }
                            oldBean?.let { b -> it.tasks!!.remove(b) }
                        }
                    }

                    //---------------------------------------------------------------------
                    context.firstTask.id = it.tasks?.get(0)?.id!!
                    context.firstTask.title = it.tasks?.get(0)?.title!!
                    context.firstTask.reward = it.tasks?.get(0)?.reward!!
                    context.firstTask.count = it.tasks?.get(0)?.count!!
                    context.firstTask.type = it.tasks?.get(0)?.type!!
                    context.firstTask.tip_undone = it.tasks?.get(0)?.tip_undone!!
                    context.firstTask.intent = it.tasks?.get(0)?.intent!!
                    context.firstTask.give = it.tasks?.get(0)?.give!!
                    context.firstTask.interval = it.tasks?.get(0)?.interval!!
                    context.firstTask.process = it.tasks?.get(0)?.process!!

                    //最后要过滤掉用于界面展示的第一个和在推荐刷新列表中屏蔽的类型得出最终要展示的tasks
                    it.tasks?.removeAt(0)
                    // A fresh list is built so that only the filtered tasks reach the adapter; the
                    // result object keeps its own trimmed list.
                    val tasks = ArrayList<DailyTaskBean.Task>()
                    it.tasks!!.forEach { t ->
                        if (t.type != 3 && t.intent != 3 && t.intent != 4) {
                            tasks.add(t)
                        }
                    }
                    // setNewInstance replaces the adapter's data with this list rather than
                    // appending to it.
                    context.adapter.setNewInstance(tasks)
                    //推荐任务
                    context.recommendTask()
                }
            }
        }

        // The result is a triple. first is the reward bean, second chooses a plain dialog (true)
        // or a doubling dialog (false), and third is passed on to GoldRewardDialog.
        context.viewModel.addCashResult.observe(context) {
            it.first?.let { bean ->
                EventBusHelper.post(GetGoldWithdrawCheckCountEvent())
                // The withdraw-count event is posted for every bean. The pool-refresh event is
                // posted only when cpm is strictly above 16000: cpm 20000 posts both events, cpm
                // 16000 posts only the first.
                if (bean.cpm!! > 16000) {
                    EventBusHelper.post(RefreshPoolGoldEvent())
                }
                // The dialog depends on bean.type. Types not listed here post the events only.
                when (bean.type) {
                    6, 7 -> {
                        // A reward under 1 gold shows no dialog for types 6 and 7.
                        if (bean.getGold!! >= 1) {
                            if (!it.second) {
                                // Only the doubling path of types 6 and 7 (and type 12 below)
                                // stores integral through setDiamondVideoTime.
                                SpUser.setDiamondVideoTime(bean.integral!!)
                                DialogHelper.show(
                                    context,
                                    GoldRewardDoubleDialog_Task(
                                        bean.getGold!!,
                                        bean.getRewardGold!!,
                                        0,
                                        bean.type!!,
                                        true
                                    )
                                        .setListener(object : GoldRewardDoubleDialog_Task.Listener {
                                            override fun onReward() {
                                                // Accepting the double registers a doubling task
                                                // tagged WITHDRAW_DOUBLING_REWARD with
                                                // "double_gold", carrying both gold figures from the
                                                // bean.
                                                SuperDoublingHelper.addRewardDoublingTask(
                                                    bean.getGold!!,
                                                    SuperDoublingEnum.WITHDRAW_DOUBLING_REWARD,
                                                    "double_gold",
                                                    bean.getRewardGold!!
                                                )
                                            }
                                        })
                                )
                            } else {
                                // When second is true the plain dialog is shown, and third is
                                // passed through unchanged.
                                DialogHelper.show(
                                    context,
                                    GoldRewardDialog(
                                        bean.getGold!!,
                                        bean.getRewardGold!!,
                                        it.third
                                    )
                                )
                            }
                        }
                    }
                    // Type 8 only posts MainViewEvent. It shows no dialog, whatever the gold
                    // amount.
                    8 -> {
                        EventBusHelper.post(MainViewEvent())
                    }
                    // Type 9 follows the same gold threshold and branch as types 6 and 7. It uses
                    // GoldRewardDoubleDialog tagged VIEW_AD_TASK and does not store integral.
                    9 -> {
                        if (bean.getGold!! >= 1) {
                            if (!it.second) {
                                DialogHelper.show(
                                    context,
                                    GoldRewardDoubleDialog(
                                        bean.getGold!!, bean.getRewardGold!!, bean.type!!, true
                                    ).setListener(object : GoldRewardDoubleDialog.Listener {
                                        override fun onReward() {
                                            SuperDoublingHelper.addRewardDoublingTask(
                                                bean.getGold!!,
                                                SuperDoublingEnum.VIEW_AD_TASK,
                                                "double_gold",
                                                bean.getRewardGold!!
                                            )
                                        }
                                    })
                                )
                            } else {
                                // The dismiss listener is empty, so closing the plain dialog
                                // triggers nothing further.
                                DialogHelper.show(
                                    context,
                                    GoldRewardDialog(
                                        bean.getGold!!, bean.getRewardGold!!, it.third
                                    ).setListener(object : GoldRewardDialog.Listener {
                                        override fun dismiss() {
                                        }
                                    })
                                )
                            }
                        }
                    }
                    // Type 10 always shows the plain dialog, even when getGold is 0, and ignores
                    // second.
                    10 -> {
                        DialogHelper.show(
                            context,
                            GoldRewardDialog(
                                bean.getGold!!, bean.getRewardGold!!, it.third
                            )
                        )
                    }
                    // Type 12 stores integral and shows the voice-red-task dialog with the
                    // super-reward title image. There is no doubling option and no gold threshold.
                    12 -> {
                        SpUser.setDiamondVideoTime(bean.integral!!)
                        DialogHelper.show(
                            context, VoiceRedTaskGoldRewardDialog(
                                bean.getGold!!,
                                false,
                                R.mipmap.ic_super_reward_title,
                            )
                        )
                    }
                }
            }
        }

        // Stores the day's diamond count from the result, then shows the diamond reward dialog.
        // Its dismiss callback does nothing.
        context.viewModel.addDiamondResult.observe(context) {
            it?.let { bean ->
                SpUser.setDiamondVideoTime(bean.todayCount)
                DialogHelper.show(context, GetDiamondRewardDialog(bean.getIntegral)
                    .setListener(object : GetDiamondRewardDialog.Listener {
                        override fun onDismiss() {

                        }

                    }))
            }
        }

        // Any non-null result after using a double card rebuilds the fragment's views through
        // initView.
        context.viewModel.taskDoubleCardUseResult.observe(context) {
            it?.let {
                context.initView()
            }
        }

        // The pair holds the sign info and a flag. When the flag is true, the dialog is shown
        // whether or not today is signed. When it is false, the dialog is shown only if today is
        // unsigned; otherwise the button is just marked as signed.
        context.viewModel.getSignInfoResult.observe(context) {
            if (it.first != null) {
                if (it.second) {
                    DialogHelper.show(
                        context,
                        SignDialog(it.first as SignInfoBean).setListener(object :
                            SignDialog.Listener {
                            // Signing requires a loaded reward video. If none is ready, a load is
                            // started and a "no ad right now, try later" toast is shown, so the
                            // user has to tap again after loading.
                            override fun onSign() {
                                //判断激励视频广告是否已加载
                                if (AdManage.getInstance()?.hasLoadRewardVideoAd(context.activity)!!) {
                                    sign()
                                } else {
                                    AdManage.getInstance()?.startLoadRewardAd(context.activity)
                                    ToastUtils.showShort("当前暂无广告，请稍后再试")
                                }
                            }

                            // The super reward dialog opens only when posId is set. The length of
                            // signGoldsList is passed as the day count.
                            override fun onIntercept() {
                                if ((it.first as SignInfoBean).posId != null) {
                                    openSuperDialog(
                                        (it.first as SignInfoBean).signGoldsList?.size!!,
                                        (it.first as SignInfoBean).signGoldsList!!
                                    )
                                }
                            }
                        })
                    )
                    // Even after the forced dialog, the button reflects a sign-in that has already
                    // happened today.
                    if (it.first?.todaySign!!) {
                        // The label reads "signed in" and the background is the disabled-task
                        // image. The same pair of steps appears wherever signing is found to be
                        // done.
                        context.tvSign?.text = "已签到"
                        context.tvSign?.setBackgroundResource(R.mipmap.bg_task_cant_do)
                    }
                } else if (!it.first?.todaySign!!) {
                    // This is the same dialog and listener as the flag-true branch, reached only
                    // when today is not signed.
                    DialogHelper.show(
                        context,
                        SignDialog(it.first as SignInfoBean).setListener(object :
                            SignDialog.Listener {
                            override fun onSign() {
                                //判断激励视频广告是否已加载
                                if (AdManage.getInstance()?.hasLoadRewardVideoAd(context.activity)!!) {
                                    sign()
                                } else {
                                    AdManage.getInstance()?.startLoadRewardAd(context.activity)
                                    ToastUtils.showShort("当前暂无广告，请稍后再试")
                                }
                            }

                            override fun onIntercept() {
                                if ((it.first as SignInfoBean).posId != null) {
                                    openSuperDialog(
                                        (it.first as SignInfoBean).signGoldsList?.size!!,
                                        (it.first as SignInfoBean).signGoldsList!!
                                    )
                                }
                            }
                        })
                    )
                } else {
                    // Already signed and not forced: no dialog, only the button state changes.
                    context.tvSign?.text = "已签到"
                    context.tvSign?.setBackgroundResource(R.mipmap.bg_task_cant_do)
                }
            }
        }

        // A completed sign-in posts the same events under the same cpm rule as addCashResult. It
        // then offers doubling with reward gold 0 and a fixed dialog type of 10.
        context.viewModel.signResult.observe(context) {
            it?.let { bean ->
                EventBusHelper.post(GetGoldWithdrawCheckCountEvent())
                if (bean.cpm > 16000) {
                    EventBusHelper.post(RefreshPoolGoldEvent())
                }
                DialogHelper.show(
                    context,
                    GoldRewardDoubleDialog(bean.getGold, 0, 10, true)
                        .setListener(object : GoldRewardDoubleDialog.Listener {
                            override fun onReward() {
                                // The sign doubling task is tagged SIGN with "receive_gold" and,
                                // unlike the cash paths, is given no reward-gold argument.
                                SuperDoublingHelper.addRewardDoublingTask(
                                    bean.getGold,
                                    SuperDoublingEnum.SIGN,
                                    "receive_gold"
                                )
                            }
                        })
                )
                // The button is marked signed as soon as the result arrives, independent of what
                // the user does in the dialog.
                context.tvSign?.text = "已签到"
                context.tvSign?.setBackgroundResource(R.mipmap.bg_task_cant_do)
            }
        }

        // Piggy-bank info. When it is non-null, the pot or error views are set, the helper is
        // created on first use, and the bank's state is drawn by status. Then the bean is stored
        // and receive info is requested.
        context.viewModel.getPiggyBankInfoResult.observe(context) {
            if (it != null) {
                // With OPEN_PIG off, both the pot and the error views are GONE, so the piggy bank
                // takes no space at all.
                if (AdConfig.OPEN_PIG) {
                    binding.clPigPot.visibility = View.VISIBLE
                    binding.clPigNetError.visibility = View.GONE
                } else {
                    binding.clPigPot.visibility = View.GONE
                    binding.clPigNetError.visibility = View.GONE
                }
                context.pigStatus = it.status
                // pigHelper is created lazily here and in the receive-info observer, whichever
                // result arrives first.
                if (context.pigHelper == null) {
                    context.pigHelper =
                        TaskPigHelper(
                            context,
                            binding
                        )
                }
                when (it.status) {
                    // Status 0 draws the idle state and stops any running countdown. The old timer
                    // object stays referenced.
                    0 -> {
                        context.pigHelper?.initPig(it, 0)
                        if (context.pigTimer != null) {
                            context.pigTimer?.stop()
                        }
                    }
                    1 -> {
                        if (context.pigTimer != null) {
                            context.pigTimer?.stop()
                        }
                        // Status 1 replaces the countdown with one lasting needSecond seconds that
                        // ticks every second. For example, needSecond 90 gives 90000 ms.
                        context.pigTimer =
                            CountDownTimerSupport((it.needSecond * 1000).toLong(), 1000L)
                        context.pigTimer?.setOnCountDownTimerListener(object :
                            OnCountDownTimerListener {
                            // On finish the status is set to 2 on the held bean, and the info is
                            // fetched again, which re-enters this observer with the server's new
                            // status.
                            override fun onFinish() {
                                it.status = 2
                                context.viewModel.getPiggyBankInfo()
                            }

                            override fun onTick(millisUntilFinished: Long) {
                                // s is the number of whole seconds left, and oldPot is the
                                // percentage of stageSecond remaining. For example, levelGold
                                // 1000, stageSecond 60 and s 30 give oldPot 50 and pop text
                                // 1000/5*50/100 = 100. All of this is integer division.
                                val s = (millisUntilFinished / 1000L).toInt()
                                context.pigHelper?.initTimeTip(s)
                                val oldPot = s * 100 / it.stageSecond
                                context.pigHelper?.changePopText(
                                    it.nowStage + 1,
                                    "", it.levelGold / 5 * oldPot / 100
                                )
                            }

                        })
                        // For any nonzero stageSecond this is 100, so before the first tick the
                        // pop shows levelGold/5, e.g. 200 for levelGold 1000.
                        val oldPot = it.stageSecond * 100 / it.stageSecond
                        context.pigHelper?.changePopText(
                            it.nowStage + 1,
                            "", it.levelGold / 5 * oldPot / 100
                        )
                        // The timer is started before initPig draws the counting state.
                        context.pigTimer?.start()
                        context.pigHelper?.initPig(it, 1)
                    }
                    // Status 2 draws the finished state and stops the countdown, the same way as
                    // status 0.
                    2 -> {
                        context.pigHelper?.initPig(it, 2)
                        if (context.pigTimer != null) {
                            context.pigTimer?.stop()
                        }
                    }
                }
                // pigInfoBean must be assigned before getReceiveInfo is requested, because the
                // receive-info and pool-gold observers read it.
                context.pigInfoBean = it
                context.viewModel.getReceiveInfo(context.pigInfoBean.activeId)
            } else {
                // A null result keeps the pot's layout space (INVISIBLE) and shows the
                // network-error view, but only when OPEN_PIG is on.
                if (AdConfig.OPEN_PIG) {
                    binding.clPigPot.visibility = View.INVISIBLE
                    binding.clPigNetError.visibility = View.VISIBLE
                } else {
                    binding.clPigPot.visibility = View.GONE
                    binding.clPigNetError.visibility = View.GONE
                }
            }
        }

        // A true error flag gets the same view handling as a null info result. A false flag
        // changes nothing.
        context.viewModel.getPiggyBankInfoErrorResult.observe(context) {
            if (it) {
                if (AdConfig.OPEN_PIG) {
                    binding.clPigPot.visibility = View.INVISIBLE
                    binding.clPigNetError.visibility = View.VISIBLE
                } else {
                    binding.clPigPot.visibility = View.GONE
                    binding.clPigNetError.visibility = View.GONE
                }
            }
        }

        // Only poolGold is copied into the stored bean. It is redrawn only when the pig countdown
        // is not running, because while it runs the pop text is driven by onTick.
        context.viewModel.getPiggyBankInfo1Result.observe(context) {
            if (it != null) {
                context.pigInfoBean.poolGold = it.poolGold
                if (!context.isPigTimerCounting()) {
                    context.pigHelper?.initPoolGold(context.pigInfoBean.poolGold)
                }
            }
        }

        // A non-empty record list makes sure the helper exists and hands it the list. A null or
        // empty result passes null, which is skipped if no helper has been created yet.
        context.viewModel.getReceiveInfoResult.observe(context) {
            if (it?.list != null && it.list?.size!! > 0) {
                if (context.pigHelper == null) {
                    context.pigHelper =
                        TaskPigHelper(
                            context,
                            binding
                        )
                }
                context.pigHelper?.initPigPop(
                    context.pigInfoBean, context.pigStatus, it
                )
            } else {
                context.pigHelper?.initPigPop(
                    context.pigInfoBean, context.pigStatus, null
                )
            }
        }

        // first is a result code. Code 1 with data stores today's count and offers the add dialog.
        // Code 2 resets the stored count to 0, and other codes are ignored.
        context.viewModel.addPiggyBankResult.observe(context) {
            when (it.first) {
                1 -> {
                    if (it.second != null) {
                        SpPig.setAddPiggyBankVideoTime(it.second?.todayCount!!)
                        DialogHelper.show(
                            context,
                            AddPiggyBankDialog(it.second?.getGold!!)
                                .setListener(object : SingleListener {
                                    override fun onConfirm() {}
                                    // Claiming asks for twice the cached pool gold; for example, a
                                    // cached pool of 300 requests 600. activeId must be non-null
                                    // here.
                                    override fun onClick() {
                                        //增加正常存钱基础上的*2
                                        context.viewModel.receivePiggyBank(
                                            SpPig.getPoolGold() * 2,
                                            context.pigInfoBean.activeId!!
                                        )
                                    }

                                })
                        )
                    }
                }
                2 -> {
                    SpPig.setAddPiggyBankVideoTime(0)
                }
            }
        }

        // On code 1 the bank info is refreshed and today's activation count is stored if present.
        // On code 2 the count is reset to 0.
        context.viewModel.activePiggyBankResult.observe(context) {
            when (it.first) {
                1 -> {
                    context.viewModel.getPiggyBankInfo()
                    if (it.second != null) {
                        SpPig.setActivePiggyBankTime(it.second?.todayCount!!)
                    }
                }
                2 -> {
                    SpPig.setActivePiggyBankTime(0)
                }
            }
        }

        // The next-stage activation result is handled exactly like the activation result above and
        // shares the same counter.
        context.viewModel.activePiggyBankNextResult.observe(context) {
            when (it.first) {
                1 -> {
                    context.viewModel.getPiggyBankInfo()
                    if (it.second != null) {
                        SpPig.setActivePiggyBankTime(it.second?.todayCount!!)
                    }
                }
                2 -> {
                    SpPig.setActivePiggyBankTime(0)
                }
            }
        }

        // After a claim the bank is refetched, and the reward dialog shows correctPigLevel
        // together with the gold received.
        context.viewModel.receivePiggyBankResult.observe(context) {
            it?.let { bean ->
                context.viewModel.getPiggyBankInfo()//刷新储钱罐
                DialogHelper.show(
                    context,
                    PiggyPopGoldRewardDialog(context.correctPigLevel, bean.getGold)
                )
            }
        }

        // Speed-up result. Code 1 replaces any running speed-up timer with a fixed 60-second one
        // and shows the result dialog. Code 2 zeroes the count and restores the speed-up button.
        context.viewModel.acceleratePiggyBankResult.observe(context) {
            when (it.first) {
                1 -> {
                    if (context.speedUpTimer != null) {
                        context.speedUpTimer?.stop()
                        context.speedUpTimer = null
                    }
                    // 60 * 1000 ms with 1000 ms ticks; unlike the info path, the server's
                    // nextSecond is not used here.
                    context.speedUpTimer = CountDownTimerSupport(60 * 1000, 1000)
                    context.speedUpTimer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                        override fun onFinish() {
                            //变为可点击加速的按钮
                            context.pigHelper?.initSpeedUp(context.pigStatus)
                        }

                        // The label shows whole seconds followed by S. For example, 59000 ms left
                        // displays "59S".
                        override fun onTick(millisUntilFinished: Long) {
                            val second = (millisUntilFinished / 1000).toInt()
                            binding.tvSpeedUpTime.text = "${second}S"
                        }

                    })
                    if (it.second != null) {
                        SpPig.setPigSpeedUpTime(it.second?.todayCount!!)
                        // The countdown starts only while speed-ups remain today. At 0 the button
                        // is redrawn for pigStatus and the new timer never runs.
                        if (it.second?.todayCount!! > 0) {
                            context.speedUpTimer?.start()
                        } else {
                            //变为可点击加速的按钮
                            context.speedUpTimer?.stop()
                            context.pigHelper?.initSpeedUp(context.pigStatus)
                        }
                    }
                    // The result dialog is shown on code 1 even when no count came back with the
                    // result.
                    DialogHelper.show(
                        context,
                        PigSpeedUpResultDialog(context.correctPigLevel)
                            .setListener(object : PigSpeedUpResultDialog.Listener {
                                override fun onClose() {
                                }

                            })
                    )
                }
                2 -> {
                    SpPig.setPigSpeedUpTime(0)
                    context.pigHelper?.initSpeedUp(context.pigStatus)
                }
            }
        }

        // Speed-up info. It builds a countdown of nextSecond seconds that restores the icon and
        // the "speed up" label when it finishes.
        context.viewModel.getAcceleratePiggyBankInfoResult.observe(context) {
            it?.let { bean ->
                if (context.speedUpTimer != null) {
                    // The previous timer is stopped and dropped first, so two countdowns never
                    // write to tvSpeedUpTime at once.
                    context.speedUpTimer?.stop()
                    context.speedUpTimer = null
                }
                context.speedUpTimer = CountDownTimerSupport((bean.nextSecond * 1000).toLong(), 1000)
                context.speedUpTimer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                    override fun onFinish() {
                        //变为可点击加速的按钮
                        binding.ivPigSpeedUp.setImageResource(R.mipmap.ic_pig_speed_up)
                        binding.tvSpeedUpTime.text = "加速"
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        val second = (millisUntilFinished / 1000).toInt()
                        binding.tvSpeedUpTime.text = "${second}S"
                    }

                })

                //只有有加速次数的时候才开启加速，走正常流程
                if (SpPig.getPigSpeedUpTime() > 0) {
                    // The count read here is the one stored by the speed-up result. With none
                    // left, the timer is created but not started, and the button shows a gray
                    // icon, a smaller "used up today" label and a gray background.
                    binding.tvSpeedUpTime.text = "${bean.nextSecond}S"
                    context.speedUpTimer?.start()
                } else {
                    binding.ivPigSpeedUp.setImageResource(R.mipmap.ic_pig_speed_up_gray)
                    binding.tvSpeedUpTime.text = "今日已用完"
                    binding.tvSpeedUpTime.textSize = 10f
                    binding.tvSpeedUpTime.setBackgroundResource(R.drawable.shape_pig_speed_up_time_gray)
                }
            }
        }

        // Withdraw records feed the marquee when the list is non-empty. An empty list or a null
        // result hides the marquee frame.
        context.viewModel.getGetWithdrawRecordV1Result.observe(context) {
            it?.let { bean ->
                if (bean.list?.isNotEmpty()!!) {
                    MarqueeHelper.goldMarqueeData(context.binding.mvTaskMarqueeView, bean.list!!)
                } else {
                    binding.flTaskMarquee.visibility = View.GONE
                }
            } ?: let {
                binding.flTaskMarquee.visibility = View.GONE
            }
        }

        // A non-null status is reported as done only when the fragment has a context and
        // PermissionHelper finds the permission task opened. A null status is always reported as
        // not done, with no data.
        context.viewModel.permissionTaskStatusResult.observe(context) {
            if (it != null) {
                //是否已经开过权限
                if (context.context != null && PermissionHelper.openPermissionTask(context.context!!)) {
                    context.updatePermissionTaskStatus(true, it)
                } else {
                    context.updatePermissionTaskStatus(false, it)
                }
            } else {
                context.updatePermissionTaskStatus(false, null)
            }
        }
    }

    /**
     * open super dialog
     * 签到的超级奖励弹窗，奖励金额按签到天数决定
     */
    private fun openSuperDialog(signDay: Int, signGoldsList: List<Int>) {
        // The super reward is chosen by day. Days up to 5 take the list entry at index signDay,
        // falling back to the default when the index is out of range; day 6 and days 21 and over
        // take fixed amounts; days 7 to 20 keep the default. For example, signDay 2 with list [10,
        // 20, 30] gives 30.
        var superGold = 91880
        if (signDay <= 5) {
            superGold = signGoldsList.getOrElse(signDay) { superGold }
        } else if (signDay == 6) {
            superGold = 44880
        } else if (signDay >= 21) {
            superGold = 105000
        }
        // Shows the super reward dialog for the SIGN scenario with the chosen amount.
        DialogHelper.show(
            context,
            SuperRewardDialog(
                SuperDoublingEnum.SIGN,
                60,
                true,
                superGold,
                false,
                object : SuperRewardDialog.Listener {
                    // A failed attempt shows the fail dialog. Confirming calls this method again
                    // with the same arguments, so the user can retry any number of times, and
                    // cancelling ends the flow.
                    override fun onFail() {
                        DialogHelper.show(
                            context,
                            SuperFailDialog().setListener(
                                object : OppositeListener {
                                    override fun onConfirm() {
                                        openSuperDialog(signDay, signGoldsList)
                                    }

                                    override fun onCancel() {
                                    }
                                }
                            )
                        )
                    }

                    // A granted reward registers a withdraw task, caches the reward's cpm, and
                    // then performs the sign-in, whose result comes back through the signResult
                    // observer.
                    override fun onReward(swRewardBean: SwRewardBean) {
                        SuperDoublingHelper.addWithdrawTask(
                            swRewardBean,
                            SuperDoublingEnum.SIGN
                        )
                        SpUser.setUserCpm(swRewardBean.cpm)
                        context.viewModel.sign(swRewardBean)
                    }

                    override fun onOpenWithdrawWatchAdDialog() {
                    }
                })
        )
    }

    /**
     * Plays reward video 1012. Only when its reward callback fires are the cpm cached and the
     * sign-in sent. requireActivity throws IllegalStateException if the fragment is not attached.
     */
    private fun sign() {
        AdManage.getInstance()
            ?.showRewardVideoAd(
                context.requireActivity(), 1012, object : RewardVideoAdCallBackImpls() {
                    override fun onReward(swRewardBean: SwRewardBean) {
                        SpUser.setUserCpm(swRewardBean.cpm)
                        context.viewModel.sign(swRewardBean)
                    }
                })
    }

}
