/*
 * Drives the overlay shown above the video feed on the main screen: the balance bar, the lottery
 * slot, the diamond score, the red-packet progress, the treasure box, hint bubbles and the reward
 * dialogs. Setup runs through the base fragment's init hooks, and the listener and view-model
 * helpers are handed this fragment and its binding. Display state comes from the Sp* preference
 * stores and is refreshed by initMainView whenever login, reward or main-view events arrive over
 * EventBus. Most display work is gated on isPause, the Config.OPEN_MONEY flag and the login token.
 * Video-change events decide per item whether to mark it viewed, grant a reward directly or offer
 * a double-reward dialog.
 */
package com.zaltenia.module.main.video.fragment

import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zaltenia.advertisement.AdManage
import com.zaltenia.base.MyApplication
import com.zaltenia.base.StatusBarHelper
import com.zaltenia.base.mvvm.BaseMvvmFragment
import com.zaltenia.bean.VideoItem
import com.zaltenia.cache.SpGuide
import com.zaltenia.cache.SpNewUserWelfare
import com.zaltenia.cache.SpPopWindow
import com.zaltenia.cache.video_config.SpVideoConfig
import com.zaltenia.config.Config
import com.zaltenia.event.CashListEvent
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.LoginStatusEvent
import com.zaltenia.event.MainViewEvent
import com.zaltenia.event.NewUserGuideEvent
import com.zaltenia.event.ShowRewardAdEvent
import com.zaltenia.event.SwitchMainTabEvent
import com.zaltenia.event.VideoControlEvent
import com.zaltenia.event.VideoReadyEvent
import com.zaltenia.event.VideoStatusEvent
import com.zaltenia.extensions.dec2Str
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.module.main.MainActivity
import com.zaltenia.module.main.product.dialog.GetDiamondRewardDialog
import com.zaltenia.module.main.video.bean.RedInfoBean
import com.zaltenia.module.main.video.cache.SpBox
import com.zaltenia.module.main.video.cache.SpVideo
import com.zaltenia.module.main.video.dialog.BoxRewardAlertDialog
import com.zaltenia.module.main.video.dialog.DoubleRewardAlertDialog
import com.zaltenia.module.main.video.dialog.NewUserWelfareDialog
import com.zaltenia.module.main.video.helper.GoldHelper
import com.zaltenia.module.main.video.helper.RedPacketHelper
import com.zaltenia.module.main.video.helper.VideoTopListenerHelper
import com.zaltenia.module.main.video.helper.VideoTopViewModelHelper
import com.zaltenia.module.main.video.lottery.LotteryAlertDialog
import com.zaltenia.module.main.video.lottery.LotteryHelper
import com.zaltenia.module.main.video.lottery.LotteryWheelRewardDialog
import com.zaltenia.module.main.video.lottery.LotteryWheelVideoDialog
import com.zaltenia.utils.DialogHelper
import com.sw.basiclib.utils.DpAndPx
import com.zaltenia.widget.OnFastClickListener
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.toast.ToastUtil
import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sw.app.R
import sw.app.databinding.FragmentVideoTopBinding

/**
 * Binds FragmentVideoTopBinding to VideoViewModel and hosts KsContentPageFragment as its child in
 * fl_video_content.
 */
class VideoTopFragment : BaseMvvmFragment<FragmentVideoTopBinding, VideoViewModel>() {
    companion object {
        const val TAG = "mmm"
        fun newInstance(): Fragment {
            return VideoTopFragment()
        }
    }

