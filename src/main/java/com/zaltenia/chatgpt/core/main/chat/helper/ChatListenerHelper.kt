/*
 * Routes the chat screen's user input to the fragment, its view model and several dialogs and
 * activities. The constructor registers one instance as the click listener for the fragment's
 * header and input views, the adapter's child-click and popup-item listener, and the touch
 * listener of the hold-to-talk view, so every event from these views arrives in this class. Clicks
 * are sent by view id to login, subscription, withdrawal, OCR and reset-conversation flows. Item
 * events read the tapped ChatAIInfoBean out of adapter.data by position. Speech playback goes
 * through SpeechUtil, whose callbacks keep each item's speaking flag and the fragment's portrait
 * status in step.
 */
package com.zaltenia.chatgpt.core.main.chat.helper

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.View

import com.baidu.ocr.ui.camera.CameraActivity
import com.zaltenia.advertisement.AdManage
import com.zaltenia.base.BaseActivity
import com.zaltenia.base.MyApplication
import com.zaltenia.chatgpt.chache.SpAIPortrait
import com.zaltenia.chatgpt.chache.SpOcr
import com.zaltenia.chatgpt.core.complaint.ComplaintActivity
import com.zaltenia.chatgpt.core.feedback.dialog.ChatAnswerFeedbackDialog
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.chatgpt.core.main.chat.adapter.ChatAdapter
import com.zaltenia.chatgpt.core.main.chat.dialog.ChatShareDialog
import com.zaltenia.chatgpt.core.main.chat.dialog.PortraitAlertDialog
import com.zaltenia.chatgpt.core.main.chat.dialog.WebFunctionAlertDialog
import com.zaltenia.chatgpt.core.main.dialog.AlertLoginDialog
import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import com.zaltenia.chatgpt.core.qrcode.activity.CaptureActivity
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import com.zaltenia.chatgpt.core.subscription.VipShowActivity
import com.zaltenia.module.user.UserCenterActivity
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.zaltenia.chatgpt.dialog.ResetConversationDialog
import com.zaltenia.chatgpt.event.StopListenEvent
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.chatgpt.interface_.SingleParameterListener
import com.zaltenia.chatgpt.util.FileUtil
import com.zaltenia.chatgpt.util.SpeechUtil
import com.zaltenia.event.SwitchMainTabEvent
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.module.main.cash.cache.SpGoldList
import com.zaltenia.module.main.cash.dialog.GoldWithDrawTipDialog
import com.zaltenia.module.main.cash.dialog.RedPacketWithDrawTipDialog
import com.zaltenia.module.main.task.cache.SpTask
import com.zaltenia.module.main.video.helper.GoldHelper
import com.zaltenia.module.main.video.helper.RedPacketChatHelper
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.sw.basiclib.advertisement.callback.impl.RewardVideoAdCallBackImpls
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.entity.SwRewardBean
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.interfaces.SingleListener
import com.sw.basiclib.permission.PermissionUtil
import com.sw.toast.ToastUtil

import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus

import sw.app.R

/**
 * Holds the fragment, its adapter and the portrait being chatted with; portraitItemBean.id selects
 * which conversation the reset deletes, and the bean is passed to every ChatInfoCheckHelper this
 * class creates.
 */
