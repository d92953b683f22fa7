/*
 * Runs a voice-call style chat with an AI portrait: it rings, has the portrait's opening line
 * voiced, then loops between listening to the user, handing the recognized text on, and playing
 * back the reply. Replies are produced either as on-device speech for voiceType "robot" (through
 * TempSpeechUtil) or as audio files that the view model fetches and a MediaPlayer plays in order.
 * The shared voicePlayBean carries the reply text, its split segments (listString), the audio
 * paths received so far (listPath), a progress index (fileNum) and a state, where 1 marks complete
 * text and 2 a failure. LiveData observers in initResponseListener drive each step, and the
 * isStop, isSensitiveStop and isReBack flags make them drop results after the user stops or
 * content is reset. EventBus handlers stop the call, reset after sensitive content, or refresh
 * counters.
 */
package com.zaltenia.chatgpt.core.main.voice

import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltenia.advertisement.AdManage
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.cache.SpNewUserWelfare
import com.zaltenia.chatgpt.bean.XFVoiceBean
import com.zaltenia.chatgpt.chache.SpChatSetting
import com.zaltenia.chatgpt.chache.SpVoice
import com.zaltenia.chatgpt.core.main.voice.adapter.VoiceChatAdapter
import com.zaltenia.chatgpt.core.main.voice.bean.VoicePlayBean
import com.zaltenia.chatgpt.core.main.voice.bean.VoicePortraitItemBean
import com.zaltenia.chatgpt.core.main.voice.cache.SpVoiceChatId
import com.zaltenia.chatgpt.core.main.voice.dialog.VoiceLoadingDialog
import com.zaltenia.chatgpt.core.main.voice.dialog.VoiceNumFinishDialog
import com.zaltenia.chatgpt.core.main.voice.event.VoiceRequestStateEvent
import com.zaltenia.chatgpt.core.main.voice.event.VoiceRetryAnswerWenXinEvent
import com.zaltenia.chatgpt.core.main.voice.event.VoiceSensitiveStopEvent
import com.zaltenia.chatgpt.core.main.voice.event.VoiceStopEvent
import com.zaltenia.chatgpt.core.main.voice.helper.VoiceChatInfoCheckHelper
import com.zaltenia.chatgpt.core.main.voice.helper.VoiceChatViewModelHelper
import com.zaltenia.chatgpt.core.main.voice.record.VoiceChatRecordActivity
import com.zaltenia.chatgpt.core.portrait.TempSpeechUtil
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.zaltenia.chatgpt.event.LimitCountEvent
import com.zaltenia.chatgpt.event.SwitchPageEvent
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.chatgpt.util.BannedAlterDialogHelper
import com.zaltenia.chatgpt.util.ImageUtils
import com.zaltenia.chatgpt.util.sound.AISoundUtil
import com.zaltenia.chatgpt.util.sound.SoundBean
import com.zaltenia.config.Config
import com.zaltenia.event.EventBusHelper
import com.zaltenia.event.GetGoldWithdrawCheckCountEvent
import com.zaltenia.event.MainViewEvent
import com.zaltenia.event.RedPaperChatNumEvent
import com.zaltenia.event.RefreshPoolGoldEvent
import com.zaltenia.event.VideoControlEvent
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.module.main.video.dialog.DoubleRewardAlertDialog
import com.zaltenia.module.main.video.dialog.DoubleRewardDialog
import com.zaltenia.module.main.video.dialog.RedPacketRewardDialog
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import com.google.gson.Gson
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.log.KLog
import com.sw.toast.ToastUtil
import java.io.File
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sw.app.R
import sw.app.databinding.ActivityVoiceChatBinding

/**
 * Every playback path ends in startListen, which opens a new recognition turn, so the conversation
 * keeps cycling until the user stops it, the call limit runs out or the page closes.
 */
class VoiceChatActivity : BaseMvvmActivity<ActivityVoiceChatBinding, VoiceChatViewModel>() {
    /**
     * Created in initView; startListen opens sessions on it, and every stop path cancels it.
     */
    private var speechRecognizer: SpeechRecognizer? = null
    lateinit var adapter: VoiceChatAdapter
    /**
     * Replaced in initIntentData by the serialized extra; its voiceType, firstMsg, imgUrl, voice,
     * localPath and styleId decide how replies are produced and shown.
     */
    private var nowPortraitItem: VoicePortraitItemBean = VoicePortraitItemBean()
    /**
     * Holds either the looping ringback tone or the reply-audio player; each replacement stops,
     * resets and releases the old player and sets this to null, so a non-null value means a live
     * player.
     */
    private var mMediaPlayer: MediaPlayer? = null
    private var gson: Gson? = null
    /**
     * Set just before a reward ad shows; while it is true, startPlayingNew pauses each new reply
     * right after it starts.
     */
    var isAdShow = false
    /**
     * Consumed by the getVoiceResultStartNew observer, which clears it and drops that one result.
     */
    private var isReBack = false//敏感词重置时忽略下一次新语音结果
    private var mDialog: VoiceLoadingDialog? = null
    private var viewModelHelper: VoiceChatViewModelHelper? = null
    /**
     * Replaced by the first reply's bean, then mutated in place by later results and cleared by
     * initVoicePlayBeanInfo before each listening turn.
     */
    var voicePlayBean: VoicePlayBean = VoicePlayBean()
    /**
     * Takes the value returned by SpVoiceChatId.addChatId() and is passed with the first chat
     * record of this call.
     */
    var callSessionId = 0;//当前拨通的id
    var isSend = false//是否发送了 解决会同时走2次
    var aiContent = ""//机器人的提示语
    private var filePath: String? = null
    /**
     * Reset to 0 on any success and raised on each failed result; once it passes 4, the observers
     * stop retrying.
     */
    private var aiVoiceNum: Int = 0 //音频的请求次数
    var describeStr: String = ""
    var isSelectScene: Boolean = false //是否选择的是场景模式
    var isSensitiveStop: Boolean = false  //命中了敏感词 或者重置了
    var isStop: Boolean = false  //是否触发了全面停止的按钮
    /**
     * Loaded in initView and dereferenced with !! in startNextRobotVoice, so it must be set before
     * any robot speech.
     */
    var soundItem: SoundBean.Item? = null
    /**
     * Mirrors VoiceRequestStateEvent; only onRetryAnswerWenXinEvent reads it, to decide whether
     * the next new-voice result must be dropped.
     */
    private var voiceIsRequest = false //是否正在请求语音
    private var firstMsg = ""//官方的提示语片段
    override fun getLayout(): Int = R.layout.activity_voice_chat

    override fun initIntentData() {
        overridePendingTransition(R.anim.slide_down, 0)
        // The cast throws when the extra is absent, so callers must always pass nowPortraitItem.
        nowPortraitItem = intent.getSerializableExtra("nowPortraitItem") as VoicePortraitItemBean
        // A missing string extra turns into the text "null" through toString(), not into an empty
        // string; the same holds for firstMsg and isSelectTitle.
        describeStr = intent.getStringExtra("describeStr").toString()//记录技能描述 人设
        firstMsg = intent.getStringExtra("firstMsg").toString()//官方的提示语片段
        isSelectScene = intent.getBooleanExtra("isSelectScene", false)
        isSelectTitle = intent.getStringExtra("isSelectTitle").toString()//记录场景 如果不为空 说明是场景过来的
    }