    /**
     * Stays false until the first initResume, so the refresh and box setup in initResume only run
     * from the second resume onwards.
     */
    private var isStart = false
    /**
     * Starts true and is set false only in initResume, so initMainView's logged-in branch and all
     * three bubbles do nothing before the first resume or after any onPause.
     */
    private var isPause = true
    /**
     * Lets the first new video event after the welfare flag is set be marked viewed and announced
     * with VideoReadyEvent instead of paying a reward.
     */
    var isFirst = true
    lateinit var videoFragment: KsContentPageFragment
    private var newUserDialog: NewUserWelfareDialog? = null
    var redInfoBean: RedInfoBean? = null
    /**
     * Holds the last item from VideoStatusEvent so repeated events for the same id are ignored.
     */
    var lastItem: VideoItem? = null
    /**
     * Holds only the most recent box countdown; initBox creates a new one on each call.
     */
    var timer: CountDownTimerSupport? = null
    /**
     * Each bubble is kept so it can be dismissed before a new one is shown and when the fragment
     * pauses.
     */
    private var popupWindowGold: PopupWindow? = null
    private var popupWindowLottery: PopupWindow? = null
    private var popupWindowRedPacket: PopupWindow? = null

    override fun getLayout(): Int {
        return R.layout.fragment_video_top
    }

    /**
     * Withdraw labels follow OPEN_MONEY, the child video page is created here for showContentPage
     * to attach, and the slot animation is decoded before the first main-view refresh runs.
     */
    override fun initView() {
        if (!Config.OPEN_MONEY) {
            binding.layoutTop.tvGoldWithdraw.visibility = View.GONE
            binding.layoutTop.tvRedWithdraw.visibility = View.GONE
        } else {
            binding.layoutTop.tvGoldWithdraw.visibility = View.VISIBLE
            binding.layoutTop.tvRedWithdraw.visibility = View.VISIBLE
        }
        videoFragment = KsContentPageFragment.newInstance()
        StatusBarHelper.initGradientViewGroup(requireActivity(), binding.flPadding)
        val svgaParser = SVGAParser(requireContext())
        svgaParser.decodeFromAssets("slot.svga", object : SVGAParser.ParseCompletion {
            override fun onError() {
            }

            override fun onComplete(videoItem: SVGAVideoEntity) {
                val dynamicItem = SVGADynamicEntity()
                val drawable = SVGADrawable(videoItem, dynamicItem)
                // lotteryChance is compared with wheelCount: if more chances are earned than spins
                // used, the slot shows the withdraw text; otherwise it shows the progress pair as
                // "done/target".
                val pair = LotteryHelper.lotteryProgress(SpUser.getVideoCount(), SpUser.getWheelCount())
                if (LotteryHelper.lotteryChance(SpUser.getVideoCount()) > SpUser.getWheelCount()) {
                    binding.tvSlot.text = "立即提现"
                } else {
                    setText(binding.tvSlot, pair.first, pair.second)
                }
                binding.ivSlot.setImageDrawable(drawable)
                binding.ivSlot.startAnimation()
                if (Config.OPEN_MONEY) {
                    binding.tvSlot.visibility = View.VISIBLE
                } else {
                    binding.tvSlot.visibility = View.INVISIBLE
                    binding.ivSlot.visibility = View.INVISIBLE
                }
                // Runs only after the slot asset has decoded, so the first full refresh waits for
                // this callback; onError leaves the view unrefreshed until an event or resume
                // calls it again.
                initMainView()
            }
        })
        //初始化弹幕
        binding.ivDanmu.isSelected = true
    }

    /**
     * Each load needs a stored token; without one nothing is requested, and the welfare dialog's
     * confirm and the login event call this again.
     */
    override fun initData() {
        if (!TextUtils.isEmpty(SpUser.getToken())) {
            viewModel.getHeadImgs()
            viewModel.getDailyBoxCount()
            viewModel.getRedInfo()
        }
    }

    /**
     * The helper wires the click handlers, then the child page is attached and the new-user check
     * runs.
     */
    override fun initListener() {
        VideoTopListenerHelper(this, binding)
        showContentPage()
    }

    override fun initResponseListener() {
        super.initResponseListener()
        VideoTopViewModelHelper(this, binding)
        // Each non-null diamond result shows a GetDiamondRewardDialog with its integral amount;
        // the dialog's dismiss callback does nothing.
        viewModel.addDiamondResult.observe(this) { result ->
            result?.run {
                DialogHelper.show(this@VideoTopFragment, GetDiamondRewardDialog(result.getIntegral).setListener(object :
                    GetDiamondRewardDialog.Listener {
                    override fun onDismiss() {
                    }
                }))
            }
        }
    }

