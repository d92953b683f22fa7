/*
 * Task tab screen that keeps public state (firstTask, pigStatus, pigInfoBean and the two timers)
 * read by doTask, recommendTask and TaskPigHelper. initResume redraws the cached gold and, only
 * when a token is cached, sends all six refresh requests. TaskViewModelHelper is built in
 * initResponseListener with this fragment and its binding. Tapping the recommended task or a list
 * row's button goes through doTask, which checks the adapter's countdown and the day's count
 * before playing the ad. onMainViewEvent keeps the gold line in step with SpUser.
 */
package com.zaltenia.module.main.task.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltenia.advertisement.AdManage
import com.zaltenia.base.mvvm.BaseMvvmFragment
import com.zaltenia.event.MainViewEvent
import com.zaltenia.module.main.task.adapter.TaskAdapter
import com.zaltenia.module.main.task.bean.DailyTaskBean.Task
import com.zaltenia.module.main.task.bean.PermissionTaskStatusBean
import com.zaltenia.module.main.task.bean.PiggyBankInfoBean
import com.zaltenia.module.main.task.helper.TaskPigHelper
import com.zaltenia.module.main.task.helper.TaskViewModelHelper
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.toast.ToastUtil
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sw.app.R
import sw.app.databinding.FragmentTaskBinding

/**
 * Tab 3 of the money tab set: the user's gold, the daily sign-in, the piggy bank, the recommended
 * task and the list of daily tasks. Each resume refetches everything; TaskViewModelHelper draws the
 * results. A task's button plays a rewarded ad whose reward goes to TaskViewModel.addCash (or
 * addDiamond for diamond tasks) and then waits out the task's interval.
 */
class TaskFragment : BaseMvvmFragment<FragmentTaskBinding, TaskViewModel>() {
    /**
     * Created with the fragment; initView attaches it only to a RecyclerView that has no adapter
     * yet.
     */
    val adapter = TaskAdapter()
    /** The first task of the list, shown as the recommended one. */
    var firstTask = Task()
    var tvSign: TextView? = null
    /**
     * Piggy-bank status as TaskPigHelper reads it: 0 means activate, 1 means counting, and any
     * other value means ready to receive.
     */
    var pigStatus = 0
    var pigHelper: TaskPigHelper? = null
    /**
     * Both timers are stopped in onDestroyView.
     */
    var pigTimer: CountDownTimerSupport? = null
    var speedUpTimer: CountDownTimerSupport? = null
    var pigInfoBean = PiggyBankInfoBean()
    /** The piggy bank's stage shown in its dialogs (1-based). */
    val correctPigLevel get() = pigInfoBean.nowStage + 1

    override fun getLayout(): Int = R.layout.fragment_task

    override fun useEventBus(): Boolean = true

    override fun initView() {
        tvSign = binding.tvSign
        binding.tvGold.text = SpUser.getGold().toString()
        // The guard keeps the layout manager and adapter from being set twice when initView runs
        // again on the same binding.
        if (binding.rvTask.adapter == null) {
            binding.rvTask.layoutManager = LinearLayoutManager(requireContext())
            binding.rvTask.adapter = adapter
        }
    }

    override fun initResume() {
        // The cached gold is drawn before the token check, so it shows even when no request is
        // sent.
        binding.tvGold.text = SpUser.getGold().toString()
        if (TextUtils.isEmpty(SpUser.getToken())) return
        viewModel.getDailyTaskInfo()
        viewModel.getSignInfo(false)
        viewModel.getPiggyBankInfo()
        viewModel.getAcceleratePiggyBankInfo()
        viewModel.getGetWithdrawRecordV1()
        viewModel.getPermissionTaskStatus()
    }

    override fun initListener() {
        binding.tvSign.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                viewModel.getSignInfo(true)
            }
        })
        binding.tvFirstTaskBtn.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                doTask(firstTask)
            }
        })
        // Child clicks on tv_item_btn use the row position to pick the task from adapter.data.
        adapter.addChildClickViewIds(R.id.tv_item_btn)
        adapter.setOnItemChildClickListener { _, _, position -> doTask(adapter.data[position]) }
        // Tapping the piggy bank's error view retries getPiggyBankInfo.
        binding.clPigNetError.setOnClickListener { viewModel.getPiggyBankInfo() }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // The instance is not stored here; a new one is built on each initResponseListener call.
        TaskViewModelHelper(this, binding)
    }

    /** Shows the first task in the recommended row. */
    fun recommendTask() {
        binding.tvFirstTaskTitle.text = firstTask.title
        // A process at or above count means the day's quota is met. For example, process 5 of
        // count 5 shows 明天继续, and otherwise the task's tip_undone is shown.
        binding.tvFirstTaskBtn.text =
            if (firstTask.process >= firstTask.count) "明天继续" else firstTask.tip_undone
    }

    /**
     * Checks only that the field is set, not whether that timer is running.
     */
    fun isPigTimerCounting(): Boolean = pigStatus == 1 && pigTimer != null

    fun updatePermissionTaskStatus(opened: Boolean, bean: PermissionTaskStatusBean?) {
        // A null bean hides the line, opened or received shows the done text, and otherwise the
        // offer is shown. For example, gold 500 shows 开启权限 +500元宝.
        binding.tvPermissionTask.visibility = if (bean == null) View.GONE else View.VISIBLE
        binding.tvPermissionTask.text = when {
            bean == null -> ""
            opened || bean.received -> "权限任务已完成"
            else -> "开启权限 +${bean.gold}元宝"
        }
    }

    /** Ad tasks 9 / 6 / 7 are the task ids -1 / 0 / 1; other tasks count as type 8. */
    private fun doTask(task: Task) {
        // A running cooldown blocks the ad; for example, 12 seconds left shows 请12秒后再来.
        if (adapter.getCountdown(task) > 0) {
            ToastUtil.showAtCenter("请${adapter.getCountdown(task)}秒后再来")
            return
        }
        // The range check holds only for a positive count already reached, such as count 3 with
        // process 3; a count of 0 never blocks here.
        if (task.count in 1..task.process) {
            ToastUtil.showAtCenter("今日任务已完成，明天继续")
            return
        }
        // Only onReward is overridden, so the task's progress and cooldown change only when a
        // reward arrives.
        AdManage.getInstance()?.showRewardVideoAd(requireActivity(), 1008, object : RewardVideoAdCallBackImpls() {
            override fun onReward(swRewardBean: SwRewardBean) {
                // The ad's cpm is cached before either request is sent.
                SpUser.setUserCpm(swRewardBean.cpm)
                if (task.type == 3) {
                    viewModel.addDiamond(swRewardBean)
                } else {
                    // Sends isDouble false and gold -1; addCash posts both back unchanged in
                    // addCashResult.
                    viewModel.addCash(swRewardBean, mapOf(-1 to 9, 0 to 6, 1 to 7)[task.id] ?: 8, false, -1)
                }
                // Progress is bumped locally at once, before the server replies; a successful
                // addCash then refetches the task list.
                adapter.addLocalProcess(task, -1)
                // A task with interval 0 gets no cooldown.
                if (task.interval > 0) adapter.startCountDown(task)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainViewEvent(event: MainViewEvent) {
        // The binding is touched only while the fragment has a view.
        if (view != null) binding.tvGold.text = SpUser.getGold().toString()
    }

    override fun onDestroyView() {
        // Adapter countdowns and both piggy timers stop before super.onDestroyView.
        adapter.onDestroy()
        pigTimer?.stop()
        speedUpTimer?.stop()
        super.onDestroyView()
    }
}
