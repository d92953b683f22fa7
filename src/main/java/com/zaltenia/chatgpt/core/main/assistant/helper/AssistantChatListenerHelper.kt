/*
 * Connects the assistant chat screen's input controls and message-list actions to the activity,
 * its view model and its dialogs. The init block registers this helper as the listener for
 * item-child clicks, popup items, default questions, and the bottom bar's clicks and touches, so
 * those events all arrive here. Most paths first check activity.isAnswerLoading or
 * SpUser.getUserInfo().type. They then show a toast, open login, or hand the work to
 * AssistantChatInfoCheckHelper or the view model. Speech playback is tracked in each row's
 * speaking flag, which the SpeechUtil callbacks flip or clear before refreshing the adapter and
 * setting the activity's portrait status to 1 or 0. Adapter rows are cast to
 * Pair<AssistantChatAIInfoBean, Int> throughout, so the adapter's data must hold that type.
 */
package com.zaltenia.chatgpt.core.main.assistant.helper

import android.os.Build
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.MotionEvent
import android.view.View

import com.zaltenia.chatgpt.chache.SpAIPortrait
import com.zaltenia.chatgpt.core.complaint.ComplaintActivity
import com.zaltenia.chatgpt.core.feedback.dialog.AssistantAnswerFeedbackDialog
import com.zaltenia.chatgpt.core.main.assistant.AssistantChatActivity
import com.zaltenia.chatgpt.core.main.assistant.adapter.AssistantChatAdapter
import com.zaltenia.chatgpt.core.main.assistant.bean.DefaultQuestionBean
import com.zaltenia.chatgpt.core.main.assistant.dialog.AssistantChatShareDialog
import com.zaltenia.chatgpt.core.main.chat.dialog.PortraitAlertDialog
import com.zaltenia.chatgpt.core.main.dialog.AlertLoginDialog
import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import com.zaltenia.chatgpt.data.bean.AssistantChatAIInfoBean
import com.zaltenia.chatgpt.dialog.ResetConversationDialog
import com.zaltenia.chatgpt.event.StopListenEvent
import com.zaltenia.chatgpt.interface_.OppositeListener
import com.zaltenia.chatgpt.interface_.SingleParameterListener
import com.zaltenia.chatgpt.util.SpeechUtil
import com.zaltenia.module.login.LoginActivity
import com.zaltenia.utils.DialogHelper
import com.zaltenia.widget.OnFastClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.event.base.EventBusHelper
import com.sw.basiclib.interfaces.SingleListener
import com.sw.toast.ToastUtil

import sw.app.R

/**
 * id is passed into every check helper, every chat bean built here and every deleteMoreChatInfo
 * call, so it keys the conversation these actions apply to.
 */
