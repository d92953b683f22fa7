package com.zaltenia.chatgpt.core.main.chat

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Handler
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.VideoView

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.zaltenia.advertisement.AdManage
import com.zaltenia.base.BaseActivity
import com.zaltenia.base.MyApplication
import com.zaltenia.base.StatusBarHelper
import com.zaltenia.base.mvvm.BaseMvvmFragment
import com.zaltenia.cache.SpGuide
import com.zaltenia.cache.SpNewUserWelfare
import com.zaltenia.cache.SpPermission
import com.zaltenia.cache.SpPopWindow
import com.zaltenia.chatgpt.bean.ScanBean
import com.zaltenia.chatgpt.chache.SpAIPortrait
import com.zaltenia.chatgpt.chache.SpChatSetting
import com.zaltenia.chatgpt.chache.SpGoodCommentText
import com.zaltenia.chatgpt.chache.SpReception
import com.zaltenia.chatgpt.chache.SpVoice
import com.zaltenia.chatgpt.core.course.CourseActivity
import com.zaltenia.chatgpt.core.feedback.ContentFeedbackListActivity
import com.zaltenia.chatgpt.core.feedback.bean.AnswerFeedBackListBean
import com.zaltenia.chatgpt.core.main.chat.adapter.ChatAdapter
import com.zaltenia.chatgpt.core.main.chat.bean.PortraitChatBean
import com.zaltenia.chatgpt.core.main.chat.bean.UnPayBean
import com.zaltenia.chatgpt.core.main.chat.helper.AIPortraitPopupWindowHelper
import com.zaltenia.chatgpt.core.main.chat.helper.ChatHeadHelper
import com.zaltenia.chatgpt.core.main.chat.helper.ChatListenerHelper
import com.zaltenia.chatgpt.core.main.chat.helper.ChatViewModelHelper
import com.zaltenia.chatgpt.core.main.chat.helper.PortraitAnimationHelper
import com.zaltenia.chatgpt.core.portrait.MyPortraitActivity
import com.zaltenia.chatgpt.core.portrait.PortraitFileStatus
import com.zaltenia.chatgpt.core.portrait.PrepareCreatePortraitActivity
import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import com.zaltenia.chatgpt.core.user.dialog.ReceptionContentDialog
import com.zaltenia.chatgpt.core.user.dialog.SelectFreeTypeDialog
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.zaltenia.chatgpt.event.AnswerLoadingEvent
import com.zaltenia.chatgpt.event.GoodCommentEvent
import com.zaltenia.chatgpt.event.LimitCountEvent
import com.zaltenia.chatgpt.event.PortraitChangeEvent
import com.zaltenia.chatgpt.event.RefreshChatEvent
import com.zaltenia.chatgpt.event.RefreshPortraitChatEvent
import com.zaltenia.chatgpt.event.RetryChatAnswerWenXinEvent
import com.zaltenia.chatgpt.event.SayHiEvent
import com.zaltenia.chatgpt.helper.OCRHelper
import com.zaltenia.interface_.OppositeListener
import com.zaltenia.chatgpt.interface_.SingleParameterListener
import com.zaltenia.chatgpt.util.DownLoadAndUnZipUtil
import com.sw.basiclib.utils.DpAndPx
import com.zaltenia.chatgpt.util.FileUtil
import com.zaltenia.chatgpt.util.ImageUtils
import com.zaltenia.chatgpt.util.SpeechUtil
import com.zaltenia.chatgpt.util.sound.AISoundUtil
import com.zaltenia.chatgpt.view.BorderDrawable
import com.zaltenia.chatgpt.view.flow.FloatingCourseView
import com.zaltenia.chatgpt.view.flow.FloatingFeedBackView
import com.zaltenia.chatgpt.view.flow.FloatingUnPayView
import com.zaltenia.chatgpt.view.flow.GoodCommentView
import com.zaltenia.chatgpt.view.video.MyVideoView
import com.zaltenia.component.ComponentHelp
import com.zaltenia.component.GuideSendQuestionComponent
import com.zaltenia.config.Config
import com.zaltenia.config.ConfigManager
import com.zaltenia.event.CashListEvent
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.GetGoldWithdrawCheckCountEvent
import com.zaltenia.event.LoginStatusEvent
import com.zaltenia.event.MainViewEvent
import com.zaltenia.event.NewUserGuideEvent
import com.zaltenia.event.RedPaperChatNumEvent
import com.zaltenia.event.RefreshPoolGoldEvent
import com.zaltenia.event.ShowRewardAdEvent
import com.zaltenia.event.VideoControlEvent
import com.zaltenia.extensions.dec2Str
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.module.main.cash.cache.SpGoldList
import com.zaltenia.module.main.cash.dialog.GoldWithdrawSuccessTipgDialog
import com.zaltenia.module.main.video.cache.SpBox
import com.zaltenia.module.main.video.dialog.AskLocationPermissionDialog
import com.zaltenia.module.main.video.dialog.BoxRewardAlertDialog
import com.zaltenia.module.main.video.dialog.BoxRewardDialog
import com.zaltenia.module.main.video.dialog.DoubleRewardAlertDialog
import com.zaltenia.module.main.video.dialog.DoubleRewardDialog
import com.zaltenia.module.main.video.dialog.NewUserWelfareChatDialog
import com.zaltenia.module.main.video.dialog.RedPacketRewardDialog
import com.zaltenia.module.main.video.helper.GoldChatHelper
import com.zaltenia.module.main.video.helper.RedPacketChatHelper
import com.zaltenia.module.main.video.lottery.LotteryAlertDialog
import com.zaltenia.module.main.video.lottery.LotteryHelper
import com.zaltenia.module.main.video.lottery.LotteryWheelRewardDialog
import com.zaltenia.module.main.video.lottery.LotteryWheelVideoDialog
import com.zaltenia.utils.DialogHelper
import com.sw.basiclib.permission.PermissionUtil
import com.zaltenia.widget.OnFastClickListener
import com.chad.library.adapter.base.listener.OnUpFetchListener
import com.google.gson.Gson
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGADynamicEntity
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.basiclib.utils.AppInfoUtils
import com.sw.log.KLog
import com.sw.toast.ToastUtil

import `in`.xiandan.countdowntimer.CountDownTimerSupport
import `in`.xiandan.countdowntimer.OnCountDownTimerListener

import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlin.Pair

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import sw.app.R
import sw.app.databinding.FragmentChatBinding

class ChatFragment : BaseMvvmFragment<FragmentChatBinding, ChatViewModel>() {
    var answerFeedBackListBean: AnswerFeedBackListBean? = null
    var isSend = false
    /**
     * Set true in initResume and false in onPause, so it tracks whether the fragment is between
     * resume and pause.
     */
    private var isShow: Boolean = false
    /**
     * Updated only by AnswerLoadingEvent of type 1; while it is true, showAiPortraitPopup refuses
     * to switch portraits so a streaming answer is not attached to a different portrait.
     */
    var isStreamLoading: Boolean = false


    /**
     * Runs 5000 ms with 1000 ms ticks; initResume resets it whenever the review tip is shown, and
     * initListener gives it a ReceptionCountDownListener.
     */
    var timer: CountDownTimerSupport? = CountDownTimerSupport(5000L, 1000L)
    override fun getLayout(): Int {
        return R.layout.fragment_chat
    }

    override fun initIntentData() {}


    override fun useEventBus(): Boolean {
        return true
    }

    override fun initResume() {
        isShow = true

        // A status of 1 shows the "subscribe" label; every other status shows the member-centre
        // label.
        if (SpUser.getStatus() == 1) {
            binding.tvChatSubscribe.text = "订阅"

        } else {
            binding.tvChatSubscribe.text = "会员中心"
        }

        // With no stored avatar URL, the configured default head image is loaded in the same
        // rounded style.
        if (TextUtils.isEmpty(SpUser.getUserInfo().imgUrl)) {
            ImageUtils.loadRound(
                binding.ivUserIcon,
                ConfigManager.getInstance().DEFAULT_HEAD,
            )
        } else {
            ImageUtils.loadRound(
                binding.ivUserIcon,
                SpUser.getUserInfo().imgUrl
            )
        }

        // isFirstInto makes the chat login and daily box count run on the first resume of a type 1
        // user only; the later loginChatIsRight result then chains into getLimitCount.
        if (isFirstInto && SpUser.getUserInfo().type == 1) {
            viewModel.loginChat(requireContext())
            viewModel.getDailyBoxCount()
            isFirstInto = false
        }


        // The sound toggle's selected state mirrors the stored say-hi flag, the same flag its
        // click handler flips.
        binding.chatMain.ivSoundOpen.isSelected = SpVoice.getSayHi()

        // Asked on every resume; a non-null result stores payBean and reveals the floating
        // unpaid-order view with its countdown.
        viewModel.getUnPayOrder()

        //获取最新的反馈回复
        viewModel.getLastFeedBackReply()

        //公告
        viewModel.getChatNotice()

        // portraitChange is raised by PortraitChangeEvent and consumed once here. Otherwise, if
        // the current portrait already has local files, the waiting loop restarts, because onPause
        // stopped and released the video view.
        if (portraitChange) {
            portraitChange = false
            viewModel.queryPortrait()
        } else {
            if (!TextUtils.isEmpty(nowPortraitItem.localPath)) {
                setPortraitStatus(0)

            }
        }


        // This block runs for every user type except 3, and only while the review-tip flag is
        // stored as shown.
        if (SpUser.getUserInfo().type != 3) {
            if (SpReception.getReceptionShow()) {

                binding.fvGoodComment.visibility = View.VISIBLE
                timer?.reset()
                // Both the reception flag and the time flag must be set for the free-type dialog;
                // the chosen type goes to addTryCountByPraise. With only the reception flag set, a
                // centred toast says no five-star review was found and asks the user to retry
                // tomorrow.
                if (SpReception.getReception()) {
                    if (SpReception.getReceptionTime()) {
                        DialogHelper.show(
                            this,
                            SelectFreeTypeDialog()
                                .setListener(object : SingleParameterListener<Int> {
                                    override fun onConfirm(type: Int) {
                                        viewModel.addTryCountByPraise(type)
                                    }
                                })
                        )
                    } else {
                        ToastUtil.showAtCenter("抱歉 未检测到您的五星好评，请明日再试叭~")
                    }
                }

                // The stored good-comment text is put on the clipboard on every resume that
                // reaches this point, ready to paste into a review.
                val clipboardManager =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboardManager.setPrimaryClip(
                    ClipData.newPlainText(
                        "Label",
                        SpGoodCommentText.getGoodCommentText()
                    )
                )
                // All three reception flags are cleared together, so the dialog or toast above
                // appears at most once per time the flags are set again.
                SpReception.setReception(false)
                SpReception.setCanReception(false)
                SpReception.setReceptionTime(false)
            }
        }

        // A positive voice id is mapped to a sound item, which is stored as the chosen voice
        // before a fresh SpeechUtil gets setVoice(false); a voice of 0 or less keeps the previous
        // voice.
        if (nowPortraitItem.voice > 0) {
            AISoundUtil.getSoundItem(nowPortraitItem.voice)?.run {
                SpVoice.setVoice(this)
            }
            SpeechUtil(requireContext()).setVoice(false)
        }

        if (nowPortraitItem.voice > 0) {
            AISoundUtil.getSoundItem(nowPortraitItem.voice)?.run {
                SpVoice.setVoice(this)
            }
            SpeechUtil(requireContext()).setVoice(false)
        }

        // Refreshes balances, slot text and tip banners from stored user data before initBox
        // restores the box cooldown from its persisted remaining time.
        initMainView()

        //初始化收宝箱
        initBox()
    }