    override fun initData() {

        mDialog = VoiceLoadingDialog(this)

        // The default opening line comes from the portrait; in scene mode a non-empty firstMsg
        // extra replaces it.
        aiContent = nowPortraitItem?.firstMsg.toString()
        if (isSelectScene) {
            if (firstMsg.isNotEmpty()) {
                aiContent = firstMsg
                // For the English speaking scene, the persona text also asks for Chinese
                // translations of English words.
                if (isSelectTitle == "英语口语聊天") {
                    describeStr = describeStr + "并将英文单词进行中文翻译出来"
                }
            }
        }
        callSessionId = SpVoiceChatId.addChatId()

        val manager = LinearLayoutManager(this)
        // stackFromEnd keeps the chat list anchored to the bottom, so the newest messages sit next
        // to the controls.
        manager.stackFromEnd = true
        binding.rvChatList.layoutManager = manager
        adapter = VoiceChatAdapter(this)
        binding.rvChatList.adapter = adapter
        // Starts the idle "wait" portrait video before any reply exists.
        setPortraitStatus(0)

        // Its result observer decides whether the call goes ahead: with calls left, it requests
        // the opening line's voice and starts the ringback.
        viewModel.getLimitCountFirst()  //打开之前查询一次最新次数
    }

    override fun initView() {

        gson = Gson()
        //初始化讯飞
        speechRecognizer = SpeechRecognizer.createRecognizer(this) {}
        // Pulses the calling label between half and full opacity, one second each way, repeating
        // until the view goes away.
        var animation = AlphaAnimation(0.5f, 1.0f)
        animation.duration = 1000
        animation.repeatCount = -1
        animation.repeatMode = Animation.REVERSE
        binding.tvVoiceCall.startAnimation(animation)

        val imageUrl = nowPortraitItem.imgUrl
        ImageUtils.loadRound(binding.ivPhoto, imageUrl)

        // Maps the portrait's voice to a sound item, stores it with SpVoice, then reads it back
        // into soundItem.
        val item: SoundBean.Item = AISoundUtil.getSoundItem(nowPortraitItem.voice)
        SpVoice.setVoiceTT(item)
        soundItem = SpVoice.getVoiceTT()
    }

