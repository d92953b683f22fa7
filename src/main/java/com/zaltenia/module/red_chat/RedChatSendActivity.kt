/*
 * Shows a send screen with one tab per reward kind, and each tab fills the quota, count, share and
 * tip texts with fixed values. Tapping send first requires a name. It then checks a per-tab
 * cooldown kept as send timestamps in countDownMap and records a new timestamp. If the stored
 * limits allow, it starts a rewarded video ad whose callback is built with this activity. The
 * titles in list set how many tabs initView creates and are indexed by tab position, so both
 * orders must match.
 */
package com.zaltenia.module.red_chat

import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.zaltenia.advertisement.AdManage
import com.zaltenia.base.StatusBarHelper
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.cache.video_config.SpVideoConfig
import com.zaltenia.module.main.task.cache.SpTask
import com.zaltenia.widget.OnFastClickListener
import com.google.android.material.tabs.TabLayout
import com.sw.basiclib.cache.user.SpUser
import com.sw.toast.ToastUtil
import sw.app.R
import sw.app.databinding.ActivityRedChatSendBinding

/**
 * 聊天室：发送-红包
 */
class RedChatSendActivity: BaseMvvmActivity<ActivityRedChatSendBinding, RedChatViewModel>() {
    /**
     * Tab titles in tab order; index i is both the TabLayout position and the index read for that
     * tab's title.
     */
    private val list: ArrayList<String> = ArrayList()

    override fun getLayout(): Int {
        return R.layout.activity_red_chat_send
    }

    override fun initIntentData() {}

    override fun initData() {
        list.add("红包")
        list.add("元宝")
    }