    /**
     * Requests hot words and the portrait list, then builds the list. stackFromEnd anchors content
     * to the bottom, so a short history sits next to the input box and new rows appear at the
     * bottom.
     */
    override fun initData() {
        viewModel.getHotWords()
        viewModel.queryPortrait()
        layoutManager = LinearLayoutManager(requireActivity())
        layoutManager?.stackFromEnd = true
        binding.chatMain.rvChatList.layoutManager = layoutManager
        // initData can run again from the new-user welfare dialog's confirm, so an existing
        // adapter is reused; the helpers built in initListener and initResponseListener keep a
        // reference to it and would miss a replacement.
        if (!this::adapter.isInitialized) adapter = ChatAdapter(requireContext(), false)
        binding.chatMain.rvChatList.adapter = adapter

        // Type 1 users also ask for the daily box count here; its result drives the box cooldown
        // observer.
        if (SpUser.getUserInfo().type == 1) {
            viewModel.getDailyBoxCount()
        }

    }

    override fun initView() {
        // Both withdraw entries in the top bar follow Config.OPEN_MONEY together.
        if (!Config.OPEN_MONEY) {
            binding.layoutTop.tvGoldWithdraw.visibility = View.GONE
            binding.layoutTop.tvRedWithdraw.visibility = View.GONE
        } else {
            binding.layoutTop.tvGoldWithdraw.visibility = View.VISIBLE
            binding.layoutTop.tvRedWithdraw.visibility = View.VISIBLE
        }
        StatusBarHelper.initGradientViewGroup(requireActivity(), binding.flPadding)


        // The subscribe label is hidden when OPEN_WECHAT_AND_AD is off; initResume still sets its
        // text, which then stays unseen.
        if (!AdConfig.OPEN_WECHAT_AND_AD) {
            binding.tvChatSubscribe.visibility = View.GONE
        }
        // The portrait panel starts expanded with no animation, and the creation SVGA starts in
        // its static state (svgaStatus 0).
        openPortraits(true, false)

        initPortraitSvgaView(0)

        // A five-colour border, 1 dp on each side with a 32 dp corner radius, is drawn around the
        // chat input.
        val colors = intArrayOf(
            Color.parseColor("#5A57D5"),
            Color.parseColor("#BFCCFE"),
            Color.parseColor("#F0AEFD"),
            Color.parseColor("#FAC881"),
            Color.parseColor("#20A400")
        )
        val borderDrawable =
            BorderDrawable(
                DpAndPx.dp2px(1F),
                DpAndPx.dp2px(1F),
                DpAndPx.dp2px(1F),
                DpAndPx.dp2px(1F)
            )
        borderDrawable.colors = colors
        borderDrawable.cornerRadius = DpAndPx.dp2px(32F)
        binding.chatMain.etChatInfo.background = borderDrawable

        // Called here, and again after the slot SVGA finishes decoding, because that callback sets
        // slot visibility from OPEN_MONEY, and initMainView must then re-apply the visibility tied
        // to user type and welfare.
        initMainView()

        // Shows how many more chats are still needed out of 5 to claim the reward, read from the
        // stored chat count.
        binding.chatMain.tvFreeCount.text =
            "还需发起" + SpChatSetting.getChatInfoNum() + "/5次领取"


        // Decodes slot.svga asynchronously, so all slot setup happens in onComplete. When
        // lotteryChance for the video count exceeds the wheels already spun (for example 2 chances
        // and 1 spin), the label becomes "withdraw now"; otherwise it shows progress/target from
        // lotteryProgress.
        SVGAParser(requireContext()).decodeFromAssets(
            "slot.svga",
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    val dynamicEntity = SVGADynamicEntity()
                    val drawable = SVGADrawable(videoItem, dynamicEntity)
                    val pair = LotteryHelper.lotteryProgress(
                        SpUser.getVideoCount(),
                        SpUser.getWheelCount()
                    )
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

                    initMainView()
                }

                override fun onError() {

                }
            })
    }

    /**
     * Builds "progress/target" with the progress number in yellow and the slash and target in
     * white. For example, progress 3 and target 5 give "3" spanned over [0,1) in yellow and "/5"
     * over [1,3) in white. The result is returned as an immutable SpannedString.
     */
    private fun setText(tv: TextView, progress: Int, target: Int) {
        val span = SpannableStringBuilder()
        var color = resources.getColor(R.color.yellow_fff700)
        var colorSpan = ForegroundColorSpan(color)
        val text = progress.toString()
        var start = span.length
        span.append(text)
        var end = span.length
        span.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        color = resources.getColor(R.color.white_ffffff)
        colorSpan = ForegroundColorSpan(color)
        start = span.length
        span.append("/" + target)
        end = span.length
        span.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        tv.text = SpannedString(span)
    }

    /**
     * ChatListenerHelper receives the adapter, so initData must already have set it; reading an
     * unset lateinit throws UninitializedPropertyAccessException.
     */
    override fun initListener() {
        ChatListenerHelper(this, adapter, nowPortraitItem)


        binding.ivCeshi.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                DialogHelper.show(
                    this@ChatFragment,
                    GoldWithdrawSuccessTipgDialog()
                        .setListener(GoldWithdrawSuccessListener(this@ChatFragment))
                )
            }
        })



        // The listener is attached once here; timer is only reset in initResume and never
        // restarted in this class.
        timer?.run {
            setOnCountDownTimerListener(ReceptionCountDownListener())
        }

        // A click only refetches the unpaid order while payBean is still null; once an order is
        // loaded, clicks do nothing here.
        binding.fvUnPay.setMagnetViewListener(object : FloatingUnPayView.MagnetViewListener {
            override fun onClick(magnetView: FloatingUnPayView?) {
                if (payBean == null) {
                    viewModel.getUnPayOrder()
                }
            }

            override fun onRemove(magnetView: FloatingUnPayView?) {

            }
        })

        binding.fvReply.setMagnetViewListener(object : FloatingFeedBackView.MagnetViewListener {
            override fun onClick(magnetView: FloatingFeedBackView?) {
                startActivity(ContentFeedbackListActivity::class.java)
            }

            override fun onRemove(magnetView: FloatingFeedBackView?) {

            }
        })

        binding.fvCourse.setMagnetViewListener(object : FloatingCourseView.MagnetViewListener {
            override fun onClick(magnetView: FloatingCourseView?) {
                startActivity(CourseActivity::class.java)
            }

            override fun onRemove(magnetView: FloatingCourseView?) {

            }
        })

        binding.fvGoodComment.setMagnetViewListener(object : GoodCommentView.MagnetViewListener {
            override fun onClick(magnetView: GoodCommentView?) {
                DialogHelper.show(
                    this@ChatFragment,
                    ReceptionContentDialog()
                        .setListener(ReceptionOppositeListener(this@ChatFragment))
                )
            }

            override fun onRemove(magnetView: GoodCommentView?) {

            }
        })


        // Watches the input box to strip text matching DEFAULT_REGEX, toggle the send button and
        // update the length counter.
        binding.chatMain.etChatInfo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // When a match is found, setText replaces the whole text and fires this watcher
                // again. That second pass finds no match, so the recursion stops after one extra
                // round, and the cursor is moved to the end of the cleaned text.
                val withoutEmojiMatcher: Matcher =
                    Pattern.compile(ConfigManager.getInstance().DEFAULT_REGEX)
                        .matcher(s.toString())
                if (withoutEmojiMatcher.find()) {
                    binding.chatMain.etChatInfo.setText(withoutEmojiMatcher.replaceAll(""))
                    binding.chatMain.etChatInfo.setSelection(withoutEmojiMatcher.replaceAll("").length)
                }
            }

            // The send button appears only for non-empty input, and the counter shows the current
            // length against 1500, for example "12/1500".
            override fun afterTextChanged(s: Editable?) {
                if (s!!.length > 0)
                    binding.chatMain.ivChatSend.visibility = View.VISIBLE
                else
                    binding.chatMain.ivChatSend.visibility = View.GONE
                binding.chatMain.tvCount.text = s!!.length.toString() + "/1500"
            }

        })

        // Collapses the portrait panel with animation; the open button below expands it again.
        binding.chatMain.ivClosePersonalAssistant.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                openPortraits(false, true)
            }

        })

        binding.chatMain.ivOpenPersonalAssistant.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                openPortraits(true, true)
            }

        })

        // Users who already have a portrait of their own (sys 0) go to their portrait list; others
        // go to the creation screen. If the success animation (svgaStatus 2) was showing, it
        // reverts to the static one, and the confirmation bar is hidden.
        binding.chatMain.svgaCreatePortraitOpen.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (userPortraitItem.size > 0) {
                    //查看我的人像
                    startActivity(MyPortraitActivity::class.java)
                } else
                    startActivity(PrepareCreatePortraitActivity::class.java)

                if (svgaStatus == 2) {
                    initPortraitSvgaView(0)
                }
                binding.chatMain.clPortraitConfirm.visibility = View.GONE
            }
        })

        //普通的svg svgaCreatePortraitClose
        binding.chatMain.svgaCreatePortraitClose.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (userPortraitItem.size > 0) {
                    startActivity(MyPortraitActivity::class.java)
                    //查看我的人像
                } else
                    startActivity(PrepareCreatePortraitActivity::class.java)

                if (svgaStatus == 2) {
                    initPortraitSvgaView(0)
                }
                binding.chatMain.clPortraitConfirm.visibility = View.GONE
            }
        })

        // The portrait icon and both name labels open the same portrait picker popup.
        binding.chatMain.mvvPersonalAssistantIconOpen.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                showAiPortraitPopup()
            }
        })
        //人像展示时，点击展示选择重新选择人像列表
        binding.chatMain.tvPersonalAssistantNameOpen.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                showAiPortraitPopup(
                )
            }
        })

        binding.chatMain.tvPersonalAssistantNameClose.setOnClickListener(object :
            OnFastClickListener() {
            override fun onViewClick(view: View) {
                showAiPortraitPopup(
                )
            }
        })


        //开关语音
        binding.chatMain.ivSoundOpen.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                binding.chatMain.ivSoundOpen.isSelected = !SpVoice.getSayHi()
                SpVoice.setSayHi(!SpVoice.getSayHi())
            }
        })

        binding.chatMain.tvCheckPortraitLater.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                binding.chatMain.clPortraitConfirm.visibility = View.GONE
            }
        })

        // Unlike the SVGA clicks, this always resets the creation SVGA to the static state,
        // whatever svgaStatus was.
        binding.chatMain.tvCheckPortraitNow.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                if (userPortraitItem.size > 0) {
                    //查看我的人像
                    startActivity(MyPortraitActivity::class.java)
                } else
                    startActivity(PrepareCreatePortraitActivity::class.java)
                binding.chatMain.clPortraitConfirm.visibility = View.GONE

                initPortraitSvgaView(0)
            }
        })


        binding.chatMain.clChatMainTop.setOnClickListener(ChatFastClickListener())

        // Up-fetch fires when the list scrolls near position 1 at the top. The offset sent is the
        // number of rows already loaded, so with 10 rows and pageSize 10 the next request starts
        // at 10. The result observer turns up-fetch off for good once an empty page comes back.
        adapter.upFetchModule.isUpFetchEnable = true
        adapter.upFetchModule.startUpFetchPosition = 1

        adapter.upFetchModule.setOnUpFetchListener(object : OnUpFetchListener {
            override fun onUpFetch() {
                adapter.upFetchModule.isUpFetching = true // until the page arrives (its result clears it)
                viewModel.getMoreChatAIInfoNoThinking(
                    requireContext(), nowPortraitItem.id, adapter.data.size,
                    pageSize
                )
            }
        })
    }

    /**
     * onActivityResult runs OCR only for a result with this request code and RESULT_OK.
     */
    val REQUEST_CODE_GENERAL_BASIC = 106

    /**
     * The full list of portraits as the popup shows them. Position 1 is compared by relation in
     * setPortraitStatus, and position 2 is where queryUserPortraitResult places the user's own
     * portrait.
     */
    var portraitArrayList: ArrayList<PortraitItemBean> = ArrayList()
    /**
     * A val that is filled by copying fields from portraitArrayList, because the same instance is
     * shared with ChatListenerHelper, ChatViewModelHelper and ChatHeadHelper; those helpers only
     * see changes made to this object.
     */
    private val nowPortraitItem = PortraitItemBean()
    /**
     * Portraits with sys 0; whether it is empty decides between opening the user's portrait list
     * and the creation screen.
     */
    private var userPortraitItem: ArrayList<PortraitItemBean> = ArrayList(); //用户创建的人像
    /**
     * Starts at 1 but is set to 0 once portraits load. Download callbacks compare against it so
     * that only the current portrait is displayed when its files become ready.
     */
    var nowPortraitItemIndex = 1//当前选中的人像
    private var portraitChange = false
    /**
     * Download callbacks post the index with postValue, so the observer runs on the main thread
     * even when the callback does not. Values of -1 or less are ignored.
     */
    var isShowPortrait = MutableLiveData<Int>()
    /**
     * Starts true; onSayHiEvent only acts while it is false and then sets it back to true.
     */
    private var sayHi: Boolean = true
    /**
     * Not changed in this class; full reloads always ask for page 0 with pageSize rows, while
     * older pages use the adapter size as their offset.
     */
    var page: Int = 0
    var pageSize: Int = 10

    lateinit var adapter: ChatAdapter

    var layoutManager: LinearLayoutManager? = null

    /**
     * Holds the last unpaid order; while it is null, a tap on the floating view asks for it again.
     */
    private var payBean: UnPayBean? = null

    /**
     * All observers use the fragment as lifecycle owner, so results arriving while it is stopped
     * are delivered on the next start.
     */
    override fun initResponseListener() {
        super.initResponseListener()

        viewModel.addRedEnvelopeGroupSendResult.observe(this) {
            DialogHelper.show(
                this, it.first?.getAmount?.toFloat()?.let { amount ->
                    RedPacketRewardDialog(amount)
                        .setListener(object : RedPacketRewardDialog.Listener {
                            override fun onDismiss() {

                            }
                        })
                }
            )
        }
        // A successful chat login is followed by fetching the remaining question count, which
        // shows or hides the limit overlay.
        viewModel.loginChatIsRight.observe(this) {
            viewModel.getLimitCount()
        }

        // The box status stored in SpBox is 1 for ready, 0 for cooling down and -1 for used up
        // today. checkBox reads it back to decide between the reward dialog and a toast.
        viewModel.boxInfoResult.observe(this) {
            it?.run {
                SpBox.setBoxCount(it.dailyBoxCount)
                SpBox.setBoxBetween(it.between)

                if (it.dailyBoxCount > 0) {
                    // A positive nextTime (in ms) replaces any running box timer with one for that
                    // duration. Zero means the box is ready now: SVGA frame 0 is played and the
                    // countdown is cleared.
                    if (it.nextTime > 0) {
                        timerBox?.stop()
                        timerBox = CountDownTimerSupport(it.nextTime, 1000L)
                        timerBox?.setOnCountDownTimerListener(BoxCoolingListener(this@ChatFragment))
                        timerBox?.start()
                    } else {
                        binding.svgaBox.stepToFrame(0, true)
                        binding.tvBoxColdDown.visibility = View.INVISIBLE
                        SpBox.setBoxCountDown(0)
                        SpBox.setBoxStatus(1)
                    }
                } else {
                    SpBox.setBoxStatus(-1)
                    binding.svgaBox.stepToFrame(10, false)
                    binding.tvBoxColdDown.text = "今日次数用光"
                    binding.tvBoxColdDown.visibility = View.VISIBLE
                    binding.tvBoxColdDown.setBackgroundResource(R.drawable.shape_cold_down_gray)
                }
            }
        }

        viewModel.getGoldWithdrawalListResult.observe(this) {
            it?.run {
                SpGoldList.setItemTime(it)
                initPopupWindowGold()
            }
        }

        // Only counts of 500, 800, 1000 and 2000 are stored, each in its own slot; any other count
        // is ignored, but the red-packet tip is still rebuilt.
        viewModel.getValidLoginDayResult.observe(this) {
            it?.run {
                when (it.count) {
                    500 -> {
                        SpUser.setLoginDay500(it)
                    }
                    800 -> {
                        SpUser.setLoginDay800(it)
                    }
                    1000 -> {
                        SpUser.setLoginDay1000(it)
                    }
                    2000 -> {
                        SpUser.setLoginDay2000(it)
                    }
                }

                initPopupWindowRedPacket()
            }
        }

        // A successful praise reward refreshes the limit count, hides the review button and clears
        // its shown flag, so initResume stops showing it.
        viewModel.addTryCountByPraiseResult.observe(this) {
            if (it) {
                //赠送成功
                viewModel.getLimitCount()
                binding.fvGoodComment.visibility = View.GONE
                SpReception.setReceptionShow(false)
                ToastUtil.show("免费次数增加成功")
            }
        }

        // Created here because it needs the adapter; the history observers call it with ?. and
        // would skip satisfaction and scrolling if it were still null.
        viewModelHelper = ChatViewModelHelper(this, adapter, nowPortraitItem)

        // Both lists are cleared before refilling, so a repeated query does not add duplicates.
        // For each portrait, a local path saved earlier in SpAIPortrait is copied onto the fresh
        // item and saved back, which lets an already unzipped portrait skip downloading.
        viewModel.queryPortraitResult.observe(this) {
            userPortraitItem.clear()
            portraitArrayList.clear()
            it?.run {
                if (it.list!!.size > 0) {
                    for (i in 0 until it.list!!.size) {
                        if (it.list!![i]?.sys == 0) {
                            userPortraitItem.add(it.list!![i])
                        }
                        if (TextUtils.isEmpty(SpAIPortrait.getSysAiBean(it.list!![i]).localPath)) {
                            portraitArrayList.add(it.list!![i])
                        } else {
                            it.list!![i]
                                .apply {
                                    localPath = SpAIPortrait.getSysAiBean(it.list!![i]).localPath
                                    SpAIPortrait.setSysAiBean(this)
                                    portraitArrayList.add(this)
                                }
                        }
                    }

                    // After a load the first portrait becomes current. Its fields are copied into
                    // the shared nowPortraitItem before its history is requested.
                    nowPortraitItemIndex = 0

                    nowPortraitItem.id =
                        portraitArrayList[nowPortraitItemIndex].id
                    nowPortraitItem.imgUrl =
                        portraitArrayList[nowPortraitItemIndex].imgUrl
                    nowPortraitItem.voice =
                        portraitArrayList[nowPortraitItemIndex].voice
                    nowPortraitItem.videoUrl =
                        portraitArrayList[nowPortraitItemIndex].videoUrl
                    nowPortraitItem.relation =
                        portraitArrayList[nowPortraitItemIndex].relation
                    nowPortraitItem.status =
                        portraitArrayList[nowPortraitItemIndex].status
                    nowPortraitItem.isSelect =
                        portraitArrayList[nowPortraitItemIndex].isSelect
                    nowPortraitItem.memory =
                        portraitArrayList[nowPortraitItemIndex].memory
                    nowPortraitItem.localPath =
                        portraitArrayList[nowPortraitItemIndex].localPath
                    nowPortraitItem.fileStatus =
                        portraitArrayList[nowPortraitItemIndex].fileStatus
                    nowPortraitItem.address =
                        portraitArrayList[nowPortraitItemIndex].address
                    nowPortraitItem.sys = portraitArrayList[nowPortraitItemIndex].sys
                    // Starts the two-step history load: this result goes to
                    // allChatAIInfoNoPortraitResult, which asks for page 0 of this portrait's
                    // rows.
                    viewModel.getAllChatAIInfoNoPortrait(requireContext(), nowPortraitItem.id)

                    /*查看所有人像是否存在本地*/
                    for (i in portraitArrayList.indices)
                        checkDownloadMp4(i)
                    binding.chatMain.tvPersonalAssistantNameOpen.text =
                        nowPortraitItem.relation.toString()

                    binding.chatMain.tvPersonalAssistantNameClose.text =
                        nowPortraitItem.relation.toString()
                    // A portrait being made is polled for until its clips come.
                    if (SpAIPortrait.getIsCreatePortrait()) viewModel.queryUserPortrait()

                }
            }
        }

        // The list from the first step is passed on unchanged, with orEmpty turning a null into an
        // empty list.
        viewModel.allChatAIInfoNoPortraitResult.observe(this) {
            viewModel.getAllChatAIInfoNoThinkingByType(
                requireContext(), it.orEmpty(), nowPortraitItem.id, page,
                pageSize
            )
        }

        // Cleans each record before display: rows stuck in the thinking state get an apology
        // saying the page was left before the answer, AI rows with no question borrow the previous
        // row's content, empty content gets a fallback message, and a portraitId of 0 becomes the
        // current portrait. Only changed rows are written back through updateAiInfo.
        viewModel.allChatAIInfoNoThinkingResult.observe(this) {
            it?.run {
                if (it.size > 0) {
                    // The list is reversed before the loop, so i-1 means the row just above in
                    // display order. For example, [user "Q", AI with an empty question] gives the
                    // AI row the question "Q". The first row (i = 0) never borrows.
                    it.reverse()
                    for (i in it.indices) {

                        it[i].isCheck = false
                        it[i].isShowCheck = false
                        var update = false

                        if (it[i].isThinking) {
                            it[i].isThinking = false
                            it[i].content = "抱歉，在我回答之前，您退出了当前页面，导致无法为您解答，请重试"
                            update = true
                        }

                        if (TextUtils.isEmpty(it[i].question) && it[i].isAi && i > 0) {
                            it[i].question = it[i - 1].content
                            update = true
                        }

                        if (TextUtils.isEmpty(it[i].content)) {
                            it[i].content =
                                "抱歉，未能生成准确匹配您提问的相关内容，请您重新表述后再次提问"
                            update = true
                        }

                        if (it[i].portraitId == 0) {
                            it[i].portraitId = nowPortraitItem.id
                            update = true
                        }
                        if (update)
                            viewModel.updateAiInfo(requireContext(), it[i])
                    }
                    adapter.setNewInstance(it)

                    // Before the hi clip has ever completed, a portrait with sys other than 0 and
                    // a non-empty memory gets two seeded rows: a user row with q and an AI row
                    // with a, both parsed from the memory JSON. A memory without q or a throws at
                    // the !! operators.
                    if (!SpAIPortrait.getHI()) {
                        if (nowPortraitItem.sys != 0 && nowPortraitItem.memory != null && !TextUtils.isEmpty(
                                nowPortraitItem.memory!!
                            )
                        ) {
                            val portraitChatBean = Gson().fromJson(
                                nowPortraitItem.memory!!,
                                PortraitChatBean::class.java
                            )
                            viewModel.addAutoUserChatInfo(
                                requireContext(),
                                ChatAIInfoBean(
                                    false, -1,
                                    1, nowPortraitItem.id, false, portraitChatBean?.q!!, false, portraitChatBean.q!!, true
                                )
                            )
                            viewModel.addAiAutoChatInfo(
                                requireContext(), ChatAIInfoBean(
                                    false, -1,
                                    1, nowPortraitItem.id, true, portraitChatBean.a!!, true, portraitChatBean.q!!, true
                                )
                            )
                        }
                    }
                    viewModelHelper?.initSatisfactionStatus()


                } else {
                    // An empty history seeds the memory question and answer pair without checking
                    // the hi flag. scrollBottom then runs after either branch.
                    adapter.setNewInstance(it)
                    if (nowPortraitItem.sys != 0 && nowPortraitItem.memory != null && !TextUtils.isEmpty(
                            nowPortraitItem.memory!!
                        )
                    ) {
                        val portraitChatBean = Gson().fromJson(
                            nowPortraitItem.memory!!,
                            PortraitChatBean::class.java
                        )
                        viewModel.addAutoUserChatInfo(
                            requireContext(),
                            ChatAIInfoBean(
                                false, -1,
                                1, nowPortraitItem.id, false, portraitChatBean?.q!!, false, portraitChatBean.q!!, true
                            )
                        )
                        viewModel.addAiAutoChatInfo(
                            requireContext(), ChatAIInfoBean(
                                false, -1,
                                1, nowPortraitItem.id, true, portraitChatBean.a!!, true, portraitChatBean.q!!, true
                            )
                        )
                    }
                    viewModelHelper?.initSatisfactionStatus()
                }
            }

            viewModelHelper?.scrollBottom()
        }
        // The list must already hold at least three portraits. An earlier user portrait (sys 0) at
        // position 2 is replaced, and the newest user portrait is inserted there. An empty
        // videoUrl means generation is still running, which starts another 5 s poll through
        // showCreating.
        viewModel.queryUserPortraitResult.observe(this) {
            it?.run {
                if (it.list != null && it.list!!.size > 0) {
                    if (portraitArrayList[2].sys == 0) {
                        userPortraitItem.clear()
                        portraitArrayList.removeAt(2)
                    }
                    portraitArrayList.add(2, it?.list!![0])
                    userPortraitItem.add(it?.list!![0])

                    if (TextUtils.isEmpty(it?.list!![0].videoUrl))
                        showCreating(false)
                    else
                        showCreating(true)
                }
            }
        }

        viewModel.getHotWordsResult.observe(this) {
            it?.run {
                if (it.list!!.size > 0) {
                    ChatHeadHelper(nowPortraitItem).initHotQuestionHeadView(
                        this@ChatFragment,
                        it.list!!
                    )
                }
            }
        }
        // The overlay appears once the stored remaining count reaches 0 or below.
        // onLimitCountEvent applies the same rule.
        viewModel.getLimitCountResult.observe(this) {
            it?.let {
                if (SpUser.getCountLimit() <= 0) {
                    binding.chatMain.clRedPaperInfoOver.visibility = View.VISIBLE
                } else {
                    binding.chatMain.clRedPaperInfoOver.visibility = View.GONE
                }
            }
        }

        viewModel.getUnPayOrderResult.observe(this) {
            it?.run {
                payBean = it
                binding.fvUnPay.visibility = View.VISIBLE
                binding.fvUnPay.tvCountDown = it.outDate
            }
        }

        // Fills the portrait progress ring to 100 before switching; both branches run
        // initNowPortrait for the posted index.
        isShowPortrait.observe(this) {
            if (it > -1) {
                binding.chatMain.mvvPersonalAssistantIconOpen.setProgressValue(100F)
                if (TextUtils.isEmpty(portraitArrayList[it].localPath)) {
                    initNowPortrait(it)
                } else {
                    initNowPortrait(it)
                }
            }
        }

        // Older pages are cleaned the same way as the first page, then prepended with addData(0,
        // ...). Borrowing a question only looks within the same page, so the first row of each
        // page never borrows.
        viewModel.getMoreChatAIInfoNoThinkingResult.observe(this) {
            if (it != null && it.size > 0) {
                it.reverse()
                for (i in it.indices) {
                    it[i].isCheck = false
                    it[i].isShowCheck = false
                    var update = false

                    if (it[i].isThinking) {
                        it[i].isThinking = false
                        it[i].content = "抱歉，在我回答之前，您退出了当前页面，导致无法为您解答，请重试"
                        update = true
                    }

                    if (TextUtils.isEmpty(it[i].question) && it[i].isAi && i > 0) {
                        it[i].question = it[i - 1].content
                        update = true
                    }

                    if (TextUtils.isEmpty(it[i].content)) {
                        it[i].content = "抱歉，未能生成准确匹配您提问的相关内容，请您重新表述后再次提问"
                        update = true
                    }

                    if (it[i].portraitId == 0) {
                        it[i].portraitId = nowPortraitItem.id
                        update = true
                    }
                    if (update)
                        viewModel.updateAiInfo(requireContext(), it[i])
                }

                // Clearing isUpFetching here lets the next scroll to the top fetch again.
                adapter.addData(0, it)
                adapter.upFetchModule.isUpFetching = false
                viewModelHelper?.initSatisfactionStatus()
            } else {
                //已经滑动到最顶部了
                adapter.upFetchModule.isUpFetching = false
                adapter.upFetchModule.isUpFetchEnable = false
            }

        }

        // A marquee TextView only scrolls while it is selected and focused, so all of these calls
        // are made after setting the text. A null notice hides the bar.
        viewModel.getChatNoticeResult.observe(this) {
            it?.run {
                binding.clChatAnnouncement.visibility = View.VISIBLE
                binding.tvMarquee.text = it.content
                binding.tvMarquee.setFocusable(true);
                binding.tvMarquee.setFocusableInTouchMode(true);
                binding.tvMarquee.setSelected(true);
                binding.tvMarquee.requestFocus();
                binding.tvMarquee.requestFocusFromTouch();
            } ?: let {
                binding.clChatAnnouncement.visibility = View.GONE
            }
        }

        // A reward result whose cpm is above 16000 first posts RefreshPoolGoldEvent. A null result
        // posts MainViewEvent, which refreshes the top bar. The type then picks the flow: 1 red
        // packet, 3 double reward, 4 box. Any other type shows nothing, and a null first throws at
        // cpm!!.
        viewModel.addCashResult.observe(this) {
            it?.run {
                val cpm = it.first?.cpm!!
                if (cpm > 16000) {
                    //发送事件去更新奖池
                    EventBusHelper.post(RefreshPoolGoldEvent())
                }

                val type = it?.first?.type
                when (type) {
                    1 -> {
                        DialogHelper.show(
                            this@ChatFragment,
                            RedPacketRewardDialog(
                                it.first?.getAmount!!
                            ).setListener(RedPacketDismissListener(this@ChatFragment))
                        )

                        // The amount claimed is also written into the chat as an automatic user
                        // row with "red packet claimed" as its question, so it stays in the
                        // history.
                        val content = "已领取" + it.first?.getAmount!! + "元"
                        val bean = ChatAIInfoBean(
                            false, -1, 1,
                            105, false, content, false, "红包领取", false
                        )
                        viewModel.addAutoUserChatInfo(requireContext(), bean)
                    }

                    3 -> {
                        EventBusHelper.post(GetGoldWithdrawCheckCountEvent())
                        DialogHelper.show(
                            this@ChatFragment,
                            DoubleRewardDialog(
                                it.first?.getAmount!!,
                                it.first?.getGold!!,
                                it.first?.getIntegral!!,
                                it.first?.getRewardGold!!
                            ).setListener(DoubleRewardDismissListener(this@ChatFragment))
                        )

                        val content = "已领取" + it.first?.getAmount!! + "元，" + it.first?.getGold!! + "元宝"
                        val bean = ChatAIInfoBean(
                            false, -1, 1,
                            0, false, content, false, "红包领取", false
                        )
                        viewModel.addAutoUserChatInfo(requireContext(), bean)

                    }
                    4 -> {
                        EventBusHelper.post(GetGoldWithdrawCheckCountEvent())
                        // Decrements the stored box count. For example, with 2 left, 1 remains and
                        // a cooldown of the stored interval in ms starts; with 1 left, 0 remains
                        // and the box switches to its used-up state.
                        SpBox.setBoxCount(SpBox.getBoxCount() - 1)
                        if (SpBox.getBoxCount() > 0) {
                            val between = SpBox.getBoxBetween()
                            timerBox?.stop()
                            timerBox = CountDownTimerSupport(between, 1000L)
                            timerBox?.setOnCountDownTimerListener(BoxCooldownListener(this@ChatFragment))
                            timerBox?.start()
                        } else {
                            SpBox.setBoxStatus(-1)
                            binding.svgaBox.stepToFrame(10, false)
                            binding.tvBoxColdDown.text = "今日次数用光"
                            binding.tvBoxColdDown.visibility = View.VISIBLE
                            binding.tvBoxColdDown.setBackgroundResource(R.drawable.shape_cold_down_gray)
                        }
                        DialogHelper.show(
                            this@ChatFragment,
                            BoxRewardDialog(
                                it.first?.getAmount!!,
                                it.first?.getGold!!,
                                it.first?.getIntegral!!,
                                it.first?.getRewardGold!!
                            ).setListener(object : BoxRewardDialog.Listener {
                                override fun onDismiss() {

                                }
                            })
                        )

                    }
                }
            } ?: let {
                EventBusHelper.post(MainViewEvent())
            }
        }
    }

    /**
     * The popup is anchored on the portrait icon and shows portraitArrayList with the current item
     * marked. Choices are applied to nowPortraitItem in place.
     */
    private fun showAiPortraitPopup() {
        AIPortraitPopupWindowHelper(requireActivity() as BaseActivity).initPopupWindow(
            binding.chatMain.mvvPersonalAssistantIconOpen,
            portraitArrayList,
            nowPortraitItem,
            object : AIPortraitPopupWindowHelper.PortraitChangeListener {
                override fun onChange(position: Int) {

                    // Switching during a streamed answer is refused with a toast, using the flag
                    // kept by onAnswerLoadingEvent.
                    if (isStreamLoading) {
                        ToastUtil.show("回答进行中，不能切换人像哦")
                        return
                    }

                    // Portraits are told apart by imgUrl, so choosing the current one (or one with
                    // the same image) does not reload anything. The only action then is opening
                    // the user's portrait list if it is a user portrait.
                    if (!nowPortraitItem.imgUrl.equals(portraitArrayList[position].imgUrl)) {
                        if (binding.chatMain.ivClosePersonalAssistant.visibility != View.VISIBLE) {
                            openPortraits(true, true)
                        }

                        nowPortraitItemIndex = position
                        nowPortraitItem.id = portraitArrayList[position].id
                        nowPortraitItem.imgUrl = portraitArrayList[position].imgUrl
                        nowPortraitItem.voice = portraitArrayList[position].voice
                        nowPortraitItem.videoUrl = portraitArrayList[position].videoUrl
                        nowPortraitItem.relation = portraitArrayList[position].relation
                        nowPortraitItem.status = portraitArrayList[position].status
                        nowPortraitItem.isSelect = portraitArrayList[position].isSelect
                        nowPortraitItem.memory = portraitArrayList[position].memory
                        nowPortraitItem.localPath = portraitArrayList[position].localPath
                        nowPortraitItem.fileStatus = portraitArrayList[position].fileStatus
                        nowPortraitItem.address = portraitArrayList[position].address
                        nowPortraitItem.sys = portraitArrayList[position].sys
                        // History for the new portrait is reloaded from page 0. checkDownloadMp4
                        // then starts playback through isShowPortrait once the files are ready,
                        // and any speech from the old portrait is stopped.
                        viewModel.getAllChatAIInfoNoThinkingByType(
                            requireContext(),
                            ArrayList(), nowPortraitItem.id, page, pageSize
                        )

                        binding.chatMain.tvPersonalAssistantNameOpen.text =
                            nowPortraitItem.relation.toString()
                        binding.chatMain.tvPersonalAssistantNameClose.text =
                            nowPortraitItem.relation.toString()
                        checkDownloadMp4(position)
                        stopSpeech()
                    } else {
                        if (portraitArrayList[position].sys == 0) {
                            //查看我的人像
                            startActivity(MyPortraitActivity::class.java)
                        }
                    }
                }

                // The popup's create entry uses the same routing as the SVGA buttons: the user's
                // portrait list if one exists, otherwise the creation screen.
                override fun onCreate() {
                    if (userPortraitItem.size > 0) {
                        //查看我的人像
                        startActivity(MyPortraitActivity::class.java)
                    } else
                        startActivity(PrepareCreatePortraitActivity::class.java)
                }

                override fun onError() {
                    ToastUtil.show("人像资源获取失败，请稍后重试")
                }
            })
    }

    /**
     * Holds the last state passed to initPortraitSvgaView: 0 static, 1 creating, 2 created.
     */
    private var svgaStatus = 0
    /**
     * A 5 s one-shot timer used by showCreating to poll for the user's portrait until its video
     * URL arrives.
     */
    private val createTimer = CountDownTimerSupport(5000, 1000)
    /**
     * Picks the matching open/close SVGA asset pair for the state and decodes both asynchronously.
     * Each decoded item starts from frame 0 on its own view; a decode error leaves the previous
     * animation in place.
     */
    private fun initPortraitSvgaView(i: Int) {
        var open = ""
        var close = ""

        svgaStatus = i
        when (i) {
            0 -> {
                open = "portrait_create_static_open.svga"
                close = "portrait_create_static_close.svga"
            }
            1 -> {
                open = "portrait_creating_open.svga"
                close = "portrait_creating_close.svga"
            }
            2 -> {
                open = "portrait_create_success_open.svga"
                close = "portrait_create_success_close.svga"
            }
        }
        SVGAParser(requireContext()).decodeFromAssets(
            open,
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.chatMain.svgaCreatePortraitOpen.setVideoItem(videoItem)
                    binding.chatMain.svgaCreatePortraitOpen.loops = -1
                    binding.chatMain.svgaCreatePortraitOpen.stepToFrame(0, true)
                }

                override fun onError() {

                }
            })

        SVGAParser(requireContext()).decodeFromAssets(
            close,
            object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    binding.chatMain.svgaCreatePortraitClose.setVideoItem(videoItem)
                    binding.chatMain.svgaCreatePortraitClose.loops = -1
                    binding.chatMain.svgaCreatePortraitClose.stepToFrame(0, true)
                }

                override fun onError() {

                }
            })


    }


    /**
     * Completion shows the success animation, clears the creating flag (so queryPortraitResult
     * stops starting polls), shows the confirmation bar and stops the poll. Otherwise each 5 s
     * expiry calls queryUserPortrait, whose result calls back here, repeating until videoUrl is
     * set.
     */
    private fun showCreating(isComplete: Boolean) {
        if (isComplete) {
            initPortraitSvgaView(2)
            SpAIPortrait.setIsCreatePortrait(false)
            binding.chatMain.clPortraitConfirm.setVisibility(View.VISIBLE)
            createTimer.stop()
        } else {
            initPortraitSvgaView(1)
            binding.chatMain.clPortraitConfirm.setVisibility(View.GONE)
            // The listener is replaced on every call rather than added, so repeated polls do not
            // stack callbacks.
            createTimer.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                override fun onFinish() {
                    viewModel.queryUserPortrait()
                }

                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onCancel() {

                }
            })
            createTimer.start()
        }
    }

    /**
     * Expands (open true) or collapses the portrait panel, with or without animation.
     */
    private fun openPortraits(open: Boolean, animation: Boolean) {
        PortraitAnimationHelper(
            requireActivity(),
            binding.chatMain,
            0
        ).portraitBigOrSmall(open, animation)
    }

    /**
     * Moves one portrait's files through a state machine keyed on fileStatus. INIT asks
     * DownLoadAndUnZipUtil whether a download is needed; an existing folder is marked
     * UNZIP_COMPLETE with its path stored and saved. Download and unzip states only update the
     * loading indicator, with progress set to 80 once the download is done.
     */
    private fun checkDownloadMp4(index: Int) {

        when (portraitArrayList[index].fileStatus) {
            PortraitFileStatus.INIT -> {/*初始状态，检查*/
                DownLoadAndUnZipUtil.check(portraitArrayList[index],
                    object : DownLoadAndUnZipUtil.FileCheckListener {
                        override fun notNeedDownLoad(folder: String) {
                            portraitArrayList[index].fileStatus = PortraitFileStatus.UNZIP_COMPLETE
                            portraitArrayList[index].localPath = folder
                            SpAIPortrait.setSysAiBean(portraitArrayList[index])
                            if (index == nowPortraitItemIndex) {
                                isShowPortrait.postValue(index)
                            }
                        }

                        override fun needDownLoad() {
                            downLoadAndUnZipMp4(index)
                        }
                    })
            }
            PortraitFileStatus.START_DOWN_LOAD, PortraitFileStatus.DOWN_LOAD_ING -> {
                binding.chatMain.mvvPersonalAssistantIconOpen.setLoading()
                // The create shortcut is hidden while the portrait view reports loading and shown
                // otherwise.
                if (binding.chatMain.mvvPersonalAssistantIconOpen.isLoading) {
                    binding.chatMain.ivAiCreate.visibility = View.GONE
                } else {
                    binding.chatMain.ivAiCreate.visibility = View.VISIBLE
                }
            }
            PortraitFileStatus.DOWN_LOAD_COMPLETE -> {
                binding.chatMain.mvvPersonalAssistantIconOpen.setProgressValue(80F)
                binding.chatMain.mvvPersonalAssistantIconOpen.setLoading()
                if (binding.chatMain.mvvPersonalAssistantIconOpen.isLoading) {
                    binding.chatMain.ivAiCreate.visibility = View.GONE
                } else {
                    binding.chatMain.ivAiCreate.visibility = View.VISIBLE
                }
            }
            // An error resets the status to INIT and runs the check again right away, so a failed
            // download or unzip is retried from the start.
            PortraitFileStatus.DOWN_LOAD_ERROR, PortraitFileStatus.UNZIP_ERROR -> {
                portraitArrayList[index].fileStatus = PortraitFileStatus.INIT
                checkDownloadMp4(index)
            }
            PortraitFileStatus.UNZIP_START, PortraitFileStatus.UNZIP_ING -> {
                binding.chatMain.mvvPersonalAssistantIconOpen.setLoading()
                binding.chatMain.mvvPersonalAssistantIconOpen.setProgressValue(80F)
                if (binding.chatMain.mvvPersonalAssistantIconOpen.isLoading) {
                    binding.chatMain.ivAiCreate.visibility = View.GONE
                } else {
                    binding.chatMain.ivAiCreate.visibility = View.VISIBLE
                }
            }
            // Finished portraits are saved again so the local path survives the next portrait
            // query; only the current index is posted for display.
            PortraitFileStatus.UNZIP_COMPLETE -> {
                SpAIPortrait.setSysAiBean(portraitArrayList[index])
                if (index == nowPortraitItemIndex) {
                    isShowPortrait.postValue(index)
                }
            }
        }
    }

    /**
     * Also called from every video error handler in setPortraitStatus, so a broken local clip
     * triggers a fresh download of the current portrait's files.
     */
    internal fun downLoadAndUnZipMp4(index: Int) {
        DownLoadAndUnZipUtil.downloadAndZip(
            portraitArrayList[index],
            DownLoadUnZipListener(index, this)
        )
    }

    /**
     * The create shortcut is shown only while the collapsed name label is gone, which ties it to
     * the panel state.
     */
    private fun initNowPortrait(i: Int) {
        if (binding.chatMain.tvPersonalAssistantNameClose.visibility == View.GONE) {
            binding.chatMain.ivAiCreate.visibility = View.VISIBLE
        } else {
            binding.chatMain.ivAiCreate.visibility = View.GONE
        }

        nowPortraitItemIndex = i
        nowPortraitItem.id = portraitArrayList[i].id
        nowPortraitItem.imgUrl =
            portraitArrayList[i].imgUrl
        nowPortraitItem.voice =
            portraitArrayList[i].voice
        nowPortraitItem.videoUrl =
            portraitArrayList[i].videoUrl
        nowPortraitItem.relation =
            portraitArrayList[i].relation
        nowPortraitItem.status =
            portraitArrayList[i].status
        nowPortraitItem.isSelect =
            portraitArrayList[i].isSelect
        nowPortraitItem.memory =
            portraitArrayList[i].memory
        nowPortraitItem.localPath =
            portraitArrayList[i].localPath
        nowPortraitItem.fileStatus =
            portraitArrayList[i].fileStatus
        nowPortraitItem.address =
            portraitArrayList[i].address
        nowPortraitItem.sys = portraitArrayList[i].sys
        if (nowPortraitItem.voice > 0) {
            AISoundUtil.getSoundItem(nowPortraitItem.voice)?.run {
                SpVoice.setVoice(this)
            }
            SpeechUtil(requireContext()).setVoice(false)
        }
        // A user who has not had the welfare, with no ad count, no video count and OPEN_MONEY on,
        // gets the welfare speech (status 3) and the welfare dialog. Everyone else is marked as
        // having had it, so this branch runs only once.
        if (
            !SpNewUserWelfare.getWelfare()
            && SpUser.getUserInfo().adCount <= 0
            && SpUser.getVideoCount() <= 0
            && Config.OPEN_MONEY
        ) {
            setPortraitStatus(3)
            checkNewUser()
        } else {
            SpNewUserWelfare.saveWelfare(true)
            if (!SpGuide.getGuide() && Config.OPEN_MONEY) {
                EventBusHelper.post(NewUserGuideEvent())
            }

            // With sayHi and the stored voice flag both on, a sys -1 portrait plays its hi clip
            // (2) and any other portrait plays the welfare speech (3). If either flag is off, the
            // silent waiting loop (0) plays. For example, sys -1 with both flags on gives status
            // 2.
            if (nowPortraitItem.sys == -1) {
                if (sayHi) {
                    if (!SpVoice.getSayHi()) {
                        setPortraitStatus(0)
                    } else {
                        setPortraitStatus(2)
                    }
                } else {
                    setPortraitStatus(0)
                }
            } else {
                if (sayHi) {
                    if (!SpVoice.getSayHi()) {
                        setPortraitStatus(0)
                    } else {
                        setPortraitStatus(3)
                    }
                } else {
                    setPortraitStatus(0)
                }
            }


        }
    }

    /**
     * 设置人像状态
     * 0 等待状态循环播放
     * 1 问答播放
     * 2 hi状态
     * 3 新人福利状态
     * 4 回答视频播放一次
     */
    fun setPortraitStatus(statusType: Int) {
        // Every state reconfigures the same video view (loop, sound, listener) and loads the clip
        // named by the key from the portrait's local folder. Any playback error redownloads the
        // current portrait.
        when (statusType) {
            0 -> {
                binding.chatMain.mvvPersonalAssistantIconOpen
                    .setLoop(true)
                    .setVolume(false)
                    .setListener(object : MyVideoView.VideoListener {
                        override fun onPrepared(mediaPlayer: VideoView?) {

                        }

                        override fun onComplete() {

                        }

                        override fun onError() {
                            downLoadAndUnZipMp4(nowPortraitItemIndex)
                        }
                    })
                    .setVideoUri(nowPortraitItem.localPath, "wait", 0)
            }
            1 -> {
                binding.chatMain.mvvPersonalAssistantIconOpen
                    .setLoop(true)
                    .setVolume(false)
                    .setListener(object : MyVideoView.VideoListener {
                        override fun onPrepared(mediaPlayer: VideoView?) {

                        }

                        override fun onComplete() {

                        }

                        override fun onError() {
                            downLoadAndUnZipMp4(nowPortraitItemIndex)
                        }
                    })
                    .setVideoUri(nowPortraitItem.localPath, "answer", 1)
            }
            2 -> {
                binding.chatMain.mvvPersonalAssistantIconOpen
                    .setLoop(false)
                    .setVolume(true)
                    .setListener(object : MyVideoView.VideoListener {
                        override fun onPrepared(mediaPlayer: VideoView?) {

                        }

                        // The first completed hi clip sets the HI flag. If the current portrait
                        // has the same relation as position 1, the answer clip plays once (4);
                        // otherwise, and on every later hi, the view returns to the waiting loop.
                        override fun onComplete() {
                            if (!SpAIPortrait.getHI()) {
                                SpAIPortrait.setHI(true)
                                if (nowPortraitItem.relation!! == portraitArrayList[1].relation) {
                                    setPortraitStatus(4)
                                } else {
                                    setPortraitStatus(0)
                                }
                            } else {
                                setPortraitStatus(0)
                            }

                        }

                        override fun onError() {
                            downLoadAndUnZipMp4(nowPortraitItemIndex)
                        }
                    })
                    .setVideoUri(nowPortraitItem.localPath, "hi", 2)
            }
            3 -> {
                // The welfare sentence includes the app name. The silent answer clip starts only
                // when speech begins, stopping speech also stops it, and the end of speech returns
                // to the waiting loop.
                SpeechUtil(requireContext()).startSpeech(
                    "你好，我是你的福利官" + AppInfoUtils.getAppName(
                        requireContext()
                    ) + ",您有一份现金红包待领取",
                    object : SpeechUtil.SpeechStartListener {
                        override fun onBegin() {
                            binding.chatMain.mvvPersonalAssistantIconOpen
                                .setLoop(false)
                                .setVolume(false)
                                .setListener(PortraitVideoListener(this@ChatFragment))
                                .setVideoUri(
                                    nowPortraitItem.localPath,
                                    "answer",
                                    3
                                )
                        }

                        override fun onStop() {
                            stopSpeech()
                        }

                        override fun onCompleted() {
                            setPortraitStatus(0)
                        }
                    }
                )
            }
            4 -> {
                binding.chatMain.mvvPersonalAssistantIconOpen
                    .setLoop(false)
                    .setVolume(true)
                    .setListener(object : MyVideoView.VideoListener {
                        override fun onPrepared(mediaPlayer: VideoView?) {

                        }

                        override fun onComplete() {
                            setPortraitStatus(0)
                        }

                        override fun onError() {
                            downLoadAndUnZipMp4(
                                nowPortraitItemIndex
                            )
                        }
                    })
                    .setVideoUri(nowPortraitItem.localPath, "answer", 4)
            }
        }
    }

    /**
     * Once speech has stopped, every row's speaking flag is cleared and the whole list is redrawn,
     * so no row keeps showing a playing state.
     */
    private fun stopSpeech() {
        SpeechUtil(requireContext()).stopSpeech(object : SpeechUtil.SpeechStopListener {
            override fun onStop() {
                for (i in adapter.data.indices) {
                    adapter.data[i].speaking = false
                }

                adapter.notifyDataSetChanged()
            }
        })
    }


    /**
     * Stops speech and releases the video player when leaving; initResume restarts the waiting
     * loop if local files exist.
     */
    override fun onPause() {
        super.onPause()
        isShow = false
        stopSpeech()
        binding.chatMain.mvvPersonalAssistantIconOpen.stopAndRelease()

    }

    /**
     * The box timer is stopped before destruction because its ticks write to SpBox and to the
     * binding.
     */
    override fun onDestroy() {
        timerBox?.stop()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The saved photo is sent to OCR. Each recognised line is joined with a newline, leaving a
        // trailing one, and placed in the input box, which then passes through the text watcher's
        // filter and counter. Zero lines show a "blurry image" toast, and a missing words_result
        // throws.
        if (requestCode == REQUEST_CODE_GENERAL_BASIC && resultCode == Activity.RESULT_OK) {
            OCRHelper.recGeneralBasic(
                MyApplication.getInstance(),
                FileUtil.getSaveFile(MyApplication.getInstance()).absolutePath,
                object : OCRHelper.SingleListeners {
                    override fun onResult(result: String?) {
                        val scanBean = Gson().fromJson(result, ScanBean::class.java)
                        val listResult = scanBean.words_result!!
                        if (listResult.size > 0) {
                            var content = ""
                            for (word: ScanBean.WordItem in listResult) {
                                content += (word.words + "\n")
                            }
                            binding.chatMain.etChatInfo.setText(content)
                        } else {
                            ToastUtil.show("图片模糊，识别失败，请重新拍照")
                        }
                    }
                }
            )
        }
    }

    /**
     * Reloads the whole portrait list, which also resets the current portrait to the first one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshChatEvent(event: RefreshChatEvent) {
        viewModel.queryPortrait()
    }

    /**
     * Reloads page 0 of the current portrait's history with an empty starting list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshPortraitChatEvent(event: RefreshPortraitChatEvent) {
        viewModel.getAllChatAIInfoNoThinkingByType(
            requireContext(), ArrayList(), nowPortraitItem.id, page,
            pageSize
        )
    }

    /**
     * Only raises the flag; the reload happens on the next initResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPortraitChangeEvent(event: PortraitChangeEvent) {
        portraitChange = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLimitCountEvent(event: LimitCountEvent) {
        if (SpUser.getCountLimit() <= 0) {
            binding.chatMain.clRedPaperInfoOver.visibility = View.VISIBLE
        } else {
            binding.chatMain.clRedPaperInfoOver.visibility = View.GONE
        }
    }

    /**
     * Only type 1 events change the streaming flag; other types and null events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAnswerLoadingEvent(event: AnswerLoadingEvent?) {
        if (event != null)
            if (event.type == 1) {
                isStreamLoading = event.isLoading
            }
    }

    /**
     * Hands the event's record, paired with true, to the view-model helper; nothing happens if
     * that helper is not created yet.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRetryAnswerWenXinEvent(event: RetryChatAnswerWenXinEvent?) {
        viewModelHelper?.initListData(Pair(event?.bean, true))
    }

    /**
     * Acts only while sayHi is false and the current portrait has local files, using the same
     * status choice as initNowPortrait.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSayHiEvent(event: SayHiEvent) {
        if (!sayHi) {
            sayHi = true
            if (!TextUtils.isEmpty(nowPortraitItem.localPath))
                if (nowPortraitItem.sys == -1) {
                    if (!SpVoice.getSayHi()) {
                        setPortraitStatus(0)
                    } else {
                        setPortraitStatus(2)
                    }
                } else {
                    if (!SpVoice.getSayHi()) {
                        setPortraitStatus(0)
                    } else {
                        setPortraitStatus(3)
                    }
                }
        }
    }


    /**
     * Null until initResponseListener; every use goes through ?. for that reason.
     */
    private var viewModelHelper: ChatViewModelHelper? = null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowGoodComment(event: GoodCommentEvent) {
        binding.fvGoodComment.visibility = View.VISIBLE
    }

    /**
     * Also reacts to PortraitChangeEvent, so this flag is set by two subscribers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginStateChange(event: PortraitChangeEvent) {
        portraitChange = true
    }

    /**
     * Kept so that a newer welfare dialog can dismiss the previous one with state loss allowed,
     * which means only one is on screen.
     */
    private var newUserDialog: NewUserWelfareChatDialog? = null

    /**
     * Uses the same welfare conditions as initNowPortrait. Confirming re-runs initData, which
     * keeps the existing adapter, and posts the new-user guide.
     */
    private fun checkNewUser() {
        if (
            !SpNewUserWelfare.getWelfare()
            && SpUser.getUserInfo().adCount <= 0
            && SpUser.getVideoCount() <= 0
            && Config.OPEN_MONEY
        ) {
            newUserDialog?.dismissAllowingStateLoss()
            newUserDialog = NewUserWelfareChatDialog(false)
            DialogHelper.show(
                this,
                newUserDialog?.setListener(object : NewUserWelfareChatDialog.Listener {
                    override fun dismiss() {

                    }

                    override fun confirm() {
                        initData()
                        if (Config.OPEN_MONEY)
                            EventBusHelper.post(NewUserGuideEvent())
                    }
                })
            )
        } else {
            SpNewUserWelfare.saveWelfare(true)
            if (!SpGuide.getGuide() && Config.OPEN_MONEY) {
                EventBusHelper.post(NewUserGuideEvent())
            }
        }
    }

    /**
     * Does nothing until the welfare has been taken and OPEN_MONEY is on. With a double-reward
     * count of 0 to 3 the reward goes straight to addCashError; from 4 up an alert appears first.
     * For example, a count of 3 pays at once and a count of 4 shows the alert.
     */
    fun addCoinRedPaper() {
        if (SpNewUserWelfare.getWelfare()) {

            if (!Config.OPEN_MONEY) {
                return
            }
            val doubleRewardCount = SpUser.getDoubleRewardCount()
            KLog.e("okh--现在的doubleRewardCount$doubleRewardCount")
            if (doubleRewardCount < 4) {
                viewModel.addCashError(
                    SwRewardBean(
                        1F,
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
                    ), 1, false, 0
                )
            } else {
                DialogHelper.show(
                    this, DoubleRewardAlertDialog()
                        .setListener(object : DoubleRewardAlertDialog.Listener {
                            override fun onConfirm() {
                                // With ads on, the reward ad is shown only when DAILY_COUNT_LIMIT
                                // does not contain 3, so a limited day shows nothing after
                                // confirming. With ads off, addCashError is called directly.
                                if (AdConfig.OPEN_AD) {
                                    if (!Config.DAILY_COUNT_LIMIT.contains(3)) {
                                        AdManage.getInstance()
                                            ?.showRewardVideoAd(
                                                requireActivity(),
                                                1022,
                                                AddCoinRedPaperRewardCallback(this@ChatFragment)
                                            )
                                    }
                                } else {
                                    viewModel.addCashError(
                                        SwRewardBean(
                                            1F,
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
                                }
                            }

                            override fun onCancel() {
                                ToastUtil.showAtCenter("放弃领奖，这个问题白问了～")
                            }
                        })
                )
            }
        }
    }

    fun checkDailyPrize() {
        doLottery()
    }


    /**
     * Type 1 users who have had the welfare see their real balance and gold and the slot; type 1
     * users without it see zeros; other types see zeros and no slot.
     */
    private fun initMainView() {
        if (SpUser.getUserInfo().type == 1) {
            if (SpNewUserWelfare.getWelfare()) {
                binding.layoutTop.tvRedBalance.text = dec2Str(SpUser.getBalance()) + "元"
                binding.layoutTop.tvGoldBalance.text = SpUser.getGold().toString()
                binding.ivSlot.visibility = View.VISIBLE
                binding.tvSlot.visibility = View.VISIBLE
            } else {
                binding.layoutTop.tvRedBalance.text = "0.0元"
                binding.layoutTop.tvGoldBalance.text = "0"
            }
        } else {
            binding.layoutTop.tvRedBalance.text = "0.0元"
            binding.layoutTop.tvGoldBalance.text = "0"
            binding.ivSlot.visibility = View.GONE
            binding.tvSlot.visibility = View.GONE
        }

        // Uses the same rule as the slot SVGA callback: spare lottery chances show "withdraw now",
        // otherwise progress/target.
        val pair = LotteryHelper.lotteryProgress(
            SpUser.getVideoCount(),
            SpUser.getWheelCount()
        )
        if (LotteryHelper.lotteryChance(SpUser.getVideoCount()) > SpUser.getWheelCount()) {
            binding.tvSlot.text = "立即提现"
        } else {
            setText(binding.tvSlot, pair.first, pair.second)
        }

        // With money features off or a non-type-1 user, the popups are dismissed; otherwise the
        // red-packet, gold and lottery tips are rebuilt from current data.
        if (!Config.OPEN_MONEY || SpUser.getUserInfo().type != 1) {
            if (popupWindowRedPacket?.isShowing == true) {
                popupWindowRedPacket?.dismiss()
            }
            if (popupWindowGold?.isShowing == true) {
                popupWindowGold?.dismiss()
            }
        } else {
            initPopupWindowRedPacket()
            initPopupWindowGold()
            initPopupWindowLottery(pair)
        }
    }

    /**
     * Any open welfare dialog is dismissed first. New-user conditions are checked again: if they
     * hold, balances are zeroed and after 500 ms the dialog appears and the welfare speech starts,
     * but only if the fragment is still added. Otherwise the welfare is marked as taken and the
     * guide is posted after 300 ms when OPEN_MONEY is on.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowRewardAdEvent(event: ShowRewardAdEvent) {
        newUserDialog?.dismissAllowingStateLoss()
        if (
            !SpNewUserWelfare.getWelfare()
            && SpUser.getUserInfo().adCount <= 0
            && SpUser.getVideoCount() <= 0
            && Config.OPEN_MONEY
        ) {
            newUserDialog = NewUserWelfareChatDialog(true)
            binding.layoutTop.tvGoldBalance.text = "0"
            binding.layoutTop.tvRedBalance.text = "0.0元"
            Handler().postDelayed({
                if (!isAdded) return@postDelayed
                DialogHelper.show(
                    this,
                    newUserDialog
                        ?.setListener(object : NewUserWelfareChatDialog.Listener {
                            override fun dismiss() {
                                if (!SpGuide.getSendQuestionGuide() && Config.OPEN_MONEY) {
                                    EventBusHelper.post(NewUserGuideEvent())
                                }
                            }

                            override fun confirm() {

                            }
                        })
                )
                setPortraitStatus(3)
            }, 500)
        } else {
            SpNewUserWelfare.saveWelfare(true)
            if (Config.OPEN_MONEY) {
                Handler().postDelayed({
                    EventBusHelper.post(NewUserGuideEvent())
                }, 300)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMainViewEvent(event: MainViewEvent) {
        initMainView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoginStatusEvent) {
        initMainView()
    }

    /**
     * The banner stays hidden until the guide is done and after the user has closed it once, which
     * is stored in SpPopWindow. Empty helper content also hides it.
     */
    fun initPopupWindowRedPacket() {
        if (!SpGuide.getGuide()) {
            if (binding.clRedTip.visibility == View.VISIBLE)
                binding.clRedTip.visibility = View.GONE
            return
        }
        if (SpPopWindow.getPopRed()) {
            if (binding.clRedTip.visibility == View.VISIBLE)
                binding.clRedTip.visibility = View.GONE
            return
        }
        val string = RedPacketChatHelper.popRedContent(this)
        if (string.isNotEmpty()) {
            if (binding.clRedTip.visibility == View.VISIBLE)
                binding.clRedTip.visibility = View.GONE
            binding.clRedTip.visibility = View.VISIBLE
            binding.tvTipRed.text = string
            binding.ivRedClose.setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    binding.clRedTip.visibility = View.GONE
                    SpPopWindow.setPopRed(true)
                }
            })
        } else
            binding.clRedTip.visibility = View.GONE
    }

    /**
     * Follows the same rules as the red-packet tip: hidden before the guide, hidden for good once
     * closed, hidden when the helper returns empty text.
     */
    fun initPopupWindowGold() {

        if (!SpGuide.getGuide()) {
            if (binding.clGoldTip.visibility == View.VISIBLE)
                binding.clGoldTip.visibility = View.GONE
            return
        }

        if (SpPopWindow.getPopGold()) {
            if (binding.clGoldTip.visibility == View.VISIBLE)
                binding.clGoldTip.visibility = View.GONE
            return
        }

        val strGold = GoldChatHelper.getPopGoldContent(this)

        if (strGold.isNotEmpty()) {
            binding.tvTipGold.text = strGold
            binding.clGoldTip.visibility = View.VISIBLE
            binding.ivGoldClose.setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    binding.clGoldTip.visibility = View.GONE
                    SpPopWindow.setPopGold(true)
                }
            })
        } else {
            binding.clGoldTip.visibility = View.GONE
        }
    }

    /**
     * The lottery text comes from the same progress pair the slot label uses, so both always
     * agree.
     */
    private fun initPopupWindowLottery(pair: Pair<Int, Int>) {
        if (!SpGuide.getGuide()) {
            if (binding.clLotteryTip.visibility == View.VISIBLE)
                binding.clLotteryTip.visibility = View.GONE
            return
        }
        if (SpPopWindow.getPopLottery()) {
            if (binding.clLotteryTip.visibility == View.VISIBLE)
                binding.clLotteryTip.visibility = View.GONE
            return
        }
        val string = LotteryHelper.popLotteryContent(resources, pair)
        if (string.isNotEmpty()) {
            binding.clLotteryTip.visibility = View.VISIBLE
            binding.tvLotteryTip.text = string
            binding.ivLotteryClose.setOnClickListener(object : OnFastClickListener() {
                override fun onViewClick(view: View) {
                    binding.clLotteryTip.visibility = View.GONE
                    SpPopWindow.setPopLottery(true)
                }
            })
        } else
            binding.clLotteryTip.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCashListEvent(event: CashListEvent) {
        initPopupWindowGold()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPaperInfoChat(event: RedPaperChatNumEvent) {

    }


    /**
     * Attaches the send-question guide to the input box.
     */
    private fun showCardSendQuestionGuide() {
        val component = GuideSendQuestionComponent()
        ComponentHelp.setOnComponent(
            requireActivity(),
            binding.chatMain.etChatInfo,
            component,
            SendQuestionGuideVisibilityListener()
        )
    }

    /**
     * Shown at most until SpGuide records the send-question guide as done; later events return
     * early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewUserGuide(event: NewUserGuideEvent) {
        if (SpGuide.getSendQuestionGuide()) {
            return
        }
        showCardSendQuestionGuide()
    }


    /**
     * Only one box timer runs at a time; every restart stops the previous one before replacing it.
     */
    var timerBox: CountDownTimerSupport? = null
    private var popupWindowRedPacket: PopupWindow? = null
    private var popupWindowGold: PopupWindow? = null
    private var popupWindowLottery: PopupWindow? = null
    /**
     * Cleared after the first type 1 resume so the chat login and box count request are not
     * repeated.
     */
    var isFirstInto = true

    /**
     * Restores the box from storage. A remaining cooldown continues from the stored ms, and each
     * tick saves the time left, so 42000 ms shows "cooling: 42S" and a later resume resumes from
     * there. When it finishes, the box becomes ready (status 1).
     */
    private fun initBox() {
        if (SpBox.getBoxCount() > 0) {
            if (SpBox.getBoxCountDown() > 0) {
                timerBox?.stop()
                timerBox = CountDownTimerSupport(SpBox.getBoxCountDown(), 1000L)
                timerBox?.setOnCountDownTimerListener(object : OnCountDownTimerListener {
                    override fun onTick(millisUntilFinished: Long) {
                        binding.svgaBox.stepToFrame(10, false)
                        binding.tvBoxColdDown.visibility = View.VISIBLE
                        binding.tvBoxColdDown.text = "冷却中:" + millisUntilFinished / 1000 + "S"
                        SpBox.setBoxCountDown(millisUntilFinished)
                        SpBox.setBoxStatus(0)
                    }

                    override fun onFinish() {
                        binding.svgaBox.stepToFrame(0, true)
                        binding.tvBoxColdDown.visibility = View.INVISIBLE
                        SpBox.setBoxCountDown(0)
                        SpBox.setBoxStatus(1)
                    }

                    override fun onCancel() {

                    }
                })
                timerBox?.start()
            } else {
                binding.svgaBox.stepToFrame(0, true)
                binding.tvBoxColdDown.visibility = View.INVISIBLE
                SpBox.setBoxCountDown(0)
                SpBox.setBoxStatus(1)
            }
        } else {
            // With no boxes stored, a logged-out user sees the box as if ready but no status is
            // written; a logged-in user gets the used-up state.
            if (!SpUser.checkLogin()) {
                binding.svgaBox.stepToFrame(0, true)
                binding.tvBoxColdDown.visibility = View.INVISIBLE
            } else {
                SpBox.setBoxStatus(-1)
                binding.svgaBox.stepToFrame(10, false)
                binding.tvBoxColdDown.text = "今日次数用光"
                binding.tvBoxColdDown.visibility = View.VISIBLE
                binding.tvBoxColdDown.setBackgroundResource(R.drawable.shape_cold_down_gray)
            }
        }

    }

    /**
     * A missing token sends the user to log in. With boxes left, status 1 offers the reward, 0
     * shows a "still cooling down" toast and -1 an "all used up today" toast; with none left,
     * nothing happens.
     */
    fun checkBox() {

        if (TextUtils.isEmpty(SpUser.getToken())) {
            startActivity(LoginActivity::class.java)
            return
        }
        if (SpBox.getBoxCount() > 0) {
            if (SpBox.getBoxStatus() == 1) {
                DialogHelper.show(
                    this@ChatFragment,
                    BoxRewardAlertDialog().setListener(object : BoxRewardAlertDialog.Listener {
                        override fun onConfirm() {

                            // With ads on, the ad is shown only if DAILY_COUNT_LIMIT does not
                            // contain 4. With ads off, addCashError is called directly. Both the
                            // ad-free path and closing the dialog post VideoControlEvent(2).
                            if (AdConfig.OPEN_AD) {
                                if (!Config.DAILY_COUNT_LIMIT.contains(4)) {
                                    AdManage.getInstance()
                                        ?.showRewardVideoAd(
                                            requireActivity(),
                                            1021,
                                            CheckBoxRewardVideoCallback(this@ChatFragment)
                                        )
                                }
                            } else {
                                viewModel.addCashError(
                                    SwRewardBean(
                                        1F,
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

                        override fun onClose() {
                            EventBusHelper.post(VideoControlEvent(2))
                        }
                    })
                )


            } else if (SpBox.getBoxStatus() == 0) {
                ToastUtil.showAtCenter("还在冷却中...")
            } else if (SpBox.getBoxStatus() == -1) {
                ToastUtil.showAtCenter("今日次数用尽啦")
            }
        }
    }

    fun checkLottery() {
        // With no spare chance, the alert shows how many questions remain, computed as target
        // minus progress; for example, a pair (3, 5) shows 2.
        if (LotteryHelper.lotteryChance(SpUser.getVideoCount()) - SpUser.getWheelCount() <= 0) {
            val pair = LotteryHelper.lotteryProgress(
                SpUser.getVideoCount(),
                SpUser.getWheelCount()
            )
            DialogHelper.show(
                this@ChatFragment,
                LotteryAlertDialog(
                    String.format(
                        "再提问<font color=\"#F84900\">%s</font>个" + "问题<br/>" + "可以提现哦~",
                        (pair.second - pair.first).toString()
                    )
                )
            )
        } else {
            DialogHelper.show(
                this@ChatFragment,
                LotteryWheelVideoDialog().setListener(object : LotteryWheelVideoDialog.Listener {
                    // Gold types (-1, -3, in integer or float form) add the value, truncated by
                    // toInt (12.7 adds 12), to the total and to each gold bucket that is already
                    // positive. Cash (-2) adds the float to the balance. Either way MainViewEvent
                    // then refreshes the top bar.
                    override fun onDrawFinish(type: String, value: Float) {
                        when (type) {
                            //元宝奖励
                            "-1", "-3", "-1.0", "-3.0" -> {
                                SpUser.setGold(SpUser.getGold() + value.toInt())
                                if (SpUser.getGold1() > 0)
                                    SpUser.setGold1(SpUser.getGold1() + value.toInt())
                                if (SpUser.getGold2() > 0)
                                    SpUser.setGold2(SpUser.getGold2() + value.toInt())
                                if (SpUser.getGold3() > 0)
                                    SpUser.setGold3(SpUser.getGold3() + value.toInt())
                                if (SpUser.getGold4() > 0)
                                    SpUser.setGold4(SpUser.getGold4() + value.toInt())
                                DialogHelper.show(
                                    requireActivity(),
                                    LotteryWheelRewardDialog(type, value)
                                )
                            }

                            //现金奖励
                            "-2", "-2.0" -> {
                                SpUser.setBalance(SpUser.getBalance() + value)
                                DialogHelper.show(
                                    requireActivity(),
                                    LotteryWheelRewardDialog(type, value)
                                )
                            }
                        }
                        EventBusHelper.post(MainViewEvent())
                    }

                    override fun finish() {
                    }
                })
            )
        }
    }

    /**
     * Offers the same wheel as checkLottery while chances remain; here the reward dialog is shown
     * from the fragment instead of the activity.
     */
    private fun doLottery() {
        if (LotteryHelper.lotteryChance(SpUser.getVideoCount()) - SpUser.getWheelCount() > 0) {
            DialogHelper.show(
                this,
                LotteryWheelVideoDialog().setListener(object : LotteryWheelVideoDialog.Listener {
                    override fun onDrawFinish(type: String, value: Float) {
                        when (type) {
                            //元宝奖励
                            "-1", "-3", "-1.0", "-3.0" -> {
                                SpUser.setGold(SpUser.getGold() + value.toInt())
                                if (SpUser.getGold1() > 0)
                                    SpUser.setGold1(SpUser.getGold1() + value.toInt())
                                if (SpUser.getGold2() > 0)
                                    SpUser.setGold2(SpUser.getGold2() + value.toInt())
                                if (SpUser.getGold3() > 0)
                                    SpUser.setGold3(SpUser.getGold3() + value.toInt())
                                if (SpUser.getGold4() > 0)
                                    SpUser.setGold4(SpUser.getGold4() + value.toInt())
                                DialogHelper.show(
                                    this@ChatFragment,
                                    LotteryWheelRewardDialog(type, value)
                                )
                            }

                            //现金奖励
                            "-2", "-2.0" -> {
                                SpUser.setBalance(SpUser.getBalance() + value)
                                DialogHelper.show(
                                    this@ChatFragment,
                                    LotteryWheelRewardDialog(type, value)
                                )
                            }

                        }
                        EventBusHelper.post(MainViewEvent())
                    }

                    override fun finish() {
                    }
                })
            )
        } else {
            // With no chance left and fine location not granted, users with more than 5 questions
            // today are asked once. Confirming requests the permission and records the prompt;
            // cancelling records nothing, so the prompt can come back.
            if (
                ContextCompat.checkSelfPermission(
                    requireActivity(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                if (SpUser.getTodayCount() > 5) {
                    if (!SpPermission.getLocationPermissionShow()) {
                        DialogHelper.show(
                            this,
                            AskLocationPermissionDialog().setListener(object :
                                OppositeListener {
                                override fun onConfirm() {
                                    PermissionUtil().checkLocationPermission(
                                        requireActivity() as BaseActivity
                                    )
                                    SpPermission.saveShowPermissionLocation()
                                }

                                override fun onCancel() {
                                }
                            })
                        )
                    }
                }
            }
        }
    }
}