    override fun initListener() {
        binding.ivCeshi.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // The flag is set before pausing, so audio that startPlayingNew starts later is
                // also paused.
                isAdShow = true

                //点击停止按钮
                ivFunctionStopListener()

                // Shows a reward video ad with placement 1022; InitListenerRewardCallBack receives
                // this activity for the reward result.
                AdManage.getInstance()
                    ?.showRewardVideoAd(
                        this@VoiceChatActivity,
                        1022,
                        VoiceChatListenerRewardAdCallback(this@VoiceChatActivity)
                    )
            }
        })

        //全面停止语音
        binding.tvVoiceStop.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // allStop sets isStop, so every result observer ignores replies until the reset
                // button clears that flag.
                allStop()
            }
        })

        //全面暂停后  点击去听录音的按钮
        binding.ivVoiceStopToRecord.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Opens the recordings page and closes the call.
                startActivity(VoiceChatRecordActivity::class.java)
                finish()
            }
        })

        //拨号中 点击关闭页面
        binding.tvVoiceCall.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })

        //回到上个界面
        binding.ivBack.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // While still ringing, back leaves at once; after the call connects it opens the
                // hang-up panel instead, just as onBackPressed does.
                if (isCalling) {
                    finish()
                } else {
                    binding.clVoiceStop.visibility = View.VISIBLE
                }
            }
        })

        //关闭停止通话
        binding.ivVoiceStopClose.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                binding.clVoiceStop.visibility = View.GONE
            }
        })

        //功能按钮 切换形象显示
        binding.ivFunctionVideo.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Toggles between the portrait panel and its closed view, and swaps the button
                // icon to match.
                if (binding.clShowPersonalAssistant.visibility == View.VISIBLE) {
                    binding.clShowPersonalAssistant.visibility = View.GONE
                    binding.clClosePersonalAssistant.visibility = View.VISIBLE
                    binding.ivFunctionVideo.setImageResource(R.mipmap.ic_voice_function_video_false)
                } else {
                    binding.clShowPersonalAssistant.visibility = View.VISIBLE
                    binding.clClosePersonalAssistant.visibility = View.GONE
                    binding.ivFunctionVideo.setImageResource(R.mipmap.ic_voice_function_video)
                }
            }
        })

        //功能按钮 暂停按钮
        binding.ivFunctionStop.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                ivFunctionStopListener()
            }
        })

        //点击重新说话的按钮
        binding.tvVoiceReset.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                // Clears the full-stop flag so the result observers act again, then opens a new
                // listening turn.
                isStop = false
                startListen()
            }
        })

        //功能按钮 显示挂断面板
        binding.ivFunctionCall.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                binding.clVoiceStop.visibility = View.VISIBLE
            }
        })

        //挂断电话 点击挂断按钮
        binding.ivVoiceStopToStop.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
    }

    /**
     * For robot voices it only stops on-device speech and shows the retry button, so carrying on
     * means speaking again. For audio replies it toggles the MediaPlayer between pause and resume
     * and switches the portrait between the wait and speaking videos. With no player, nothing
     * happens for non-robot voices.
     */
    fun ivFunctionStopListener() {
        if (nowPortraitItem.voiceType == "robot") {
            stopSpeech()
            binding.tvVoiceReset.visibility = View.VISIBLE
            binding.llVoiceState.visibility = View.GONE
        } else {
            if (mMediaPlayer != null) {
                if (mMediaPlayer!!.isPlaying) {
                    mMediaPlayer?.pause()
                    binding.ivFunctionStop.setImageResource(R.mipmap.ic_voice_function_stop)
                    setPortraitStatus(0)
                } else {
                    mMediaPlayer?.start()
                    binding.ivFunctionStop.setImageResource(R.mipmap.ic_voice_function_stop_play)
                    setPortraitStatus(1)
                }
            }
        }
    }

    /**
     * Label for the first chat record, rebuilt by createVoiceInfo when the call connects.
     */
    var voiceInfo = ""

    /**
     * Builds "nickname   场景:title  yyyy-MM-dd HH:mm:ss". java.time exists only from API 26 (O), so
     * older devices use SimpleDateFormat with the same pattern.
     */
    private fun createVoiceInfo() {
        val formattedDateTime: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val currentDateTime = LocalDateTime.now()
            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
            currentDateTime.format(formatter)
        } else {
            val currentDate = Date()
            val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            formatter.format(currentDate)
        }
        voiceInfo =
            "${nowPortraitItem.nickName}   场景:${isSelectTitle}  $formattedDateTime"
    }

    /**
     * Compared against the English speaking scene title in initData and shown inside voiceInfo.
     */
    var isSelectTitle = ""

    override fun initResponseListener() {
        super.initResponseListener()

        // Handles reward results: a non-null pair shows a dialog chosen by reward type, and null
        // posts MainViewEvent.
        viewModel.getAddCashResult().observe(this) {
            if (it != null) {
                // Example: a cpm of 16500 posts RefreshPoolGoldEvent, while exactly 16000 does
                // not.
                if (it.first?.cpm!! > 16000f) {
                    //如果弹出了领取了补充CPM 刷新CPM池
                    EventBusHelper.post(RefreshPoolGoldEvent())
                }
                // Type 1 shows a red packet dialog with the amount. Type 3 first asks for the
                // withdraw check count, then shows the double reward dialog with amount, gold,
                // integral and reward gold. Other types show nothing.
                when (it.first?.type) {
                    1 -> {
                        DialogHelper.show(
                            this,
                            RedPacketRewardDialog(it.first?.getAmount!!).setListener(VoiceChatDailyPrizeRedPacketListener(
                                this
                            ))
                        )
                    }

                    3 -> {
                        EventBusHelper.post(GetGoldWithdrawCheckCountEvent())
                        DialogHelper.show(
                            this, DoubleRewardDialog(
                                it.first?.getAmount!!,
                                it.first?.getGold!!,
                                it.first?.getIntegral!!,
                                it.first?.getRewardGold!!
                            ).setListener(VoiceChatDailyPrizeDoubleRewardListener(this))
                        )
                    }
                }
            } else {
                EventBusHelper.post(MainViewEvent())
            }
        }

        // Built here because it needs the lateinit adapter from initData, which throws if read
        // before assignment; onRetryAnswerWenXinEvent uses it to reload the list.
        viewModelHelper = VoiceChatViewModelHelper(this, adapter, nowPortraitItem)

        // A non-null violation result shows the ban information dialog.
        viewModel.getSearchViolationInfoResult().observe(this) {
            if (it != null) {
                BannedAlterDialogHelper.showBannedInfo(it, this)
            }
        }

        // A null result means the request failed, so the call closes with a timeout toast.
        viewModel.getGetLimitCountFirstResult().observe(this) {

            if (it != null) {
                // Example: callLimit 3 starts the call; 0 shows the out-of-calls dialog, or the
                // login page for user type 3.
                if (it.callLimit > 0) {
                    //有次数 就走 语音合成 机器人思维
                    if (nowPortraitItem != null) {
                        nowPortraitItem?.voiceType?.let {
                            // Chat id "0" marks the request for the opening line.
                            viewModel.sendAiVoice(
                                this,
                                aiContent, it, "0"
                            )
                        }
                    }

                    // The ringback loops until the first reply's audio or speech releases this
                    // player.
                    mMediaPlayer = MediaPlayer.create(this, R.raw.voice_call)
                    mMediaPlayer?.setLooping(true) // 设置循环播放
                    mMediaPlayer?.start() // 播放音频

                } else {
                    notCallLimitShow()
                }
            } else {
                ToastUtil.showAtCenter("网络超时,请重试")
                finish()
            }
        }

        // Handles full-text voice results such as the opening line, its retries, and the fixed
        // line sent after a failed reply.
        viewModel.getVoiceResultStart().observe(this) {  //已完成的回调

            // The call count is refreshed for every result, including those then ignored.
            viewModel.getLimitCount() //刷新次数
            if (it != null) {
                // Drops the result once the user stopped everything or sensitive content reset the
                // chat.
                if (!isStop && !isSensitiveStop) {
                    hideVoiceLoading()
                    if (it.voiceType == "robot") {
                        //如果机器人处理
                        viewModel.addTtsRecord(it.chatId)
                        startRobotVoice(it.content)

                    } else {
                        //查询端音频处理
                        if (it.listPath.isNullOrEmpty()) {
                            if (aiVoiceNum > 4) {
                                ToastUtil.showAtCenter("拨通失败,请重新拨打")
                                finish()
                            }
                            KLog.e("语音请求失败后")
                            viewModel.sendAiVoice(
                                this,
                                it.content, it.voiceType, it.chatId
                            )
                            aiVoiceNum++

                        } else {
                            aiVoiceNum = 0
                            // First successful reply: swaps the ringing layout for the in-call
                            // layout, records the opening line as the first chat entry with this
                            // call's session id and voiceInfo, and shows the portrait panel if it
                            // was hidden.
                            if (isCalling) {
                                isCalling = false
                                binding.clVoiceCall.visibility = View.GONE
                                binding.clVoiceCallTrue.visibility = View.VISIBLE

                                createVoiceInfo()

                                viewModel.addFirstChatInfo(
                                    this, ChatAIInfoBean(
                                        false,
                                        5,
                                        5,
                                        callSessionId,
                                        true,
                                        aiContent,
                                        false, voiceInfo, true
                                    )
                                )

                                if (binding.clShowPersonalAssistant.visibility == View.GONE) {
                                    binding.clShowPersonalAssistant.visibility = View.VISIBLE
                                    binding.vBottomBg.visibility = View.VISIBLE
                                    binding.ivCreateTip.visibility = View.VISIBLE
                                }
                            }

                            // Only the first path is kept in filePath; playback itself walks
                            // voicePlayBean.listPath.
                            filePath = it.listPath[0]
                            scrollBottom()
                            // Releases the ringback or previous reply player before
                            // startPlayingNew creates a new one.
                            if (mMediaPlayer != null) {
                                mMediaPlayer?.stop()
                                mMediaPlayer?.reset()
                                mMediaPlayer?.release()
                                mMediaPlayer = null
                            }
                            // Adopts the result object as the shared bean, so later split results
                            // and resets mutate this same object.
                            voicePlayBean = it
                            // Requests audio for further text segments while the first file plays;
                            // those results arrive in getVoiceResultSplit.
                            viewModel.sendAiVoiceSplit(
                                voicePlayBean,
                                nowPortraitItem.voiceType,
                                this
                            )

                            startPlayingNew()
                        }
                    }
                }
            }
        }

        //停止了 全面播放 那么就不管这个音频
        viewModel.getVoiceResultStartNew().observe(this) {  //已完成的回调

            viewModel.getLimitCount() //刷新次数
            // isReBack drops exactly one result that was in flight when sensitive content reset
            // the chat.
            if (isReBack) {
                isReBack = false
                return@observe
            }
            if (it != null) {
                if (!isStop && !isSensitiveStop) {
                    hideVoiceLoading()
                    // The branch follows the shared bean's voiceType, not the result's, so the
                    // bean must already hold this reply's type.
                    if (voicePlayBean.voiceType == "robot") {
                        //如果机器人处理
                        viewModel.addTtsRecord(it.chatId)

                        // Speaks only the first segment; sendAiVoiceSplitSleep leads to
                        // getRobotSleep, which appends further segments while speech runs.
                        val result = it.listString[0]
                        startRobotVoice(result)
                        viewModel.sendAiVoiceSplitSleep()

                    } else {
                        //查询端音频处理
                        if (!it.isGetVoice) {
                            KLog.e("hhh+-----请求失败次数---$aiVoiceNum---------")
                            if (aiVoiceNum > 4) {
                                allStop()
                                return@observe
                            }
                            viewModel.sendAiVoiceNew(it, this)
                            aiVoiceNum++

                        } else {
                            // Copies the paths into the shared bean instead of replacing it, which
                            // keeps the text segments gathered so far.
                            voicePlayBean.path = it.path
                            voicePlayBean.listPath = it.listPath
                            aiVoiceNum = 0

                            filePath = it.listPath[0]
                            scrollBottom()
                            if (mMediaPlayer != null) {
                                mMediaPlayer?.stop()
                                mMediaPlayer?.reset()
                                mMediaPlayer?.release()
                                mMediaPlayer = null
                            }

                            // State 1 (complete text) splits all remaining text, tail included,
                            // and requests its audio. State 2 discards the audio and asks for a
                            // fixed line instead. Any other state splits only full 100-character
                            // blocks and leaves the tail for a later call.
                            if (voicePlayBean.state == 1) {
                                changeVoicePlayBeanListString(1)
                                for (index in voicePlayBean.listString.indices) {
                                    KLog.e("hhh-第" + index + "段长度" + voicePlayBean.listString[index].length)
                                }
                                KLog.e("hhh-总长度" + voicePlayBean.content.length)
                                KLog.e("hhh+这边是完结了段数量" + voicePlayBean.listString.size + " 和录音数量" + voicePlayBean.listPath.size)
                                viewModel.sendAiVoiceSplit(
                                    voicePlayBean,
                                    nowPortraitItem.voiceType,
                                    this
                                )
                            } else if (voicePlayBean.state == 2) {
                                //如果过程出了问题
                                stopPlaying()
                                deleteMusicFile()
                                // Replaces the failed reply with a fixed line that suggests
                                // changing the subject, keeping the reply's voice type and chat
                                // id.
                                viewModel.sendAiVoice(
                                    this,
                                    "不好意思，我们换个话题聊聊吧",
                                    voicePlayBean.voiceType,
                                    voicePlayBean.chatId
                                )
                            } else {
                                changeVoicePlayBeanListString(2)
                                for (index in voicePlayBean.listString.indices) {
                                    KLog.e("hhh-第" + index + "段长度" + voicePlayBean.listString[index].length)
                                }
                                KLog.e("hhh-总长度" + voicePlayBean.content.length)
                                KLog.e("hhh+这边是还完结了段数量" + voicePlayBean.listString.size + " 和录音数量" + voicePlayBean.listPath.size)
                                viewModel.sendAiVoiceSplitNew(
                                    voicePlayBean,
                                    nowPortraitItem.voiceType,
                                    this
                                )
                            }
                            KLog.e("hhh--准备开始播放了--文件名" + voicePlayBean.listPath[0])
                            // Playback starts now, even with segment audio still pending;
                            // startPlayingNew reads listPath again on each completion, so it picks
                            // up paths added in the meantime.
                            startPlayingNew()
                        }
                    }
                }
            }
        }

        //机器人 停顿了 继续处理剩余文本
        viewModel.getRobotSleep().observe(this) {
            // Fires when robot speech pauses for more text; the segments it appends are the ones
            // startNextRobotVoice reads next by fileNum.
            if (it) {
                if (!isStop && !isSensitiveStop) {
                    //那么需要开始全部播放
                    if (voicePlayBean.state == 1) {
                        // The joined segments give how much content is already queued;
                        // removeSubString then cuts that many characters off the front.
                        var musicString = ""
                        for (index in voicePlayBean.listString.indices) {
                            musicString += voicePlayBean.listString[index]
                        }
                        val newString = removeSubString(voicePlayBean.content, musicString)

                        // Complete text: the whole remainder becomes one final segment, however
                        // long it is.
                        voicePlayBean.listString.add(newString)

                        for (index in voicePlayBean.listString.indices) {
                            KLog.e("hhh-第" + index + "段长度" + voicePlayBean.listString[index].length)
                        }

                        KLog.e("hhh-总长度" + voicePlayBean.content.length)
                        KLog.e("hhh+这边是机器人新额度分段完结了段数量" + voicePlayBean.listString.size + " 和录音数量" + voicePlayBean.listPath.size)

                    } else if (voicePlayBean.state == 2) {
                        //如果过程出了问题
                        stopSpeech()
                        // Failure: speech is replaced by a fixed line, after which onCompleted
                        // sees state 2 and goes back to listening.
                        startNextRobotVoice("不好意思，我们换个话题聊聊吧")
                        return@observe
                    } else {
                        var musicString = ""
                        for (index in voicePlayBean.listString.indices) {
                            musicString += voicePlayBean.listString[index]
                        }

                        val newString = removeSubString(voicePlayBean.content, musicString)

                        // Unfinished text: only the part before the last punctuation mark is
                        // queued. Example: for the remainder 你好，今天天气不错。明天, the last 。 is at index
                        // 9, so 你好，今天天气不错 is queued and 。明天 waits. With no punctuation at all, the
                        // whole remainder is queued.
                        val firstSplit = newString.substring(0, findDotAfterIndex(newString))
                        voicePlayBean.listString.add(firstSplit)

                        for (index in voicePlayBean.listString.indices) {
                            KLog.e("hhh-第" + index + "段长度" + voicePlayBean.listString[index].length)
                        }
                        KLog.e("hhh-总长度" + voicePlayBean.content.length)
                        KLog.e("hhh+这边是机器人新分段没完结了段数量" + voicePlayBean.listString.size + " 和录音数量" + voicePlayBean.listPath.size)

                        // Schedules another pause check, so the loop continues until the state
                        // becomes 1 or 2.
                        viewModel.sendAiVoiceSplitSleep()
                    }
                }
            }
        }

        // Progress of the segment audio requests; ignored until the bean holds a first path.
        viewModel.getVoiceResultSplit().observe(this) {  //已完成的回调
            if (it != null) {
                if (!isStop && !isSensitiveStop) {
                    //只有已经保存了路径时才处理分段结果

                    if (voicePlayBean.path.isNotEmpty()) {
                        KLog.e("hhh+代表已经完成的分段请求-")
                        // fileNum is the index of the latest segment that has audio, and listPath
                        // is replaced by the full list returned.
                        voicePlayBean.fileNum = it.fileNum
                        voicePlayBean.listPath = it.listPath

                        for (index in voicePlayBean.listString.indices) {
                            KLog.e("hhh-第" + index + "段长度" + voicePlayBean.listString[index].length)
                        }

                        KLog.e("hhh-总长度" + voicePlayBean.content.length)
                        KLog.e("hhh+这旧的分段完结了段数量" + voicePlayBean.listString.size + " 和录音数量" + voicePlayBean.listPath.size)
                        if (it.isGetVoice) {
                            aiVoiceNum = 0
                            KLog.e("hhh+---请求成功----$aiVoiceNum-----")
                        } else {
                            // A failure counts against the same limit as the other requests; above
                            // 4, no further segment is requested.
                            aiVoiceNum++
                            KLog.e("hhh+-----请求失败次数---$aiVoiceNum---------")
                            if (aiVoiceNum > 4) {
                                return@observe
                            }
                        }

                        // Requests the next segment while any remain. Example: with 4 segments,
                        // fileNum 2 requests again and fileNum 3 stops.
                        if (voicePlayBean.fileNum < voicePlayBean.listString.size - 1) {
                            viewModel.sendAiVoiceSplit(
                                voicePlayBean,
                                nowPortraitItem.voiceType,
                                this
                            )
                        }
                    }
                }
            }
        }

        //新的分段逻辑
        viewModel.getVoiceResultSplitNew().observe(this) {
            // Same bookkeeping as the old split path, but newly arrived text is first re-split
            // according to the bean's state before more audio is requested.
            if (it != null) {
                if (!isStop && !isSensitiveStop) {
                    if (voicePlayBean.path.isNotEmpty()) {
                        KLog.e("hhh+新的分段请求-")
                        voicePlayBean.fileNum = it.fileNum  //代表音频下标
                        voicePlayBean.listPath = it.listPath   //代表返回的所有音频

                        if (it.isGetVoice) {
                            aiVoiceNum = 0
                            KLog.e("hhh+---请求成功----$aiVoiceNum-----")
                        } else {
                            aiVoiceNum++
                            KLog.e("hhh+-----请求失败次数----$aiVoiceNum---------")
                            if (aiVoiceNum > 4) {
                                return@observe
                            }
                        }
                        // Once the tail is split off, complete text continues through
                        // sendAiVoiceSplit, so later results arrive in the old split observer.
                        if (voicePlayBean.state == 1) {
                            changeVoicePlayBeanListString(1)

                            for (index in voicePlayBean.listString.indices) {
                                KLog.e("hhh-第" + index + "段长度" + voicePlayBean.listString[index].length)
                            }

                            KLog.e("hhh-总长度" + voicePlayBean.content.length)
                            KLog.e("hhh+这边是新额度分段完结了段数量" + voicePlayBean.listString.size + " 和录音数量" + voicePlayBean.listPath.size)

                            if (voicePlayBean.fileNum < voicePlayBean.listString.size - 1) {
                                viewModel.sendAiVoiceSplit(
                                    voicePlayBean,
                                    nowPortraitItem.voiceType,
                                    this
                                )
                            }

                        } else if (voicePlayBean.state == 2) {
                            //如果过程出了问题
                            stopPlaying()
                            deleteMusicFile()

                            viewModel.sendAiVoice(
                                this,
                                "不好意思，我们换个话题聊聊吧",
                                voicePlayBean.voiceType,
                                voicePlayBean.chatId
                            )

                            return@observe
                        } else {
                            changeVoicePlayBeanListString(2)
                            for (index in voicePlayBean.listString.indices) {
                                KLog.e("hhh-第" + index + "段长度" + voicePlayBean.listString[index].length)
                            }

                            KLog.e("hhh-总长度" + voicePlayBean.content.length)
                            KLog.e("hhh+这边是新的分段没完结了段数量" + voicePlayBean.listString.size + " 和录音数量" + voicePlayBean.listPath.size)

                            // Unfinished text continues through sendAiVoiceSplitNew, so the next
                            // result comes back to this observer.
                            if (voicePlayBean.fileNum < voicePlayBean.listString.size - 1) {
                                viewModel.sendAiVoiceSplitNew(
                                    voicePlayBean,
                                    nowPortraitItem.voiceType,
                                    this
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Stops on-device speech through a fresh TempSpeechUtil instance and returns the portrait and
     * button to idle.
     */
    private fun stopSpeech() {
        TempSpeechUtil(this).stopSpeech()
        setPortraitStatus(0)
        binding.ivFunctionStop.setImageResource(R.mipmap.ic_voice_function_stop)
    }

    //机器人来进行语音播放
    private fun startRobotVoice(content: String) {
        // The same first-connection switch as the audio path, for replies spoken on the device.
        if (isCalling) {
            isCalling = false
            binding.clVoiceCall.visibility = View.GONE
            binding.clVoiceCallTrue.visibility = View.VISIBLE

            createVoiceInfo()
            viewModel.addFirstChatInfo(
                this, ChatAIInfoBean(
                    false,
                    5,
                    5,
                    callSessionId,
                    true,
                    aiContent,
                    false, voiceInfo, true
                )
            )

            if (binding.clShowPersonalAssistant.visibility == View.GONE) {
                binding.clShowPersonalAssistant.visibility = View.VISIBLE
                binding.clShowPersonalAssistant.visibility = View.VISIBLE
                binding.vBottomBg.visibility = View.VISIBLE
                binding.ivCreateTip.visibility = View.VISIBLE
            }
        }


        // Releases the ringback before speaking.
        if (mMediaPlayer != null) {
            mMediaPlayer?.stop()
            mMediaPlayer?.reset()
            mMediaPlayer?.release()
            mMediaPlayer = null
        }
        startNextRobotVoice(content)
    }

    /**
     * Speaks one segment; on completion it advances fileNum and speaks the next queued one, so
     * segments added by getRobotSleep in the meantime are picked up. Example: with 3 segments,
     * fileNum goes 0, 1, 2, then 3 ends speech and listening starts. With state 2, listening
     * starts right after the current text.
     */
    private fun startNextRobotVoice(content: String) {
        TempSpeechUtil(this).start(0, soundItem!!, content,
            object : TempSpeechUtil.SpeechStartListener {
                override fun onBegin(position: Int) {
                    binding.ivFunctionStop.setImageResource(R.mipmap.ic_voice_function_stop_play)
                    setPortraitStatus(1)
                }

                override fun onCompleted() {
                    if (voicePlayBean.state != 2) {
                        var index = voicePlayBean.fileNum;
                        index++;
                        voicePlayBean.fileNum = index
                        if (index < voicePlayBean.listString.size) {
                            startNextRobotVoice(voicePlayBean.listString[index])
                        } else {
                            binding.ivFunctionStop.setImageResource(R.mipmap.ic_voice_function_stop)
                            setPortraitStatus(0)
                            startListen()
                        }
                    } else {
                        binding.ivFunctionStop.setImageResource(R.mipmap.ic_voice_function_stop)
                        setPortraitStatus(0)
                        startListen()
                    }
                }

            })
    }

    /**
     * Plays listPath from index 0, using a local counter captured by the completion listener. At
     * the end of the list, state 0 means more text is still expected, so everything stops; complete
     * text waits for the audio still due for its later segments; otherwise the player is released
     * and listening starts. Any load or play error also calls allStop.
     */
    private fun startPlayingNew() {
        var nowPlayNum = 0
        mMediaPlayer = MediaPlayer()
        try {

            KLog.e("hhh+当前长度" + voicePlayBean.content.length + "--当前录音文件数量是" + voicePlayBean.listPath?.size + " ---录音顺序$nowPlayNum--字段数量是" + voicePlayBean.listString.size + "--状态是" + voicePlayBean.state)

            KLog.e("hhh+开始播放录音文件${voicePlayBean.listPath.get(nowPlayNum)}")
            mMediaPlayer?.setDataSource(
                voicePlayBean?.listPath?.get(
                    nowPlayNum
                )
            )
            mMediaPlayer?.prepare()
            mMediaPlayer?.start()

            binding.ivFunctionStop.setImageResource(R.mipmap.ic_voice_function_stop_play)

            setPortraitStatus(1)

            // reset returns the player to idle, which setDataSource needs before the next file.
            // Example: with 3 paths, completions at counter 0 and 1 advance, and the one at 2
            // reaches the end of the list.
            mMediaPlayer?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener { override fun onCompletion(mp: MediaPlayer) {
                mp.reset()

                KLog.e("hhh+当前长度" + voicePlayBean.content.length + "--当前录音文件数量是" + voicePlayBean.listPath?.size + " ---录音顺序$nowPlayNum--字段数量是" + voicePlayBean.listString.size + "--状态是" + voicePlayBean.state)
                //当某个音频处理完成之后
                if (nowPlayNum < voicePlayBean.listPath!!.size - 1) {
                    //说明还有可以播放的
                    nowPlayNum++
                    try {
                        mMediaPlayer?.setDataSource(
                            voicePlayBean?.listPath?.get(
                                nowPlayNum
                            )
                        )
                        mMediaPlayer?.prepare()
                        mMediaPlayer?.start()
                        KLog.e("hhh+开始播放录音文件${voicePlayBean.listPath.get(nowPlayNum)}")
                    } catch (e: Exception) {
                        KLog.e("hhh+播放异常全面终止" + e?.message)
                        allStop()
                    }
                } else {
                    // State 0 means the text is unfinished while no further audio is queued, so
                    // the whole call stops here. With the text complete, audio still due for later
                    // segments is waited for: this check runs again shortly, until the call stops
                    // or the segment requests give up.
                    if (voicePlayBean.state == 0) {
                        KLog.e("hhh+播放异常当流还没结束,语音已经先结束的情况,需要将播放挂起等待新的")
                        allStop()
                    } else if (voicePlayBean.state == 1 && voicePlayBean.listPath.size < voicePlayBean.listString.size && aiVoiceNum <= 4) {
                        binding.root.postDelayed({ if (mMediaPlayer === mp) onCompletion(mp) }, 300)
                    } else {
                        stopPlaying()
                        startListen()
                    }
                }
            } })
        } catch (e: Exception) {
            KLog.e("hhh+播放总异常" + e?.message)
            allStop()
        }

        // After a reward ad has started, the fresh reply is paused at once.
        if (isAdShow) {
            ivFunctionStopListener()
        }
    }

    /**
     * Deletes every reply audio file listed in listPath; any exception is caught and ignored, so
     * cleanup does not interrupt the stop paths that call it.
     */
    private fun deleteMusicFile() {
        try {
            //删除当前所有的录音文件
            if (voicePlayBean != null) {
                if (voicePlayBean.listPath.size > 0) {
                    for (file in voicePlayBean.listPath) {
                        val fileSingle = File(file)
                        if (fileSingle.exists()) {
                            fileSingle.delete()
                        }
                    }
                }
            }

        } catch (e: Exception) {

        }
    }

    /**
     * Skips an empty list, where position -1 would be invalid.
     */
    private fun scrollBottom() {
        if (adapter.itemCount > 0) {
            binding.rvChatList.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * Only a live player triggers the portrait reset; the button icon is reset either way.
     */
    private fun stopPlaying() {
        if (mMediaPlayer != null) {
            mMediaPlayer?.stop()
            mMediaPlayer?.reset()
            mMediaPlayer?.release()
            mMediaPlayer = null
            setPortraitStatus(0)
        }
        binding.ivFunctionStop.setImageResource(R.mipmap.ic_voice_function_stop)
    }

    /**
     * Opens a listening turn: deletes the previous reply's files, clears the bean, re-arms isSend,
     * shows the listening UI and starts recognition. A call limit below 1 first shows the
     * out-of-calls dialog.
     */
    private fun startListen() {

        if (SpUser.getCallLimit() < 1) {
            notCallLimitShow()
            return
        }

        deleteMusicFile()
        initVoicePlayBeanInfo()

        isSend = false
        if (binding.clVoiceState.visibility == View.GONE) {
            binding.clVoiceState.visibility = View.VISIBLE
        }

        binding.tvVoiceReset.visibility = View.GONE
        binding.llVoiceState.visibility = View.VISIBLE

        speechRecognizer?.setParameter("vad_eos", "5000")

        // 开始语音识别
        speechRecognizer?.startListening(object : RecognizerListener {
            override fun onVolumeChanged(p0: Int, p1: ByteArray?) {
            }

            override fun onBeginOfSpeech() {
                binding.tvVoiceState.text = "您可以开始说话"
            }

            override fun onEndOfSpeech() {
            }

            // The result JSON is parsed with Gson into XFVoiceBean, and the text is joined from
            // the first candidate word of each ws entry, skipping empty words. Example: entries
            // whose words are 你好 and 世界 give 你好世界.
            override fun onResult(p0: RecognizerResult?, p1: Boolean) {
                val result = gson?.fromJson(p0?.resultString, XFVoiceBean::class.java)

                //进行拼接
                var str = ""
                for (single in result?.ws!!) {
                    if (!TextUtils.isEmpty(single?.cw?.get(0)?.w)) {
                        str += single?.cw?.get(0)?.w
                    }
                }

                // Empty text always ends the turn with a hint; a single character ends it only
                // while nothing has been sent yet; two or more characters are sent once.
                if (TextUtils.isEmpty(str) || str.length < 2) {
                    if (TextUtils.isEmpty(str)) {
                        //直接停止结束
                        ToastUtil.showAtCenter("嗯~ 您好像还没有说话哦")
                        binding.llVoiceState.visibility = View.GONE
                        binding.tvVoiceReset.visibility = View.VISIBLE
                        speechRecognizer?.cancel()
                    } else {
                        if (!isSend) {
                            ToastUtil.showAtCenter("嗯~ 您好像还没有说话哦")
                            binding.llVoiceState.visibility = View.GONE
                            binding.tvVoiceReset.visibility = View.VISIBLE
                            speechRecognizer?.cancel()
                        }
                    }
                } else {
                    speechRecognizer?.stopListening()
                    // isSend lets only the first usable result through; the text goes to
                    // VoiceChatInfoCheckHelper for the content check, and this activity does not
                    // send it on itself.
                    if (!isSend) {
                        isSend = true

                        //在这边需要调用内容安全
                        VoiceChatInfoCheckHelper(this@VoiceChatActivity, nowPortraitItem).checkEdit(
                            str,
                            str
                        )

                        speechRecognizer?.cancel()
                    }
                }
            }

            override fun onError(p0: SpeechError?) {
                binding.llVoiceState.visibility = View.GONE
                binding.tvVoiceReset.visibility = View.VISIBLE
            }

            override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {
            }
        })
    }

    /**
     * 0 plays the looping wait video; 1 plays answer for styleId -1 and hi otherwise; other values
     * change nothing. Sound is off in every case.
     */
    private fun setPortraitStatus(int: Int) {
        when (int) {
            //"wait", "hi", "answer"
            0 -> {
                val source = "wait"
                binding.mvvPersonalAssistantIconOpen
                    .setLoop(true).setVolume(false)
                    .setListener(VoiceChatPortraitVideoListener1())
                    .setVideoUri(nowPortraitItem?.localPath, source, 0)
            }

            1 -> {
                if (nowPortraitItem.styleId == -1) {
                    //答话
                    val source = "answer"
                    binding.mvvPersonalAssistantIconOpen
                        .setLoop(true).setVolume(false)
                        .setListener(VoiceChatPortraitVideoListener2())
                        .setVideoUri(nowPortraitItem?.localPath, source, 1)
                } else {
                    val source = "hi"
                    binding.mvvPersonalAssistantIconOpen
                        .setLoop(true).setVolume(false)
                        .setListener(VoiceChatPortraitVideoListener3())
                        .setVideoUri(nowPortraitItem?.localPath, source, 1)
                }
            }
        }
    }

    /**
     * Stops speech and audio, cancels recognition, then deletes files; any exception is ignored so
     * destruction can finish.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            stopSpeech()
            stopPlaying()
            speechRecognizer?.cancel()
            deleteMusicFile()
        } catch (e: Exception) {

        }
    }

    override fun initResume() {
    }

    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSwitchPage(event: SwitchPageEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallLimit(event: LimitCountEvent) {
        // Shows the stored call limit after a LimitCountEvent.
        binding.tvCallNum.text = SpUser.getCallLimit().toString()
    }

    /**
     * Removes the first subString.length characters of input without comparing any text, so it
     * relies on the joined segments being a prefix of content. Example: with 250 content
     * characters and 170 joined, it returns the last 80; with 300 joined, it returns an empty
     * string.
     */
    private fun removeSubString(input: String, subString: String): String {
        val startIndex = subString.length
        return if (startIndex > input.length) {
            // 如果子串比原始字符串还长，则返回空字符串
            ""
        } else {
            // 删除子串并返回结果
            input.substring(startIndex, input.length)
        }
    }

    /**
     * True until the first reply plays; decides whether back closes at once or shows the hang-up
     * panel.
     */
    var isCalling = true

    override fun onBackPressed() {
        if (isCalling) {
            finish()
        } else {
            binding.clVoiceStop.visibility = View.VISIBLE
        }
    }

    //把尚未分段的文本按约100字切分后加入 listString
    //num 为 1 时 会把剩余的尾段也补进去
    private fun changeVoicePlayBeanListString(num: Int) {
        var musicString = ""
        for (index in voicePlayBean.listString.indices) {
            musicString += voicePlayBean.listString[index]
        }

        val newString = removeSubString(voicePlayBean.content, musicString)
        if (newString.isNotEmpty()) {
            // Below 100 characters, splitNum is 0 and the whole remainder becomes one segment,
            // whatever num is.
            val splitOldNum = newString.length / 100

            val splitNum = splitOldNum

            val splitIndexList = ArrayList<Int>()
            splitIndexList.clear()

            KLog.e("hhh+分段数量splitNum的值" + splitNum)
            if (splitNum == 0) {
                KLog.e("hhh+进入是0长度" + newString.length)
                voicePlayBean.listString.add(newString)
                return
            } else {
                for (index in 0 until splitNum) {
                    // Each later block starts at the previous cut and spans 100 characters; the
                    // cut found inside it is relative to the block, so it is shifted by the
                    // previous cut.
                    if (splitIndexList.size > 0) {
                        val afterString = newString.substring(
                            splitIndexList[index - 1],
                            splitIndexList[index - 1] + 100
                        )
                        val secondSecondIndex =
                            findDotAfterIndex100(afterString)

                        val indexSize = splitIndexList.size
                        val secondIndexSize = splitIndexList.size
                        splitIndexList.add(splitIndexList[indexSize - 1] + secondSecondIndex)

                        voicePlayBean.listString.add(
                            newString.substring(
                                splitIndexList[indexSize - 1],
                                splitIndexList[secondIndexSize]
                            )
                        )

                    } else {
                        val substring2 = newString.substring(0, 100)
                        val secondSecondIndex =
                            findDotAfterIndex100(substring2)
                        splitIndexList.add(secondSecondIndex)

                        voicePlayBean.listString.add(
                            newString.substring(
                                0,
                                splitIndexList.get(0)
                            )
                        )
                    }

                    KLog.e("hhh+处理字符段,分段${splitNum},总长度${newString.length},第${index}段位置下标${splitIndexList.get(index)}")
                }

                if (newString.length > splitIndexList[splitIndexList.size - 1]) {
                    if (num == 1) {
                        //尾段超过30字单独成段 否则拼到最后一段
                        if (newString.length - splitIndexList.get(splitIndexList.size - 1) > 30) {
                            voicePlayBean.listString.add(
                                newString.substring(
                                    splitIndexList.get(
                                        splitIndexList.size - 1
                                    ), newString.length
                                )
                            )
                        } else {
                            voicePlayBean.listString.set(
                                voicePlayBean.listString.size - 1,
                                voicePlayBean.listString.get(voicePlayBean.listString.size - 1) +
                                        newString.substring(
                                            splitIndexList.get(
                                                splitIndexList.size - 1
                                            ), newString.length
                                        )
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Looks for a cut between positions 50 and 99 of a 100-character block. Punctuation kinds are
     * tried in a fixed order (。 ， , . ！ 、), and within each kind the latest position comes first.
     * Kind beats closeness, so a 。 at 55 wins over a ， at 98. With no match, or for input under
     * 100 characters, it returns 100.
     */
    private fun findDotAfterIndex100(input: String): Int {
        if (input.length < 100) {
            return 100
        }
        // 遍历字符串
        var index = 99

        for (i in 99 downTo 50) {
            if (input[i] == '。') {
                index = i
                return index
            }
        }

        for (i in 99 downTo 50) {
            if (input[i] == '，') {
                index = i
                return index
            }
        }

        for (i in 99 downTo 50) {
            if (input[i] == ',') {
                index = i
                return index
            }
        }

        for (i in 99 downTo 50) {
            if (input[i] == '.') {
                index = i
                return index
            }
        }

        for (i in 99 downTo 50) {
            if (input[i] == '！') {
                index = i
                return index
            }
        }

        for (i in 99 downTo 50) {
            if (input[i] == '、') {
                index = i
                return index
            }
        }

        return 100
    }

    /**
     * Uses the same priority order over the whole string, searching from the end; with no mark it
     * returns input.length, so substring(0, result) keeps everything.
     */
    private fun findDotAfterIndex(input: String): Int {
        // 遍历字符串
        var index = input.length
        for (i in input.length - 1 downTo 0) {
            if (input[i] == '。') {
                index = i
                return index
            }
        }

        for (i in input.length - 1 downTo 0) {
            if (input[i] == '，') {
                index = i
                return index
            }
        }
        for (i in input.length - 1 downTo 0) {
            if (input[i] == ',') {
                index = i
                return index
            }
        }
        for (i in input.length - 1 downTo 0) {
            if (input[i] == '.') {
                index = i
                return index
            }
        }

        for (i in input.length - 1 downTo 0) {
            if (input[i] == '！') {
                index = i
                return index
            }
        }

        for (i in input.length - 1 downTo 0) {
            if (input[i] == '、') {
                index = i
                return index
            }
        }
        return index
    }

    /**
     * Resets the reply after sensitive content: sets isSensitiveStop so the observers drop
     * results, stops speech and audio, cancels recognition, clears the bean, and hands the event's
     * bean to the helper to rebuild the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRetryAnswerWenXinEvent(event: VoiceRetryAnswerWenXinEvent?) {
        KLog.e("hhh-------敏感重新进行请求----")

        isSensitiveStop = true

        // A request still in flight would deliver one stale result; isReBack makes
        // getVoiceResultStartNew drop it.
        if (voiceIsRequest) {
            isReBack = true
        }

        // Each step is wrapped separately, so a failure in one does not skip the others.
        kotlin.runCatching {
            if (nowPortraitItem?.voiceType == "robot") {
                stopSpeech()
            }
            stopPlaying()
        }
        kotlin.runCatching {
            speechRecognizer?.cancel()
        }
        kotlin.runCatching {
            deleteMusicFile()
            initVoicePlayBeanInfo()
        }
        viewModelHelper?.initListData(Pair(event?.bean, true))
    }

    /**
     * Stops everything and shows the retry button; isStop stays set until that button is pressed,
     * and isReBack is cleared because isStop already blocks results.
     */
    private fun allStop() {
        isStop = true
        isReBack = false
        kotlin.runCatching {
            if (nowPortraitItem?.voiceType == "robot") {
                stopSpeech()
            }
            stopPlaying()
            speechRecognizer?.cancel()
        }
        deleteMusicFile()
        initVoicePlayBeanInfo()

        binding.tvVoiceReset.visibility = View.VISIBLE
        binding.llVoiceState.visibility = View.GONE
    }

    /**
     * User type 3 is sent to login; everyone else sees the out-of-calls dialog, and either of its
     * buttons closes the call.
     */
    private fun notCallLimitShow() {
        if (SpUser.getUserInfo().type != 3) {
            DialogHelper.show(
                this, VoiceNumFinishDialog()
                    .setListener(object : OppositeListener {
                        override fun onConfirm() {
                            finish()
                        }

                        override fun onCancel() {
                            finish()
                        }
                    })
            )
        } else {
            LoginActivity.start(this, 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventStop(event: VoiceStopEvent) {
        allStop()
    }

    /**
     * Stops output and recognition, but leaves the bean contents and the stop flags as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventSensitiveStop(event: VoiceSensitiveStopEvent) {
        deleteMusicFile()
        kotlin.runCatching {
            if (nowPortraitItem?.voiceType == "robot") {
                stopSpeech()
            }
            stopPlaying()
            speechRecognizer?.cancel()
        }
    }

    //初始化属性
    private fun initVoicePlayBeanInfo() {
        voicePlayBean.path = ""
        voicePlayBean.fileNum = 0
        voicePlayBean.listPath.clear()
        voicePlayBean.listString.clear()
        voicePlayBean.chatId = ""
        voicePlayBean.content = ""
        voicePlayBean.voiceType = ""
        voicePlayBean.state = 0
        voicePlayBean.isStartSendVoice = false
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventVoiceStateStop(event: VoiceRequestStateEvent) {
        // voiceIsRequest follows the event, so onRetryAnswerWenXinEvent knows whether a result is
        // still due.
        voiceIsRequest = event.state
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRedPaperInfochat(event: RedPaperChatNumEvent) {
        // Shows the remaining free questions as 5 minus those used; with 2 used, it reads 3次提问.
        binding.tvFreeCount.text = (5 - SpChatSetting.getChatInfoNum()).toString() + "次提问"
    }

    fun checkDailyPrize() {
    }

    /**
     * Acts only when the welfare flag and Config.OPEN_MONEY are both set. With fewer than 4 double
     * rewards, addCashError is called with a 1.0 reward bean and type 1. From 4 onward, a dialog
     * offers a reward ad for the double.
     */
    fun addCoinRedPaper() {
        if (SpNewUserWelfare.getWelfare()) {
            if (Config.OPEN_MONEY) {
                var doubleRewardCount = SpUser.getDoubleRewardCount()
                KLog.e("okh--现在的doubleRewardCount$doubleRewardCount")
                if (doubleRewardCount < 4) {
                    viewModel.addCashError(
                        SwRewardBean(1.0f, "", "", "", "", "", "", "", "", "", -1, -1, "", -1, 1),
                        1,
                        false,
                        0
                    )
                } else {
                    DialogHelper.show(
                        this@VoiceChatActivity,
                        DoubleRewardAlertDialog().setListener(object :
                            DoubleRewardAlertDialog.Listener {
                            override fun onConfirm() {
                                // With ads on and 3 not in DAILY_COUNT_LIMIT, playback is paused
                                // and the reward ad shows; otherwise VideoControlEvent(2) is
                                // posted. With ads off, the type 3 reward is also requested
                                // directly.
                                if (AdConfig.OPEN_AD) {
                                    if (!Config.DAILY_COUNT_LIMIT.contains(3)) {
                                        isAdShow = true
                                        ivFunctionStopListener()
                                        AdManage.getInstance()?.showRewardVideoAd(
                                            this@VoiceChatActivity,
                                            1022,
                                            VoiceChatAddCoinRewardAdCallback(this@VoiceChatActivity)
                                        )
                                    } else {
                                        EventBusHelper.post(VideoControlEvent(2))
                                    }
                                } else {
                                    viewModel.addCashError(
                                        SwRewardBean(1.0f, "", "", "", "", "", "", "", "", "", -1, -1, "", -1, 1),
                                        3,
                                        false,
                                        0
                                    )
                                    EventBusHelper.post(VideoControlEvent(2))
                                }
                            }

                            override fun onCancel() {
                                // Declining shows a toast and posts VideoControlEvent(2).
                                ToastUtil.showAtCenter("放弃领奖，这个问题白问了～")
                                EventBusHelper.post(VideoControlEvent(2))
                            }
                        })
                    )
                }
            }
        }
    }

    fun showVoiceLoading() {
    }

    fun hideVoiceLoading() {
    }
}