class AssistantChatListenerHelper(
    var activity: AssistantChatActivity,
    var adapter: AssistantChatAdapter,
    var id: Int,
    val portraitItemBean: PortraitItemBean
) : OnFastClickListener(), OnItemChildClickListener, AssistantChatAdapter.PopItemClickListener,AssistantChatAdapter.DefaultQuestionClickListener,
    View.OnTouchListener {

    /**
     * Registration happens at construction, so the helper is live as soon as it exists; assigning
     * onPopItemClickListener replaces any listener set before.
     */
    init {
        adapter.setOnItemChildClickListener(this)
        adapter.onPopItemClickListener = this
        adapter.setOnDefaultQuestionClickListener(this)
        activity.binding.chatMain.tvChatSpeech.setOnTouchListener(this)
        activity.binding.chatMain.ivChatEditChange.setOnClickListener(this)
        activity.binding.chatMain.ivChatSend.setOnClickListener(this)
        activity.binding.chatMain.ivChatScan.setOnClickListener(this)
        activity.binding.chatMain.ivChatSetting.setOnClickListener(this)
        activity.binding.chatMain.ivComplaint.setOnClickListener(this)
    }

    /**
     * Dispatches on the clicked view's id; views registered in init with setOnClickListener land
     * here.
     */
    override fun onViewClick(it: View) {
        when (it.id) {
            R.id.iv_chat_edit_change -> {
                // The selected state is toggled before initBottomView because that method reads it
                // to decide which input to show.
                activity.binding.chatMain.ivChatEditChange.isSelected =
                    !activity.binding.chatMain.ivChatEditChange.isSelected
                initBottomView()
            }
            R.id.iv_chat_send -> {
                // Sending is refused while an answer is loading, so only one question is in flight
                // from this button.
                if (!activity.isAnswerLoading) {
                    if (SpUser.getUserInfo().type != 3) {  //可自行提问
                        // The current edit text is passed as both arguments to checkEdit.
                        AssistantChatInfoCheckHelper(
                            activity,
                            id,
                        ).checkEdit(activity.binding.chatMain.etChatInfo.text.toString(), activity.binding.chatMain.etChatInfo.text.toString())
                    } else {  //未登录  跳转登录界面
                        // Users whose type is 3 are sent to LoginActivity with request value 1
                        // instead of asking.
                        LoginActivity.start(activity, 1)
                    }
                } else {
                    ToastUtil.show("AI正在回答中，请稍后再提问哦")
                }
            }
            R.id.iv_chat_setting -> {
                // A new popup helper is built on every tap, anchored to the settings icon.
                val popupWindowHelper = AssistantChatPopupWindowHelper(activity)
                val binding = activity.binding
                popupWindowHelper.initPopupWindow(binding.chatMain.ivChatSetting,
                    object : AssistantChatPopupWindowHelper.OnPopWindowSelectListener {
                        // The loading check runs when the menu item is picked, not when the dialog
                        // is confirmed, so an answer that starts while the dialog is open does not
                        // block the deletion.
                        override fun resetConversation() {
                            if (!activity.isAnswerLoading) {
                                DialogHelper.show(
                                    activity,
                                    ResetConversationDialog().setListener(object : SingleListener {
                                        override fun onConfirm() {
                                            // Deletion only happens after the user confirms in
                                            // ResetConversationDialog.
                                            activity.viewModel.deleteMoreChatInfo(activity, id)
                                        }
                                    })
                                )
                            } else {
                                ToastUtil.showAtCenter("正在回答中,请等待回答结束")
                            }
                        }
                    })
            }
            R.id.iv_complaint -> {
                activity.startActivity(ComplaintActivity::class.java)
            }
            R.id.iv_reset_conversation -> {
                // Same guard and confirm flow as the popup menu's reset entry.
                if (!activity.isAnswerLoading) {
                    DialogHelper.show(
                        activity,
                        ResetConversationDialog().setListener(object : SingleListener {
                            override fun onConfirm() {
                                activity.viewModel.deleteMoreChatInfo(activity, id)
                            }
                        })
                    )
                } else {
                    ToastUtil.showAtCenter("正在回答中,请等待回答结束")
                }
            }
        }
    }

    /**
     * Handles taps on child views inside chat rows; position is the tapped row's index in
     * adapter.data.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            // Tapping a locked row opens the subscription screen.
            R.id.cl_lock -> {
                activity.startActivity(SubscriptionActivity::class.java)
            }
            R.id.svga_ai_speech -> {
                // The row's speaking flag picks the action: a row that is speaking is stopped, and
                // any other row starts speaking.
                if ((adapter.data[position] as Pair<AssistantChatAIInfoBean, Int>).first.speaking) {
                    stopSpeech()
                } else {
                    // Below Android O (API 26), PortraitAlertDialog is shown first unless
                    // SpAIPortrait.getDialogAlert() is true. On O and later, speech starts at once.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        if (SpAIPortrait.getDialogAlert()) {
                            val aiInfoBean =
                                (adapter.data[position] as Pair<AssistantChatAIInfoBean, Int>).first
                            startSpeech(position, aiInfoBean.content)
                        } else {
                            // If the alert has not been acknowledged, speech starts only from the
                            // dialog's confirm callback.
                            DialogHelper.show(
                                activity,
                                PortraitAlertDialog().setListener(object : SingleListener {
                                    override fun onConfirm() {
                                        startSpeech(
                                            position,
                                            (adapter.data[position] as Pair<AssistantChatAIInfoBean, Int>).first.content
                                        )
                                    }
                                })
                            )
                        }
                    } else {
                        val aiInfoBean =
                            (adapter.data[position] as Pair<AssistantChatAIInfoBean, Int>).first
                        startSpeech(position, aiInfoBean.content)
                    }


                }
            }
            R.id.tv_satisfaction -> {
                // Feedback always targets the last row, whatever row was tapped; a status of 2
                // means feedback was given, so later taps open nothing.
                if ((adapter.data[adapter.data.size-1] as Pair<AssistantChatAIInfoBean, Int>).first.satisfactionStatus != 2) {
                    DialogHelper.show(
                        activity,
                        AssistantAnswerFeedbackDialog((adapter.data[adapter.data.size-1] as Pair<AssistantChatAIInfoBean, Int>).first).setListener(object :
                            SingleParameterListener<Int> {
                            // item is the chosen satisfaction id. Setting status 2 first makes the
                            // feedback dialog one-shot for this bean, and updateAiInfo then saves
                            // the changed bean.
                            override fun onConfirm(item: Int) {
                                (adapter.data[adapter.data.size-1] as Pair<AssistantChatAIInfoBean, Int>).first.satisfactionStatus =
                                    2
                                (adapter.data[adapter.data.size-1] as Pair<AssistantChatAIInfoBean, Int>).first.setSatisfactionId(
                                    item
                                )
                                activity.viewModel.updateAiInfo(
                                    activity,
                                    (adapter.data[adapter.data.size-1] as Pair<AssistantChatAIInfoBean, Int>).first
                                )
                                // A full refresh so the last row redraws with its new satisfaction
                                // state.
                                adapter.notifyDataSetChanged()
                            }
                        })
                    )
                }
            }
        }

    }

    /**
     * Saves a row to the collection, or prompts for login when the user type is 3.
     */
    override fun collect(position: Int) {
        if (SpUser.getUserInfo().type == 3) {//未登录 跳转登录界面
            DialogHelper.show(activity, AlertLoginDialog().setListener(object :
                OppositeListener {
                override fun onConfirm() {
                    activity.startActivity(LoginActivity::class.java)
                }

                // Cancelling the login prompt deliberately does nothing.
                override fun onCancel() {

                }
            }))
        } else {
            // activity.title_2 must be non-null here; it is sent with the row's question and
            // content.
            activity.viewModel.addMsgCollection(
                activity.title_2!!,
                (adapter.data[position] as Pair<AssistantChatAIInfoBean, Int>).first.question,
                (adapter.data[position] as Pair<AssistantChatAIInfoBean, Int>).first.content
            )
        }

    }

    /**
     * Puts str on the system clipboard as plain text, replacing whatever was there.
     */
    override fun copy(str: String) {
        //获取剪贴板管理器：
        val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("Label", str)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
        // The toast confirms the copy after setPrimaryClip returns.
        ToastUtil.show("已复制到粘贴板~")

    }

    /**
     * Applies the same version and alert gate as the speech icon in onItemChildClick; the text
     * spoken is read from the row at position.
     */
    override fun speak(position: Int, str: String) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            if (SpAIPortrait.getDialogAlert()) {
                startSpeech(
                    position,
                    (adapter.data[position] as Pair<AssistantChatAIInfoBean, Int>).first.content
                )
            } else {
                DialogHelper.show(
                    activity,
                    PortraitAlertDialog().setListener(object : SingleListener {
                        override fun onConfirm() {
                            startSpeech(
                                position,
                                (adapter.data[position] as Pair<AssistantChatAIInfoBean, Int>).first.content
                            )
                        }
                    })
                )
            }
        } else {
            startSpeech(
                position,
                (adapter.data[position] as Pair<AssistantChatAIInfoBean, Int>).first.content
            )
        }
    }

    /**
     * The share dialog gets the whole bean of the row at position.
     */
    override fun share(position: Int) {
        DialogHelper.show(
            activity,
            AssistantChatShareDialog((adapter.data[position] as Pair<AssistantChatAIInfoBean, Int>).first)
        )
    }

    /**
     * Handles taps on a suggested question by adding it and its ready-made answer to the chat.
     */
    override fun click(bean: DefaultQuestionBean.Item) {
        // Only titles containing the given substring also push the question into the activity via
        // setDefaultQuestion; activity.title_2 must be non-null.
        if (activity.title_2?.contains("翻译")!!) {
            activity.setDefaultQuestion(bean.question!!)
        }
        // The user message is added before the canned AI answer, so the question is listed above
        // its reply. question and answer must be non-null; the answer is prepared, not streamed.
        activity.viewModel.addAutoUserChatInfo(
            activity, AssistantChatAIInfoBean(
                false,
                id,
                false,
                bean.question!!,
                false,
                bean.question!!,
                true
            ))
        // The two beans differ only in the third argument (false for the user, true for the AI)
        // and in the fourth, which holds the question or the answer; both keep the question in the
        // sixth.
        activity.viewModel.addAiAutoChatInfo(
            activity, AssistantChatAIInfoBean(
                false,
                id,
                true,
                bean.answer!!,
                false,
                bean.question!!,
                true
            ))
    }

    //录音提问
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Every touch event from a user of type 3 opens login and returns false, so the press is
        // never treated as recording.
        return if (SpUser.getUserInfo().type == 3) {
            //用户未登录 跳转登录
            LoginActivity.start(activity, 1)
            false
        } else {
            // While an answer loads, each touch shows the toast and returns false, so no recording
            // starts.
            if (activity.isAnswerLoading) {
                ToastUtil.show("AI正在回答中，请稍后再提问哦")
                false
            } else {
                // A null event or action makes the let block yield null, and the == true
                // comparison turns that into false.
                event?.action?.let {
                    when (it) {
                        // Returning true on ACTION_DOWN makes Android deliver the rest of the
                        // gesture, so the later UP or CANCEL reaches this listener.
                        MotionEvent.ACTION_DOWN -> {
                            //录音开始
                            AssistantChatInfoCheckHelper(
                                activity,
                                id,
                            ).checkTalk()
                            true
                        }
                        // CANCEL is handled like UP, so an interrupted press still posts
                        // StopListenEvent and ends listening.
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            //录音结束
                            EventBusHelper.post(StopListenEvent())
                            true
                        }
                        else -> {
                            // Other actions, such as MOVE, return false.
                            false
                        }
                    }
                } == true
            }
        }
    }

    /**
     * 修改对话展现形式
     */
    private fun initBottomView() {
        // Selected means voice mode: the edit area is GONE, so it takes no space, and the speech
        // button is shown.
        if (activity.binding.chatMain.ivChatEditChange.isSelected) {
            activity.binding.chatMain.clChatEdit.visibility = View.GONE
            activity.binding.chatMain.tvChatSpeech.visibility = View.VISIBLE
        } else {
            activity.binding.chatMain.clChatEdit.visibility = View.VISIBLE
            // INVISIBLE hides the speech button but keeps its layout space, unlike the GONE used
            // for the edit area.
            activity.binding.chatMain.tvChatSpeech.visibility = View.INVISIBLE
        }
    }

    /**
     * Starts speaking the text and ties the callbacks to the row at position. A new SpeechUtil is
     * created on each call.
     */
    private fun startSpeech(position: Int, speechStr: String) {
        SpeechUtil(activity).startSpeech(speechStr,object : SpeechUtil.SpeechStartListener{
            override fun onBegin() {
                (adapter.data[position] as Pair<AssistantChatAIInfoBean, Int>).first.speaking = !(adapter.data[position] as Pair<AssistantChatAIInfoBean, Int>).first.speaking
                adapter.notifyDataSetChanged()
                // Portrait status 1 is set while speech plays, and every end path sets it back to
                // 0.
                activity.setPortraitStatus(1)
            }

            override fun onCompleted() {
                // On completion, every row's flag is cleared, not only the row that started
                // speaking, so no row is left marked as speaking.
                for (i in 0 until  adapter.data.size){
                    (adapter.data[i] as Pair<AssistantChatAIInfoBean, Int>).first.speaking = false
                }
                adapter.notifyDataSetChanged()
                activity.setPortraitStatus(0)
            }

            // A stop reported during playback resets every row the same way completion does.
            override fun onStop() {
                for (i in 0 until  adapter.data.size){
                    (adapter.data[i] as Pair<AssistantChatAIInfoBean, Int>).first.speaking = false
                }
                adapter.notifyDataSetChanged()
                activity.setPortraitStatus(0)
            }
        })
    }


    /**
     * 停止朗读文章
     */
    private fun stopSpeech() {
        // Flags are cleared only when the stop callback fires, not when stopSpeech is called.
        SpeechUtil(activity).stopSpeech(object : SpeechUtil.SpeechStopListener{
            override fun onStop() {
                for (i in 0 until  adapter.data.size){
                    (adapter.data[i] as Pair<AssistantChatAIInfoBean, Int>).first.speaking = false
                }
                // A full refresh so every row's speech icon matches its cleared flag.
                adapter.notifyDataSetChanged()
                activity.setPortraitStatus(0)
            }
        })
    }
}