    override fun initView() {
        StatusBarHelper.initGradientViewGroup(this, binding.flPadding)

        // Adds one tab per title, so the tab count equals list.size.
        list.forEachIndexed { index, _ ->
            binding.tabLayout.addTab(binding.tabLayout.newTab().setCustomView(getTabItemLayout(index)))
        }

        initFirstTabView()
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.tvRedQuotaTitle.text = list[tab.position] + "额度："
                when (tab.position) {
                    0 -> {
                        binding.tvRedQuota.text = "888"
                        binding.tvRedQuotaUnit.text = "元"
                        binding.tvRedCount.text = "3"
                        binding.tvShareQuotaCount.text = SpannedString(SpannableStringBuilder()
                                .append("最高888")
                                .apply {
                                    // length is read before append runs, so the span covers only
                                    // the unit: 最高888 has length 5, and appending 元 makes it 6, so
                                    // only the range 5 to 6 is drawn at half size.
                                    setSpan(RelativeSizeSpan(0.5f), length, append("元").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                })
                        binding.tvTip.text = "分享出去的红包不会减少同时可再获得红包"
                    }
                    1 -> {
                        binding.tvRedQuota.text = "88888"
                        binding.tvRedQuotaUnit.text = "个"
                        binding.tvRedCount.text = "3"
                        binding.tvShareQuotaCount.text = SpannedString(SpannableStringBuilder()
                                .append("最多88888")
                                .apply {
                                    // Same trick with a two-character unit: length 7 before and 9
                                    // after, so both unit characters shrink.
                                    setSpan(RelativeSizeSpan(0.5f), length, append("元宝").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                })
                        binding.tvTip.text = "分享出去的元宝不会减少同时可再获得元宝"
                    }
                    2 -> {
                        binding.tvRedQuota.text = "888"
                        binding.tvRedQuotaUnit.text = "个"
                        binding.tvRedCount.text = "3"
                        binding.tvShareQuotaCount.text = SpannedString(SpannableStringBuilder()
                                .append("最多888")
                                .apply {
                                    setSpan(RelativeSizeSpan(0.5f), length, append("钻石").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                                })
                        binding.tvTip.text = "分享出去的钻石不会减少同时可再获得钻石"
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        binding.rlSend.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Whitespace-only names count as empty and stop the send before any cooldown
                // starts.
                if (TextUtils.isEmpty(binding.etRedPacketName.text.toString().trim())) {
                    ToastUtil.show("请输入福利名")
                    return
                }
                // 当前页签仍在倒计时中则不允许再次发送
                if (getCountdown() != 0) {
                    ToastUtil.show("分享太频繁啦，请稍后再分享")
                    return
                }
                // The cooldown is recorded before the limit checks below, so a tap that ends in a
                // limit toast still blocks this tab until the interval passes.
                startCountDown()
                when (binding.tabLayout.selectedTabPosition) {
                    0 -> { // 红包
                        // Ad placement 1030 is shown only while the stored red packet video count
                        // is under 20.
                        if (SpUser.getRedPacketVideoTime() < 20) {
                            AdManage.instance?.showRewardVideoAd(this@RedChatSendActivity, 1030, RedPacketVideoCallBack(this@RedChatSendActivity))
                        } else {
                            ToastUtil.show("今天发太多红包福利啦，明天再来吧")
                        }
                    }
                    1 -> { // 元宝
                        // Tries tasks -1, 0 and 1 in order and uses the callback of the first one
                        // whose progress is below its max. For example, with 5 of 5 on -1 and 2 of
                        // 5 on 0, it picks YuanbaoTaskZeroCallBack.
                        if (SpTask.getTaskPro(-1) < SpTask.getTaskMax(-1)) {
                            AdManage.instance?.showRewardVideoAd(this@RedChatSendActivity, 1030, YuanbaoTaskNegOneCallBack(this@RedChatSendActivity))
                        } else if (SpTask.getTaskPro(0) < SpTask.getTaskMax(0)) {
                            AdManage.instance?.showRewardVideoAd(this@RedChatSendActivity, 1030, YuanbaoTaskZeroCallBack(this@RedChatSendActivity))
                        } else if (SpTask.getTaskPro(1) < SpTask.getTaskMax(1)) {
                            AdManage.instance?.showRewardVideoAd(this@RedChatSendActivity, 1030, YuanbaoTaskOneCallBack(this@RedChatSendActivity))
                        } else {
                            ToastUtil.showAtCenter("今日发送元宝福利总数已达上限，请明日再来吧~")
                        }
                    }
                    2 -> { // 钻石
                        // Same under-20 check as the red packet tab, using the diamond counter and
                        // callback.
                        if (SpUser.getDiamondVideoTime() < 20) {
                            AdManage.instance?.showRewardVideoAd(this@RedChatSendActivity, 1030, DiamondVideoCallBack(this@RedChatSendActivity))
                        } else {
                            ToastUtil.show("今天发太多钻石福利啦，明天再来吧")
                        }
                    }
                }
            }
        })
    }

    override fun initResponseListener() {
        super.initResponseListener()
    }

    // 获取TabItem
    private fun getTabItemLayout(i: Int): View {
        // Inflated with no parent, so the root's own layout params are not applied.
        val tabView = LayoutInflater.from(this).inflate(R.layout.item_red_chat_send_tab, null)
        tabView.findViewById<TextView>(R.id.tv_tab).text = getTabText(i)
        return tabView
    }

    // 文本
    private fun getTabText(position: Int): String {
        // Positions 0 to 2 return the title at that index; any other position throws
        // IndexOutOfBoundsException.
        return when (position) {
            0 -> list[position]
            1 -> list[position]
            2 -> list[position]
            else -> throw IndexOutOfBoundsException()
        }
    }

    // 初始化第一个Tab视图
    private fun initFirstTabView() {
        // The first addTab already selected tab 0, so this select() reaches the empty
        // onTabReselected rather than onTabSelected. The lines below therefore set tab 0's texts
        // by hand and must match case 0 of the listener.
        binding.tabLayout.getTabAt(0)?.select()
        binding.tvRedQuotaTitle.text = list[0] + "额度："
        binding.tvRedQuota.text = "888"
        binding.tvRedQuotaUnit.text = "元"
        binding.tvRedCount.text = "3"
        binding.tvShareQuotaCount.text = SpannedString(SpannableStringBuilder()
                .append("最高888")
                .apply {
                    setSpan(RelativeSizeSpan(0.5f), length, append("元").length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                })
        binding.tvTip.text = "分享出去的红包不会减少同时可再获得红包"
    }

    // region 倒计时

    private var countDownMap: MutableMap<Int, Long>? = LinkedHashMap()

    /**
     * Only one timer exists at a time; the per-tab cooldown itself lives in countDownMap, which
     * maps each tab position to its send time in milliseconds.
     */
    private var countdown: CountDownTimer? = null
    fun startCountDown() {
        // Cancels any previous timer, so a send on another tab restarts it.
        countdown?.let { it.cancel() }
        countDownMap?.let { it[binding.tabLayout.selectedTabPosition] = System.currentTimeMillis() }
        // The interval is in seconds: an interval of 30 gives a 30000 ms timer that ticks once per
        // second.
        countdown = object : CountDownTimer((SpVideoConfig.getVideoConfig().redGroupInterval * 1000).toLong(), 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The timer stops itself once getCountdown has removed every entry; it never
                // changes the map or the remaining time.
                if (countDownMap!!.isEmpty()) this.cancel()
            }

            override fun onFinish() {
            }
        }.start()
    }

    /**
     * Returns the whole seconds left on the selected tab's cooldown, or 0 when the tab has no
     * entry.
     */
    fun getCountdown(): Int {
        return if (countDownMap!![binding.tabLayout.selectedTabPosition] == null) {
            0
        } else {
            val countdown: Long? = System.currentTimeMillis() - countDownMap!![binding.tabLayout.selectedTabPosition]!!
            if (countdown!! < SpVideoConfig.getVideoConfig().redGroupInterval * 1000 && countdown > 0) {
                // Elapsed time is rounded down: with an interval of 30 and 12500 ms elapsed, 30 -
                // 12 = 18 seconds are left.
                SpVideoConfig.getVideoConfig().redGroupInterval - (countdown / 1000).toInt()
            } else {
                // Reached when the elapsed time is at least the interval, or is zero or negative.
                // Removing the entry lets the next send start a fresh cooldown.
                countDownMap!!.remove(binding.tabLayout.selectedTabPosition)
                0
            }
        }
    }

    // endregion 倒计时
}