class ChatListenerHelper(
    var fragment: ChatFragment,
    var adapter: ChatAdapter,
    val portraitItemBean: PortraitItemBean
) : OnFastClickListener(), OnItemChildClickListener,
    ChatAdapter.PopItemClickListener, View.OnTouchListener {

    /**
     * Registration happens once, at construction, so the fragment's binding must already be
     * inflated when this helper is built; views bound later never reach these handlers.
     */
    init {
        adapter.setOnItemChildClickListener(this)
        adapter.setOnPopItemClickListener(this)
        fragment.binding.chatMain.tvChatSpeech.setOnTouchListener(this)
        fragment.binding.chatMain.ivChatEditChange.setOnClickListener(this)
        fragment.binding.chatMain.ivChatSend.setOnClickListener(this)
        fragment.binding.chatMain.ivChatScan.setOnClickListener(this)
        fragment.binding.tvChatSubscribe.setOnClickListener(this)
        fragment.binding.ivComplaint.setOnClickListener(this)
        fragment.binding.ivScanCode.setOnClickListener(this)
        fragment.binding.ivUserIcon.setOnClickListener(this)
        fragment.binding.ivChatSetting.setOnClickListener(this)
        fragment.binding.layoutTop.tvRedWithdraw.setOnClickListener(this)
        fragment.binding.layoutTop.tvGoldWithdraw.setOnClickListener(this)
        fragment.binding.ivSlot.setOnClickListener(this)
        fragment.binding.svgaBox.setOnClickListener(this)
    }

    /**
     * Only the ids wired in init are matched here; a click from any other view falls through the
     * when and does nothing.
     */
    override fun onViewClick(view: View) {
        when (view.id) {
            // Flipping the selected state is the only mode store: initBottomView reads it back to
            // choose between the text editor and the hold-to-talk button.
            R.id.iv_chat_edit_change -> {
                fragment.binding.chatMain.ivChatEditChange.isSelected =
                    !fragment.binding.chatMain.ivChatEditChange.isSelected
                initBottomView()
            }

            R.id.iv_chat_scan -> {
                // When SpOcr reports no initialisation, the tap is ignored silently, with no toast
                // and no permission request.
                if (!SpOcr.getInit()) {
                    return
                }

                // The camera opens only when checkPermission returns true; otherwise nothing more
                // happens on this tap and the user has to tap again after granting.
                if (PermissionUtil().checkPermission(
                        fragment.requireActivity() as BaseActivity,
                        Manifest.permission.CAMERA, "使用文字识别功能需要相机权限"
                    )
                ) {
                    val intent = Intent(fragment.requireActivity() as BaseActivity, CameraActivity::class.java)
                    // The camera screen writes its capture to the file FileUtil.getSaveFile
                    // returns, and the fragment gets the result under REQUEST_CODE_GENERAL_BASIC
                    // in its activity-result handling.
                    intent.putExtra(
                        CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(MyApplication.getInstance()).absolutePath
                    )
                    intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, CameraActivity.CONTENT_TYPE_GENERAL)
                    fragment.startActivityForResult(intent, fragment.REQUEST_CODE_GENERAL_BASIC)
                }
            }

            // The checks run in a fixed order: a reply still streaming blocks first, then user
            // type 3 is sent to login, then a remaining count of zero or less shows a toast; only
            // a request that passes all three reaches ChatInfoCheckHelper.
            R.id.iv_chat_send -> {
                if (fragment.isStreamLoading) {
                    ToastUtil.show("AI正在回答中，请稍后再提问哦")
                    return
                }
                // Users of type 3 have to log in before asking
                if (SpUser.getUserInfo().type == 3) {
                    LoginActivity.start(fragment.requireActivity(), 1)
                    return
                }

                if (SpUser.getCountLimit() <= 0) {
                    ToastUtil.showAtCenter("今日提问获取红包次数已达到上限，请明日再来")
                    return
                }

                // The current editor text is passed as both arguments, so the two strings
                // checkEdit receives are always identical here.
                ChatInfoCheckHelper(fragment, portraitItemBean).checkEdit(
                    fragment.binding.chatMain.etChatInfo.text.toString(),
                    fragment.binding.chatMain.etChatInfo.text.toString()
                )
            }

            R.id.iv_chat_setting -> {
                //set pop
                val popupWindowHelper = SettingPopupWindowHelper(fragment)
                // A new SettingPopupWindowHelper is built on every tap and anchored to the
                // settings icon; no popup instance is kept between clicks.
                popupWindowHelper.initPopupWindow(fragment.binding.ivChatSetting,
                    object : SettingPopupWindowHelper.OnPopWindowSelectListener {
                        override fun resetConversation() {
                            // The reset is refused while a reply streams, so conversation data is
                            // not deleted under an answer still being written.
                            if (fragment.isStreamLoading) {
                                ToastUtil.showAtCenter("正在回答中,请等待回答结束")
                                return
                            }

                            DialogHelper.show(
                                fragment, ResetConversationDialog()
                                    .setListener(object : SingleListener {
                                        override fun onConfirm() {
                                            // The delete runs only after the user confirms
                                            // ResetConversationDialog and covers just the records
                                            // of this helper's portrait id.
                                            fragment.viewModel.deletePortraitChatInfo(
                                                fragment.requireContext(),
                                                portraitItemBean.id
                                            )
                                        }
                                    })
                            )
                        }
                    })
            }

            R.id.iv_complaint -> {
                fragment.startActivity(ComplaintActivity::class.java)
            }

            R.id.iv_scan_code -> {
                DialogHelper.show(
                    fragment, WebFunctionAlertDialog()
                        .setListener(object : SingleListener {
                            override fun onConfirm() {
                                // After the user confirms, status 1 goes to the subscription
                                // screen; any other status goes to the QR scanner, which opens
                                // only if the camera permission check returns true.
                                if (SpUser.getStatus() == 1) {
                                    fragment.startActivity(SubscriptionActivity::class.java)
                                } else {
                                    if (PermissionUtil().checkPermission(
                                            fragment.requireActivity() as BaseActivity,
                                            Manifest.permission.CAMERA, "使用文字识别功能需要相机权限"
                                        )
                                    ) {
                                        fragment.startActivity(CaptureActivity::class.java)
                                    }
                                }
                            }
                        })
                )
            }

            R.id.iv_slot -> {
                fragment.checkLottery()
            }

            R.id.iv_user_icon -> {
                fragment.startActivity(UserCenterActivity::class.java)
            }

            R.id.svga_box -> {
                fragment.checkBox()
            }

            R.id.tv_chat_subscribe -> {
                if (SpUser.getStatus() == 1) {
                    fragment.startActivity(SubscriptionActivity::class.java)
                } else {
                    fragment.startActivity(VipShowActivity::class.java)
                }
            }

            // Needs a login first; when the stored gold list is null the tap does nothing.
            R.id.tv_gold_withdraw -> {
                if (!SpUser.checkLogin()) {
                    fragment.startActivity(LoginActivity::class.java)
                    return
                }

                if (SpGoldList.getItemTime() == null) {
                    return
                }
                val list = SpGoldList.getItemTime()?.list!!
                // Items whose frequency is zero or less are skipped. The first item with a
                // positive frequency alone decides the outcome, and the return after it ends the
                // loop; if no item qualifies, the tap does nothing.
                for (i in list) {
                    if (i.frequency <= 0) {
                        continue
                    } else {
                        // Enough gold: switch to the withdraw tab, otherwise show how much is missing
                        if ((i.amount * 100000).toInt() - SpUser.getGold() < 0) {
                            EventBus.getDefault().post(SwitchMainTabEvent(4, -1))
                        } else {
                            // The shortfall is computed with BigDecimal as the item amount minus
                            // GoldHelper.goldMoney, then shown as a Float, so the printed value
                            // can differ in its last digits from the exact decimal difference.
                            val needGet = BigDecimal(i.amount).subtract(
                                BigDecimal(
                                    GoldHelper.goldMoney
                                )
                            )
                            // The tip text is built in pieces; each number is wrapped in a colour
                            // span from its start offset to the builder's length at that moment,
                            // so only the two figures are coloured and the text around them is
                            // not.
                            val content = SpannableStringBuilder()
                            content.append("提现需要")
                            var foregroundColorSpan =
                                ForegroundColorSpan(fragment.resources.getColor(R.color.red_f84900))
                            var start = content.length
                            content.append(i.amount.toString())
                            content.setSpan(
                                foregroundColorSpan,
                                start,
                                content.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            content.append("元,您的余额不足\n还差")
                            foregroundColorSpan =
                                ForegroundColorSpan(fragment.resources.getColor(R.color.red_f84900))
                            start = content.length
                            content.append(needGet.toFloat().toString())
                            content.setSpan(
                                foregroundColorSpan,
                                start,
                                content.length,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                            )
                            content.append("元,继续加油吧~")
                            // The builder is copied into an immutable SpannedString before it goes
                            // to the dialog, so later appends to content cannot change the dialog
                            // text.
                            DialogHelper.show(
                                fragment, GoldWithDrawTipDialog(
                                    SpannedString(content)
                                ).setListener(object : GoldWithDrawTipDialog.Listener {
                                    override fun getGold() {
                                        // Task ids -1, 0 and 1 are checked in that order, and the
                                        // first one whose progress is still below its maximum
                                        // decides which reward video plays; when all three are at
                                        // their maximum, tapping get-gold does nothing.
                                        if (SpTask.getTaskPro(-1) < SpTask.getTaskMax(
                                                -1
                                            )
                                        ) {
                                            // AdManage.instance is null-safe called, so with no
                                            // instance no ad shows and no reward is recorded.
                                            AdManage.instance
                                                ?.showRewardVideoAd(
                                                    fragment.requireActivity(),
                                                    1023, object :
                                                        RewardVideoAdCallBackImpls() {
                                                        // On reward, the cpm from the ad is stored before
                                                        // addCashError is called with code 9 for task -1;
                                                        // the other branches pass 6 and 7, and otherwise
                                                        // send the same arguments.
                                                        override fun onReward(swRewardBean: SwRewardBean) {
                                                            SpUser.setUserCpm(swRewardBean.cpm)
                                                            fragment.viewModel.addCashError(
                                                                swRewardBean, 9, false,
                                                                -1
                                                            )
                                                        }
                                                    })
                                        } else if (SpTask.getTaskPro(0) < SpTask.getTaskMax(
                                                0
                                            )
                                        ) {
                                            AdManage.instance
                                                ?.showRewardVideoAd(
                                                    fragment.requireActivity(),
                                                    1023,
                                                    object :
                                                        RewardVideoAdCallBackImpls() {
                                                        override fun onReward(swRewardBean: SwRewardBean) {
                                                            SpUser.setUserCpm(swRewardBean.cpm)
                                                            fragment.viewModel.addCashError(
                                                                swRewardBean, 6, false,
                                                                -1
                                                            )
                                                        }
                                                    })
                                        } else if (SpTask.getTaskPro(1) < SpTask.getTaskMax(
                                                1
                                            )
                                        ) {
                                            AdManage.instance
                                                ?.showRewardVideoAd(
                                                    fragment.requireActivity(),
                                                    1023,
                                                    object :
                                                        RewardVideoAdCallBackImpls() {
                                                        override fun onReward(swRewardBean: SwRewardBean) {
                                                            SpUser.setUserCpm(swRewardBean.cpm)
                                                            fragment.viewModel.addCashError(
                                                                swRewardBean, 7,
                                                                false, -1
                                                            )
                                                        }
                                                    })
                                        }
                                    }
                                })
                            )
                        }
                        return
                    }
                }
            }

            // Logged-in users see the red packet tip built from RedPacketChatHelper.redWantCount;
            // anyone else is sent to login.
            R.id.tv_red_withdraw -> {
                if (SpUser.checkLogin()) {
                    DialogHelper.show(
                        fragment, RedPacketWithDrawTipDialog(
                            RedPacketChatHelper.redWantCount(fragment.requireContext())
                        )
                    )
                } else {
                    fragment.startActivity(LoginActivity::class.java)
                }
            }
        }
    }

    /**
     * Inside this method the adapter parameter shadows the field, and its data is untyped, so each
     * item has to be cast to ChatAIInfoBean.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tv_satisfaction -> {
                // A satisfaction status of 2 blocks the dialog, and confirming the dialog sets
                // status 2, so each answer can be rated at most once.
                if ((adapter.data[position] as ChatAIInfoBean).satisfactionStatus == 2) {
                    return
                }

                DialogHelper.show(fragment, ChatAnswerFeedbackDialog(
                    adapter.data[position] as ChatAIInfoBean
                ).setListener(object : SingleParameterListener<Int> {
                    // The item is changed in place before updateAiInfo saves it, so the saved
                    // record and the list row share the same satisfaction fields.
                    override fun onConfirm(type: Int) {
                        (adapter.data[position] as ChatAIInfoBean).satisfactionStatus = 2
                        (adapter.data[position] as ChatAIInfoBean).satisfactionId = type
                        fragment.viewModel.updateAiInfo(
                            fragment.requireContext(), adapter.data[position] as ChatAIInfoBean
                        )
                        // Adapter positions count header views, so the header count is added to
                        // the data index; the view id is passed as a payload so the adapter can
                        // tell which part of the row changed.
                        adapter.notifyItemChanged(position + adapter.headerLayoutCount, R.id.tv_satisfaction)
                    }
                }))
            }

            R.id.svga_ai_speech -> {
                // A second tap on an item that is already speaking stops playback instead of
                // starting it again.
                if ((adapter.data[position] as ChatAIInfoBean).speaking) {
                    stopSpeech()
                } else {
                    // Below Android O the user is alerted once before speech starts
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        // When the stored alert flag is true, speech starts at once; when it is
                        // false, PortraitAlertDialog is shown and speech starts only on confirm.
                        if (SpAIPortrait.getDialogAlert()) {
                            startSpeech(position, (adapter.data[position] as ChatAIInfoBean).content)
                        } else {
                            DialogHelper.show(
                                fragment,
                                PortraitAlertDialog().setListener(object : SingleListener {
                                    override fun onConfirm() {
                                        startSpeech(position, (adapter.data[position] as ChatAIInfoBean).content)
                                    }
                                })
                            )
                        }
                    } else {
                        startSpeech(position, (adapter.data[position] as ChatAIInfoBean).content)
                    }
                }
            }

            // Locked items always open the subscription screen, with no check of the user's
            // status.
            R.id.cl_lock -> {
                fragment.startActivity(SubscriptionActivity::class.java)
            }
        }
    }

    /**
     * Type 3 users get a login prompt instead of saving; cancelling the prompt does nothing.
     */
    override fun collect(position: Int) {
        if (SpUser.getUserInfo().type == 3) {
            DialogHelper.show(fragment, AlertLoginDialog()
                .setListener(object : OppositeListener {
                    override fun onCancel() {

                    }

                    override fun onConfirm() {
                        fragment.startActivity(LoginActivity::class.java)
                    }
                }))
            return
        }
        // The saved entry holds a fixed category label, the item's question and its AI answer
        // content.
        fragment.viewModel.addMsgCollection(
            "AI聊天",
            (adapter.data[position] as ChatAIInfoBean).question,
            (adapter.data[position] as ChatAIInfoBean).content
        )
    }

    override fun copy(str: String) {
        val clipboard = fragment.requireContext()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clip is plain text with a fixed label; setPrimaryClip replaces whatever the
        // clipboard held before.
        val clip: ClipData = ClipData.newPlainText("Label", str)
        clipboard.setPrimaryClip(clip)
        ToastUtil.show("已复制到粘贴板~")
    }

    /**
     * Follows the same Android O alert rule as the speech icon in onItemChildClick, and the spoken
     * text is read from the adapter item at position.
     */
    override fun speak(position: Int, str: String) {
        // Below Android O the user is alerted once before speech starts
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (SpAIPortrait.getDialogAlert()) {
                startSpeech(position, (adapter.data[position] as ChatAIInfoBean).content)
            } else {
                DialogHelper.show(
                    fragment,
                    PortraitAlertDialog().setListener(object : SingleListener {
                        override fun onConfirm() {
                            startSpeech(position, (adapter.data[position] as ChatAIInfoBean).content)
                        }
                    })
                )
            }
        } else {
            startSpeech(position, (adapter.data[position] as ChatAIInfoBean).content)
        }
    }

    override fun askAgain(position: Int) {
        // Sends the stored question of the item back through ChatInfoCheckHelper, passed as both
        // arguments, the same way the send button passes its text.
        ChatInfoCheckHelper(fragment, portraitItemBean).checkAskAgain(
            (adapter.data[position] as ChatAIInfoBean).question,
            (adapter.data[position] as ChatAIInfoBean).question
        )
    }

    /**
     * The dialog gets the whole ChatAIInfoBean for the tapped position.
     */
    override fun share(position: Int) {
        DialogHelper.show(fragment, ChatShareDialog(
            adapter.data[position] as ChatAIInfoBean
        ))
    }

    // Press to start listening, release to stop
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {

        // The type and streaming checks run on every touch event, the release included; if the
        // fragment is detached, the handler returns false without opening login.
        if (SpUser.getUserInfo().type == 3) {
            LoginActivity.start(fragment.activity ?: return false, 1)
            return false
        }

        if (fragment.isStreamLoading) {
            ToastUtil.show("AI正在回答中，请稍后再提问哦")
            return false
        }

        when (event?.action) {
            // Returning true on ACTION_DOWN is what makes Android keep sending this gesture's
            // later events, so the release or cancel that stops listening can arrive.
            MotionEvent.ACTION_DOWN -> {
                ChatInfoCheckHelper(fragment, portraitItemBean).checkTalk()
                return true
            }

            // A cancel, such as the gesture being taken over by a parent view, stops listening
            // just as a release does, so a lost finger-up does not leave recording running.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                EventBusHelper.post(StopListenEvent())
                return true
            }
        }
        // Move events and a null event fall through here and are not consumed.
        return false
    }

    // Switches between text input and voice input
    private fun initBottomView() {
        // In voice mode the text editor is GONE; in text mode the voice button is INVISIBLE, so it
        // keeps its layout space while hidden.
        if (fragment.binding.chatMain.ivChatEditChange.isSelected) {
            fragment.binding.chatMain.clChatEdit.visibility = View.GONE
            fragment.binding.chatMain.tvChatSpeech.visibility = View.VISIBLE
        } else {
            fragment.binding.chatMain.clChatEdit.visibility = View.VISIBLE
            fragment.binding.chatMain.tvChatSpeech.visibility = View.INVISIBLE
        }
    }

    /**
     * Each call builds a new SpeechUtil; the item's speaking flag changes only in onBegin, not
     * when the call is made.
     */
    private fun startSpeech(position: Int, speechStr: String) {
        SpeechUtil(fragment.requireContext()).startSpeech(speechStr, object : SpeechUtil.SpeechStartListener {
            override fun onBegin() {
                // This flips the flag instead of setting it to true, and a full refresh follows
                // because other rows may also have changed.
                adapter.data[position].speaking = !adapter.data[position].speaking
                adapter.notifyDataSetChanged()
                // Portrait status 1 while speaking and 0 once speech ends or stops; the fragment
                // uses these to switch the portrait display.
                fragment.setPortraitStatus(1)
            }

            // Finishing and stopping share one reset: every item's speaking flag is cleared, not
            // only the one that started, so no row can stay marked as playing.
            override fun onCompleted() {
                for (message in adapter.data) {
                    message.speaking = false
                }
                adapter.notifyDataSetChanged()
                fragment.setPortraitStatus(0)
            }

            override fun onStop() {
                for (message in adapter.data) {
                    message.speaking = false
                }
                adapter.notifyDataSetChanged()
                fragment.setPortraitStatus(0)
            }
        })
    }

    /**
     * Stopping also goes through a new SpeechUtil, and the list and portrait are reset only when
     * its onStop callback runs.
     */
    private fun stopSpeech() {
        SpeechUtil(fragment.requireContext()).stopSpeech(object : SpeechUtil.SpeechStopListener {
            override fun onStop() {
                for (message in adapter.data) {
                    message.speaking = false
                }
                adapter.notifyDataSetChanged()
                fragment.setPortraitStatus(0)
            }
        })
    }
}
