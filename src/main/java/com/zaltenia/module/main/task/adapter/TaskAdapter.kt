/*
 * Binds daily-task rows: each row shows a title, a progress bar, a reward and an action button.
 * The button's style and text depend on the task's intent and type, a per-task cooldown and the
 * user's reward records. userRecord is supplied by the caller and updated by addLocalProcess;
 * unReward reads it to decide whether a finished task still has a reward to claim. startCountDown
 * stamps a task's start time and runs a one-second timer that redraws the list. getCountdown,
 * called while binding, turns stamps into remaining seconds and drops expired ones, and the timer
 * cancels itself once no stamps remain. onDestroy stops the timer.
 */
package com.zaltenia.module.main.task.adapter

import android.graphics.Color
import android.os.CountDownTimer
import android.view.View

import androidx.core.content.ContextCompat

import com.zaltenia.config.Config
import com.zaltenia.module.main.task.bean.DailyTaskBean.Task
import com.zaltenia.module.main.task.bean.DailyTaskBean.UserDailyTaskBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.sw.basiclib.cache.user.SpUser

import sw.app.R
import sw.app.databinding.ItemTaskBinding

/**
 * 文 件 名: TaskAdapter
 * 描 述:  每日任务
 */
class TaskAdapter : BaseQuickAdapter<Task, BaseDataBindingHolder<ItemTaskBinding>>(R.layout.item_task) {
    /**
     * Per-task user records, matched by task_id. When this is null, unReward reports false and
     * addLocalProcess creates a new list.
     */
    var userRecord: ArrayList<UserDailyTaskBean>? = ArrayList()
    /**
     * One timer is shared by all rows, and starting a new countdown cancels the previous one.
     */
    private var countdown: CountDownTimer? = null
    /**
     * Maps a task id to the millisecond time its cooldown started; getCountdown removes an entry
     * once it has expired.
     */
    private val countDownMap: MutableMap<Int, Long> = LinkedHashMap()
    override fun convert(holder: BaseDataBindingHolder<ItemTaskBinding>, item: Task) {
        holder.dataBinding?.let {
            it.tvItemTitle.text = item.title
            it.proTask.max = item.count //设置任务需要的最大进度
            // Clamps progress to count so the bar and the text never go past it. For example,
            // process 7 with count 5 shows "5/5".
            if (item.process > item.count) {
                it.proTask.progress = item.count
                it.tvPro.text = "${item.count}/${item.count}"
            } else {
                it.tvPro.text = "${item.process}/${item.count}"
                it.proTask.progress = item.process
            }
            it.tvItemBtn.text = item.tip_undone
            // For intent 3 the balance replaces process. The bar uses the balance converted to
            // Int, while the text shows the raw value.
            if (item.intent == 3) {
                it.proTask.max = item.count //设置任务需要的最大进度
                it.proTask.progress = SpUser.getBalance().toInt()
                it.tvPro.text = "${SpUser.getBalance()}/${item.count}"
            }
            it.llPro.visibility = View.VISIBLE
            // Intents 0 and 10 show the badge images, and intent 10 also hides the progress row.
            if (item.intent == 0) {
                it.ivSuper.setImageDrawable(null)
                it.ivSuper.visibility = View.VISIBLE
                it.ivTagBiDe.visibility = View.VISIBLE
                it.ivTagBiDe.setImageResource(R.mipmap.ic_tag_max)
            } else if (item.intent == 10) {
                it.ivSuper.setImageResource(R.mipmap.ic_task_download_self)
                it.ivSuper.visibility = View.VISIBLE
                it.ivTagBiDe.visibility = View.VISIBLE
                it.llPro.visibility = View.GONE
            } else {
                it.ivSuper.visibility = View.GONE
                it.ivTagBiDe.visibility = View.GONE
            }

            // Type 1 shows the reward in 元 with a red-pack icon, and type 3 shows it with a
            // diamond icon. Other types use the coin icon, and their button style depends on the
            // intent and the daily limit flags.
            when (item.type) {
                1 -> {
                    val drawable =
                        ContextCompat.getDrawable(context, R.mipmap.ic_redpack)
                    it.tvItemReward.setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )
                    it.tvItemReward.text = "${item.reward}元"
                    it.tvItemBtn.setBackgroundResource(R.mipmap.bg_task_go_do)
                    it.tvItemBtn.setTextColor(context.resources.getColor(R.color.white_ffffff))
                }
                3 -> {
                    val drawable1 =
                        ContextCompat.getDrawable(context, R.mipmap.ic_diamond_54px)
                    it.tvItemReward.setCompoundDrawablesWithIntrinsicBounds(
                        drawable1,
                        null,
                        null,
                        null
                    )
                    it.tvItemReward.text = item.reward.toString()
                    it.tvItemBtn.setBackgroundResource(R.mipmap.bg_task_get_reward)
                    it.tvItemBtn.setTextColor(context.resources.getColor(R.color.white_ffffff))
                }
                else -> {
                    val drawable =
                        ContextCompat.getDrawable(context, R.mipmap.ic_yuanbao_task)
                    it.tvItemReward.setCompoundDrawablesWithIntrinsicBounds(
                        drawable,
                        null,
                        null,
                        null
                    )
                    it.tvItemReward.text = item.reward.toString()
                    when (item.intent) {
                        // When Config.DAILY_COUNT_LIMIT contains 6 (for intent 1) or 7 (for intent
                        // 5), the button gets the disabled look.
                        1 -> if (Config.DAILY_COUNT_LIMIT.contains(6)) {
                            it.tvItemBtn.setBackgroundResource(R.mipmap.bg_task_cant_do)
                            it.tvItemBtn.setTextColor(context.resources.getColor(R.color.gray_333333))
                        } else {
                            it.tvItemBtn.setBackgroundResource(R.mipmap.bg_task_get_reward)
                            it.tvItemBtn.setTextColor(Color.WHITE)
                        }
                        5 -> if (Config.DAILY_COUNT_LIMIT.contains(7)) {
                            it.tvItemBtn.setBackgroundResource(R.mipmap.bg_task_cant_do)
                            it.tvItemBtn.setTextColor(context.resources.getColor(R.color.gray_333333))
                        } else {
                            it.tvItemBtn.setBackgroundResource(R.mipmap.bg_task_get_reward)
                            it.tvItemBtn.setTextColor(Color.WHITE)
                        }
                        else -> {
                            it.tvItemBtn.setBackgroundResource(R.mipmap.bg_task_get_reward)
                            it.tvItemBtn.setTextColor(Color.WHITE)
                        }
                    }
                }
            }

            //根据上次进入任务时间按钮显示倒计时
            val time = getCountdown(item)
            // An active cooldown overrides the style chosen above. For example, with interval 30
            // and 12.4 s elapsed, the button shows "18S".
            if (time > 0) {
                it.tvItemBtn.text = time.toString() + "S"
                it.tvItemBtn.setTextColor(context.resources.getColor(R.color.gray_333333))
                it.tvItemBtn.setBackgroundResource(R.mipmap.bg_task_cant_do)
            }
            // For finished tasks, intent 3 keeps the earlier state. An unclaimed reward shows the
            // claim label, and otherwise the button is disabled with the come-back-tomorrow label.
            if (item.process >= item.count) {
                if (item.intent == 3) {
                    //金币兑换
                } else if (unReward(item)) {
                    it.tvItemBtn.text = "领取奖励"
                } else {
                    it.tvItemBtn.setBackgroundResource(R.mipmap.bg_task_cant_do)
                    it.tvItemBtn.setTextColor(context.resources.getColor(R.color.white_ffffff))
                    it.tvItemBtn.text = "明天继续"
                }
            }
        }

    }

    fun unReward(item: Task): Boolean {
        // A task with give 0 is never reported as unclaimed. Otherwise the first record whose
        // task_id matches decides, and reward 0 there means unclaimed; if no record matches, the
        // result is false.
        if (item.give == 0) {
            return false
        }
        val userRecord = userRecord ?: return false
        for (userDailyTaskBean in userRecord) {
            if (userDailyTaskBean.task_id == item.id) {
                return userDailyTaskBean.reward == 0
            }
        }
        return false
    }

    fun addLocalProcess(item: Task, reward: Int) {
        // Creates and stores the list lazily when userRecord is null.
        val list = if (userRecord == null) {
            val temp = ArrayList<UserDailyTaskBean>()
            userRecord = temp
            temp
        } else {
            userRecord!!
        }

        // For an existing record, process goes up by one. A negative reward leaves the stored
        // reward unchanged, so passing -1 only counts progress.
        for (bean in list) {
            if (bean.task_id == item.id) {
                bean.process = bean.process + 1
                if (reward >= 0) {
                    bean.reward = reward
                }
                return
            }
        }
        // With no matching record, a new record starts at process 1.
        val bean = UserDailyTaskBean()
        bean.task_id = item.id
        bean.process = 1
        if (reward >= 0) {
            bean.reward = reward
        }
        userRecord?.add(bean)
    }

    /**
     * 按钮自定义倒计时
     */
    fun startCountDown(task: Task) {
        // Cancelling the old timer keeps a single timer running. Other tasks' stamps stay in the
        // map and still count down, because the new timer redraws every row.
        if (countdown != null) countdown!!.cancel()
        countDownMap[task.id] = System.currentTimeMillis()
        // The Long.MAX_VALUE duration means the timer does not finish on its own. It stops through
        // cancel in onTick once the map is empty, or through onDestroy.
        countdown = object : CountDownTimer(Long.MAX_VALUE, 1000) {
            override fun onTick(l: Long) {
                if (countDownMap.isEmpty()) {
                    cancel()
                } else {
                    // Redrawing rebinds the rows, and each bound row calls getCountdown, which
                    // removes expired stamps; this is how the map eventually empties.
                    notifyDataSetChanged()
                }
            }

            override fun onFinish() {
            }
        }.start()
    }

    fun getCountdown(task: Task): Int {
        // Returns 0 for a task that has no stamp.
        val time = countDownMap[task.id] ?: return 0
        val waitTime = System.currentTimeMillis() - time
        // The remaining time is interval minus the whole seconds elapsed. For example, with
        // interval 10 and 3500 ms elapsed, the result is 10 - 3 = 7. If elapsed time has reached
        // interval seconds, or is not positive, the stamp is dropped and 0 is returned.
        return if (waitTime < task.interval * 1000 && waitTime > 0) {
            task.interval - (waitTime / 1000).toInt()
        } else {
            countDownMap.remove(task.id)
            0
        }
    }

    fun onDestroy() {
        countDownMap.clear()
        if (countdown != null) countdown!!.cancel()
    }

}