    override fun initIntentData() {
    }

    /**
     * A missing token forces zero balances and hides the diamond and slot views, whatever the
     * pause state; with a token the rest runs only while resumed.
     */
    fun initMainView() {
        if (TextUtils.isEmpty(SpUser.getToken())) {
            binding.layoutTop.tvRedBalance.text = "0.0元"
            binding.layoutTop.tvGoldBalance.text = "0"
            binding.svgaDiamond.visibility = View.GONE
            binding.ivSlot.visibility = View.GONE
            binding.tvSlot.visibility = View.GONE
        } else {
            if (isPause) return
            if (Config.OPEN_MONEY) {
                binding.svgaDiamond.visibility = View.VISIBLE
                binding.ivSlot.visibility = View.VISIBLE
                binding.tvSlot.visibility = View.VISIBLE
            }
            // Until the new-user welfare flag is saved, balances read as zero even if the stored
            // values are higher.
            if (!SpNewUserWelfare.getWelfare()) {
                binding.layoutTop.tvRedBalance.text = "0.0元"
                binding.layoutTop.tvGoldBalance.text = "0"
            } else {
                binding.layoutTop.tvRedBalance.text = "${SpUser.getBalance().dec2Str()}元"
                binding.layoutTop.tvGoldBalance.text = SpUser.getGold().toString()
            }
            //积分
            val svgaParser = SVGAParser(requireContext())
            // The diamond animation's "text_dimond" layer is replaced with the current score drawn
            // white at 36px in fake bold, so the animation is rebuilt on every refresh.
            svgaParser.decodeFromAssets("window_diamond.svga", object : SVGAParser.ParseCompletion {
                override fun onError() {
                }

                override fun onComplete(videoItem: SVGAVideoEntity) {
                    if (!isAdded) return
                    val dynamicItem = SVGADynamicEntity()
                    val dimondScore = SpannableStringBuilder(SpUser.getScore().toString())
                    dimondScore.setSpan(ForegroundColorSpan(resources.getColor(R.color.white_ffffff)), 0, dimondScore.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    val textPaint = TextPaint()
                    textPaint.textSize = 36f
                    textPaint.isFakeBoldText = true
                    val staticLayout = StaticLayout(dimondScore, 0, dimondScore.length, textPaint, kotlin.math.ceil(Layout.getDesiredWidth(dimondScore, textPaint).toDouble()).toInt(), Layout.Alignment.ALIGN_CENTER, 1.0f, 1f, false)
                    dynamicItem.setDynamicText(staticLayout, "text_dimond") //替换文本
                    val drawable = SVGADrawable(videoItem, dynamicItem)
                    binding.svgaDiamond.setImageDrawable(drawable)
                    binding.svgaDiamond.startAnimation()
                }
            })

            val pair = LotteryHelper.lotteryProgress(SpUser.getVideoCount(), SpUser.getWheelCount())
            if (LotteryHelper.lotteryChance(SpUser.getVideoCount()) > SpUser.getWheelCount()) {
                binding.tvSlot.text = "立即提现"
            } else {
                setText(binding.tvSlot, pair.first, pair.second)
            }
            //红包任务进度
            if (SpUser.getTodayCount() >= 200) {
                if (SpUser.getHundredMissionDaily(100) && SpUser.getHundredMissionDaily(200)) {
                    binding.tvRedpack.text = "已全部完成"
                } else {
                    binding.tvRedpack.text = "去领奖"
                }
            } else if (SpUser.getTodayCount() >= 100) {
                if (SpUser.getHundredMissionDaily(100)) {
                    setText(binding.tvRedpack, SpUser.getTodayCount(), 200)
                } else {
                    binding.tvRedpack.text = "去领奖"
                }
            } else {
                setText(binding.tvRedpack, SpUser.getTodayCount(), 100)
            }
            //气泡
            if (Config.OPEN_MONEY) {
                initPopupWindowRedPacket()
                initPopupWindowGold()
                initPopupWindowLottery(pair)
            }
        }
    }

    /**
     * Shows a bubble under the red balance unless the guide is unfinished, the fragment is paused
     * or hidden, the user closed it before, or the helper returns empty text.
     */
    fun initPopupWindowRedPacket() {
        if (!SpGuide.getGuide()) return
        if (isPause) return
        if (SpPopWindow.getPopRed()) return
        val content: CharSequence = RedPacketHelper.popRedContent(this)
        // The hidden check comes after the content is built, so the helper still runs while the
        // fragment is hidden.
        if (isHidden) return
        if (content.isNotEmpty()) {
            // A bubble already on screen is dismissed before a fresh window replaces the
            // reference, so two bubbles never stack.
            popupWindowRedPacket?.dismiss()
            val view = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_video_red_gold, null)
            popupWindowRedPacket =
                PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val tvCashTip = view.findViewById<TextView>(R.id.tv_cash_tip)
            val ivClose = view.findViewById<ImageView>(R.id.iv_close)
            tvCashTip.text = content
            ivClose.setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    popupWindowRedPacket?.dismiss()
                    // Closing it stores a flag that stops this bubble for good, because the early
                    // return reads the same flag.
                    SpPopWindow.setPopRed(true)
                }
            })
            // The window is neither focusable nor dismissed by outside touches, so it stays until
            // the close icon, a replacement or onPause removes it.
            popupWindowRedPacket?.setBackgroundDrawable(BitmapDrawable())
            popupWindowRedPacket?.isFocusable = false
            popupWindowRedPacket?.isOutsideTouchable = false
            popupWindowRedPacket?.showAsDropDown(binding.layoutTop.tvRedBalance, 0, 10, Gravity.CENTER)
        }
    }

    /**
     * Same gating and lifetime as the red-packet bubble, with GoldHelper text; the CashListEvent
     * handler also calls it directly.
     */
    fun initPopupWindowGold() {
        if (!SpGuide.getGuide()) return
        if (isPause) return
        if (SpPopWindow.getPopGold()) return
        val popContent: CharSequence = GoldHelper.getPopGoldContent(this)
        if (isHidden) return
        if (popContent.isNotEmpty()) {
            popupWindowGold?.dismiss()
            val view = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_video_red_gold, null)
            popupWindowGold =
                PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val tvCashTip = view.findViewById<TextView>(R.id.tv_cash_tip)
            val ivClose = view.findViewById<ImageView>(R.id.iv_close)
            tvCashTip.text = popContent
            ivClose.setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    popupWindowGold?.dismiss()
                    SpPopWindow.setPopGold(true)
                }
            })
            popupWindowGold?.setBackgroundDrawable(BitmapDrawable())
            popupWindowGold?.isFocusable = false
            popupWindowGold?.isOutsideTouchable = false
            // Anchored under the gold balance, shifted 50px left.
            popupWindowGold?.showAsDropDown(binding.layoutTop.tvGoldBalance, -50, 10, Gravity.CENTER)
        }
    }

    /**
     * Takes the progress pair already computed in initMainView so the bubble text matches the slot
     * label.
     */
    private fun initPopupWindowLottery(pair: Pair<Int, Int>) {
        if (!SpGuide.getGuide()) return
        if (isPause) return
        if (SpPopWindow.getPopLottery()) return
        val popContent: CharSequence = LotteryHelper.popLotteryContent(resources, pair)
        if (isHidden) return
        if (popContent.isNotEmpty()) {
            popupWindowLottery?.dismiss()
            val view = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_video_lottery, null)
            popupWindowLottery =
                PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val tvLotteryTip = view.findViewById<TextView>(R.id.tv_lottery_tip)
            val ivClose = view.findViewById<ImageView>(R.id.iv_close)
            tvLotteryTip.text = popContent
            ivClose.setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    popupWindowLottery?.dismiss()
                    SpPopWindow.setPopLottery(true)
                }
            })
            popupWindowLottery?.setBackgroundDrawable(BitmapDrawable())
            popupWindowLottery?.isFocusable = false
            popupWindowLottery?.isOutsideTouchable = false
            // The bubble sits above the slot: the y offset is minus the slot height minus 60dp for
            // text longer than five characters, or minus 45dp with a 10px x offset for shorter
            // text.
            if (popContent.length > 5) {
                popupWindowLottery?.showAsDropDown(binding.ivSlot, 0, (-binding.ivSlot.height) - DpAndPx.dip2px(60f), Gravity.TOP)
            } else {
                popupWindowLottery?.showAsDropDown(binding.ivSlot, 10, (-binding.ivSlot.height) - DpAndPx.dip2px(45f), Gravity.TOP)
            }
        }
    }

    /**
     * Builds "progress/target" with the number in yellow and the slash and target in white; for
     * example, 37 and 100 give a yellow "37" and a white "/100".
     */
    private fun setText(tv: TextView, progress: Int, target: Int) {
        val s = SpannableStringBuilder()
        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.yellow_fff700))
        val start = s.length
        s.append(progress.toString())
        s.setSpan(foregroundColorSpan, start, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val foregroundColorSpan1 = ForegroundColorSpan(resources.getColor(R.color.white_ffffff))
        val start1 = s.length
        s.append("/$target")
        s.setSpan(foregroundColorSpan1, start1, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tv.text = SpannedString(s)
    }

    /**
     * commitAllowingStateLoss keeps the replace from throwing if state is already saved.
     */
    private fun showContentPage() {
        childFragmentManager.beginTransaction().replace(R.id.fl_video_content, videoFragment).commitAllowingStateLoss()

        // The welfare dialog is shown only to a brand-new user: welfare not yet taken, no ads
        // watched, no videos counted, and money features on. Any other user is marked as having
        // taken welfare.
        if (!SpNewUserWelfare.getWelfare() && SpUser.getUserInfo().adCount <= 0 && SpUser.getVideoCount() <= 0 && Config.OPEN_MONEY) {
            newUserDialog?.dismissAllowingStateLoss()
            newUserDialog = NewUserWelfareDialog.newInstance(false)
            DialogHelper.show(this, newUserDialog?.setListener(object : NewUserWelfareDialog.Listener {
                override fun dismiss() {
                }

                // Confirming reloads the server data and starts the new-user guide.
                override fun confirm() {
                    initData()
                    if (Config.OPEN_MONEY) {
                        EventBusHelper.post(NewUserGuideEvent())
                    }
                }
            }))
        } else {
            // Saving the welfare flag here lets initMainView show real balances; the guide event
            // goes out only if the guide is unfinished.
            SpNewUserWelfare.saveWelfare(true)
            if (!SpGuide.getGuide() && Config.OPEN_MONEY) {
                EventBusHelper.post(NewUserGuideEvent())
            }
        }
    }

    /**
     * Dismisses any bubble on screen so none stays over other screens; isPause then blocks new
     * ones until resume.
     */
    override fun onPause() {
        super.onPause()
        isPause = true
        if (popupWindowRedPacket != null && popupWindowRedPacket?.isShowing == true) {
            popupWindowRedPacket?.dismiss()
        }
        if (popupWindowGold != null && popupWindowGold?.isShowing == true) {
            popupWindowGold?.dismiss()
        }
        if (popupWindowLottery != null && popupWindowLottery?.isShowing == true) {
            popupWindowLottery?.dismiss()
        }
    }

    override fun onDestroyView() {
        timer?.stop()
        timer = null
        super.onDestroyView()
    }

    /**
     * Clears the pause flag before refreshing so initMainView and the bubbles pass their isPause
     * checks.
     */
    override fun initResume() {
        isPause = false
        if (isStart) {
            initMainView()
            initBox()
        } else {
            isStart = true
        }
    }

    /**
     * Sets the box view from SpBox: a positive count with remaining cooldown runs a timer, a
     * positive count without cooldown is ready, and a zero count means used up for a logged-in
     * user or idle when logged out.
     */
    fun initBox() {
        timer?.stop()
        if (SpBox.getBoxCount() > 0) {
            if (SpBox.getBoxCountDown() > 0L) {
                // The countdown starts from the stored remaining milliseconds and ticks each
                // second.
                timer = CountDownTimerSupport(SpBox.getBoxCountDown(), 1000)
                timer?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                    override fun onTick(millisUntilFinished: Long) {
                        binding.svgaBox.stepToFrame(10, false)
                        binding.tvBoxColdDown.visibility = View.VISIBLE
                        binding.tvBoxColdDown.text = "冷却中:${millisUntilFinished / 1000}S"
                        // Each tick saves the remaining time and status 0, so a later initBox
                        // resumes from where it stopped and checkBox reports the cooldown.
                        SpBox.setBoxCountDown(millisUntilFinished)
                        SpBox.setBoxStatus(0)
                    }

                    // When the countdown ends, status 1 is stored and the box plays from frame 0,
                    // which lets checkBox open the reward dialog.
                    override fun onFinish() {
                        binding.svgaBox.stepToFrame(0, true)
                        binding.tvBoxColdDown.visibility = View.INVISIBLE
                        SpBox.setBoxCountDown(0L)
                        SpBox.setBoxStatus(1)
                    }

                    override fun onCancel() {
                    }
                })
                timer?.start()
            } else {
                binding.svgaBox.stepToFrame(0, true)
                binding.tvBoxColdDown.visibility = View.INVISIBLE
                SpBox.setBoxCountDown(0L)
                SpBox.setBoxStatus(1)
            }
        } else {
            if (!SpUser.checkLogin()) {
                binding.svgaBox.stepToFrame(0, true)
                binding.tvBoxColdDown.visibility = View.INVISIBLE
            } else {
                // Status -1 makes checkBox show the used-up message; the box is frozen on frame 10
                // with a gray label.
                SpBox.setBoxStatus(-1)
                binding.svgaBox.stepToFrame(10, false)
                binding.tvBoxColdDown.text = "今日次数用光"
                binding.tvBoxColdDown.visibility = View.VISIBLE
                binding.tvBoxColdDown.setBackgroundResource(R.drawable.shape_cold_down_gray)
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainViewEvent(viewEvent: MainViewEvent) {
        initMainView()
    }

    /**
     * Priority 1 makes EventBus deliver this before lower-priority subscribers. Only tab position
     * 0 is handled here: event 0 shows a toast, 1 opens the lottery and 2 opens the box.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun onSwitchMainTabEvent(index: SwitchMainTabEvent) {
        if (index.position == 0) {
            when (index.event) {
                0 -> {
                    ToastUtil.showAtCenter("快去刷视频赚取红包吧")
                }
                1 -> checkLottery()
                2 -> checkBox()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginStatusEvent) {
        if (loginEvent.isLogin()) {
            initData()
        }
        initMainView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRewardAdEvent(rewardAdEvent: ShowRewardAdEvent) {
        newUserDialog?.dismissAllowingStateLoss()
        if (!SpNewUserWelfare.getWelfare() && (SpUser.getBalance() <= SpVideoConfig.getVideoConfig().firstAmount &&
                    SpUser.getGold() <= SpVideoConfig.getVideoConfig().firstGold) && Config.OPEN_MONEY) {
            newUserDialog = NewUserWelfareDialog.newInstance(true)
            // Balances are zeroed on screen while the welfare dialog is pending.
            binding.layoutTop.tvGoldBalance.text = "0"
            binding.layoutTop.tvRedBalance.text = "0.0元"
            // The dialog is shown 500ms later; closing it starts the new-user guide, and
            // confirming does nothing here.
            Handler().postDelayed({
                DialogHelper.show(this, newUserDialog?.setListener(object : NewUserWelfareDialog.Listener {
                    override fun dismiss() {
                        if (Config.OPEN_MONEY) {
                            EventBusHelper.post(NewUserGuideEvent())
                        }
                    }

                    override fun confirm() {
                    }
                }))
            }, 500)
        } else {
            // Otherwise welfare is marked taken and the guide event is posted 300ms later.
            SpNewUserWelfare.saveWelfare(true)
            if (Config.OPEN_MONEY) {
                Handler().postDelayed({ EventBusHelper.post(NewUserGuideEvent()) }, 300)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCashListEvent(cashListEvent: CashListEvent) {
        initPopupWindowGold()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoStatusEvent(videoEvent: VideoStatusEvent) {
        // Events are ignored unless the current activity's class name contains MainActivity.
        if (!(MyApplication.getAppContext().currentActivity.localClassName).contains(MainActivity::class.java.simpleName)) {
            return
        }
        // Repeated events for the same id stop here; lastItem is updated before the welfare check,
        // so a video seen before welfare is not reconsidered.
        if (lastItem != null && TextUtils.equals(lastItem!!.id, videoEvent.bean.id)) {
            return
        }
        lastItem = videoEvent.bean
        if (!SpNewUserWelfare.getWelfare()) {
            return
        }
        // The first video after welfare only marks itself viewed and posts VideoReadyEvent.
        if (isFirst) {
            isFirst = false
            SpVideo.setVideo(lastItem?.id!!)
            EventBusHelper.post(VideoReadyEvent())
            return
        }
        if (!Config.OPEN_MONEY) {
            return
        }
        // Videos already marked in SpVideo get a toast and no reward.
        if (SpVideo.getVideo(lastItem?.id!!)) {
            ToastUtil.showAtCenter("已经刷过了~")
            return
        }
        // While the double-reward count is below 4, the video is marked and addCashError is called
        // with a fixed bean and type 1, with no dialog.
        if (SpUser.getDoubleRewardCount() < 4) {
            SpVideo.setVideo(lastItem?.id!!)
            val bean =
                SwRewardBean(
                    1.0f,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    -1,
                    -1,
                    "",
                    -1,
                    1
                )
            viewModel.addCashError(
                bean,
                1,
                false,
                0
            )
            return
        }
        // From then on a dialog offers the reward. Confirming with ads on either posts
        // VideoControlEvent(2) when DAILY_COUNT_LIMIT contains 3 or shows a reward ad with
        // VideoRewardAdCallBack.
        DialogHelper.show(this, DoubleRewardAlertDialog().setListener(object : DoubleRewardAlertDialog.Listener {
            override fun onConfirm() {
                if (AdConfig.OPEN_AD) {
                    if (Config.DAILY_COUNT_LIMIT.contains(3)) {
                        EventBusHelper.post(VideoControlEvent(2))
                    } else {
                        AdManage.getInstance()?.showRewardVideoAd(
                            requireActivity(),
                            1022,
                            VideoRewardAdCallBack(this@VideoTopFragment)
                        )
                    }
                } else {
                    // With ads off, the reward goes straight to addCashError as type 3, followed
                    // by VideoControlEvent(2).
                    viewModel.addCashError(
                        SwRewardBean(
                            1.0f,
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            "",
                            -1,
                            -1,
                            "",
                            -1,
                            1
                        ), 3, false, 0
                    )
                    EventBusHelper.post(VideoControlEvent(2))
                }
            }

            // Declining still marks the video viewed so it cannot be offered again.
            override fun onCancel() {
                ToastUtil.showAtCenter("放弃领奖，这个问题白问了～")
                SpVideo.setVideo(lastItem?.id!!)
                EventBusHelper.post(VideoControlEvent(2))
            }
        }))
    }

    /**
     * Opens the slot lottery if more chances have been earned than spins used; otherwise it
     * explains how many more videos are needed.
     */
    fun checkLottery() {
        if ((LotteryHelper.lotteryChance(SpUser.getVideoCount()) - SpUser.getWheelCount()) <= 0) {
            val pair = LotteryHelper.lotteryProgress(SpUser.getVideoCount(), SpUser.getWheelCount())
            val content =
                String.format("再提问<font color=\"#F84900\">%s</font>个问题<br/>可以提现哦~", (pair.second - pair.first).toString())
            DialogHelper.show(this, LotteryAlertDialog(content))
        } else {
            DialogHelper.show(this, LotteryWheelVideoDialog().setListener(object : LotteryWheelVideoDialog.Listener {
                override fun onDrawFinish(id: String, score: Float) {
                    // Prize ids may come as integer or float strings, so both forms are matched.
                    // -1 adds to the score, -2 to the cash balance and -3 to gold.
                    when (id) {
                        "-1", "-1.0" -> {
                            SpUser.setScore(SpUser.getScore() + score.toInt())
                            DialogHelper.show(
                                this@VideoTopFragment,
                                LotteryWheelRewardDialog(id, score)
                            )
                        }
                        "-2", "-2.0" -> {
                            SpUser.setBalance(SpUser.getBalance() + score)
                            DialogHelper.show(
                                this@VideoTopFragment,
                                LotteryWheelRewardDialog(id, score)
                            )
                        }
                        "-3", "-3.0" -> {
                            // Gold is added first; each of gold1 to gold4 that is already positive
                            // then gets the score added to its own value.
                            SpUser.setGold(SpUser.getGold() + score.toInt())
                            if (SpUser.getGold1() > 0) {
                                SpUser.setGold1(SpUser.getGold1() + score.toInt())
                            }
                            if (SpUser.getGold2() > 0) {
                                SpUser.setGold2(SpUser.getGold2() + score.toInt())
                            }
                            if (SpUser.getGold3() > 0) {
                                SpUser.setGold3(SpUser.getGold3() + score.toInt())
                            }
                            if (SpUser.getGold4() > 0) {
                                SpUser.setGold4(SpUser.getGold4() + score.toInt())
                            }
                            DialogHelper.show(
                                this@VideoTopFragment,
                                LotteryWheelRewardDialog(id, score)
                            )
                        }
                    }
                    // MainViewEvent is posted after any id, known or not, so the balances and
                    // labels refresh.
                    EventBusHelper.post(MainViewEvent())
                }

                override fun finish() {
                }
            }))
        }
    }

    /**
     * Sends a user without a token to login; otherwise status 1 offers the box reward, 0 shows the
     * cooldown toast and -1 the used-up toast.
     */
    fun checkBox() {
        if (TextUtils.isEmpty(SpUser.getToken())) {
            startActivity(LoginActivity::class.java)
        } else {
            if (SpBox.getBoxCount() > 0) {
                if (SpBox.getBoxStatus() == 1) {
                    DialogHelper.show(this, BoxRewardAlertDialog().setListener(object :
                        BoxRewardAlertDialog.Listener {
                        override fun onConfirm() {
                            if (AdConfig.OPEN_AD) {
                                // With ads on, the box ad is shown only when DAILY_COUNT_LIMIT
                                // lacks 4; otherwise confirming does nothing.
                                if (!Config.DAILY_COUNT_LIMIT.contains(4)) {
                                    AdManage.getInstance()?.showRewardVideoAd(
                                        requireActivity(),
                                        1021,
                                        BoxRewardAdCallBack(this@VideoTopFragment)
                                    )
                                }
                            } else {
                                // With ads off, the box reward goes straight to addCashError as
                                // type 4, followed by VideoControlEvent(2).
                                viewModel.addCashError(
                                    SwRewardBean(
                                        1.0f,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        -1,
                                        -1,
                                        "",
                                        -1,
                                        1
                                    ), 4, false, 0
                                )
                                EventBusHelper.post(VideoControlEvent(2))
                            }
                        }

                        // Closing the dialog still posts VideoControlEvent(2).
                        override fun onClose() {
                            EventBusHelper.post(VideoControlEvent(2))
                        }
                    }))
                } else if (SpBox.getBoxStatus() == 0) {
                    ToastUtil.showAtCenter("还在冷却中...")
                } else if (SpBox.getBoxStatus() == -1) {
                    ToastUtil.showAtCenter("今日次数用尽啦")
                }
            }
        }
    }
}
