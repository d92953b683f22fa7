/*
 * Handles the input events of ToolChatActivity's chat screen. On construction it registers itself
 * as the click, touch and item-child listener on the adapter, the bottom input bar and the
 * toolbar. Each event is then passed on to the activity's viewModel, a dialog, another activity or
 * speech playback. Sending text and press-to-talk both go through ToolChatInfoCheckHelper, after
 * checks on the user type and on whether an answer is loading. Playback state is kept in each
 * ToolChatAIInfoBean's speaking flag, which the SpeechUtil callbacks set or clear before redrawing
 * the whole list.
 */
package com.zaltenia.chatgpt.core.main.tool.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.zaltenia.chatgpt.chache.SpAIPortrait
import com.zaltenia.chatgpt.core.feedback.dialog.ToolAnswerFeedbackDialog
import com.zaltenia.chatgpt.core.main.chat.dialog.PortraitAlertDialog
import com.zaltenia.chatgpt.core.main.dialog.AlertLoginDialog
import com.zaltenia.chatgpt.core.main.tool.ToolChatActivity
import com.zaltenia.chatgpt.core.main.tool.adapter.ToolChatAdapter
import com.zaltenia.chatgpt.core.main.tool.dialog.ToolChatShareDialog
import com.zaltenia.chatgpt.core.setting.ChatSettingActivity
import com.zaltenia.chatgpt.core.subscription.SubscriptionActivity
import com.zaltenia.chatgpt.data.bean.ToolChatAIInfoBean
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
 * ToolChatActivity 的事件处理类
 */
class ToolChatListenerHelper(
    var activity: ToolChatActivity,
    var adapter: ToolChatAdapter,
    var id: Int
) :
    OnFastClickListener(), OnItemChildClickListener, ToolChatAdapter.PopItemClickListener,
    View.OnTouchListener {

    /**
     * Wiring happens in the constructor, so creating the helper is enough to hook up every
     * control, and the activity's binding must already hold the inflated views.
     */
    init {
        adapter.setOnItemChildClickListener(this)
        adapter.setOnPopItemClickListener(this)
        activity.binding.chatMain.tvChatSpeech.setOnTouchListener(this)
        activity.binding.chatMain.ivChatEditChange.setOnClickListener(this)
        activity.binding.chatMain.ivChatSend.setOnClickListener(this)
        activity.binding.chatMain.ivChatScan.setOnClickListener(this)
        activity.binding.toolbar.ivSelect1.setOnClickListener(this)
        activity.binding.toolbar.ivSelect2.setOnClickListener(this)
    }

    /**
     * Dispatches by view id; any id not listed here falls through and nothing happens.
     */
    override fun onViewClick(view: View) {
        when (view.id) {
            //语音和文字切换
            R.id.iv_chat_edit_change -> {
                // The selected state is flipped first because initBottomView reads it to choose
                // between the voice button and the text editor.
                val v = activity.findViewById<ImageView>(R.id.iv_chat_edit_change)
                v.isSelected = !v.isSelected
                initBottomView()
            }
            //发送
            R.id.iv_chat_send -> {
                // While an answer is loading, a send only shows a toast and nothing is sent.
                if (!activity.isAnswerLoading()) {
                    // A user whose type is 3 is sent to LoginActivity with argument 1 instead of
                    // sending.
                    if (SpUser.getUserInfo().type == 3) {
                        LoginActivity.start(activity, 1)
                    } else {
                        val editStr = activity.findViewById<EditText>(R.id.et_chat_info).text.toString()
                        // Checking and sending the typed text are left to
                        // ToolChatInfoCheckHelper.checkEdit for this chat id.
                        ToolChatInfoCheckHelper(activity, id)
                            .checkEdit(
                                activity.findViewById<EditText>(R.id.et_chat_info).text.toString(),
                                editStr
                            )
                    }
                } else
                    ToastUtil.show("AI正在回答中，请稍后再提问哦")
            }
            //开始新的对话
            R.id.iv_select_1 -> {
                // A reset is offered only when no answer is loading; confirming
                // ResetConversationDialog asks the viewModel to delete the chat records stored for
                // this id.
                if (!activity.isAnswerLoading()) {
                    DialogHelper.show(
                        activity,
                        ResetConversationDialog()
                            .setListener(object : SingleListener {
                                override fun onConfirm() {
                                    activity.viewModel.deleteMoreChatInfo(activity, id)
                                }
                            })
                    )
                } else ToastUtil.showAtCenter("正在回答中,请等待回答结束")
            }
            //设置
            R.id.iv_select_2 -> {
                activity.startActivity(ChatSettingActivity::class.java)
            }
        }
    }

    /**
     * The adapter parameter shadows the field, and position indexes adapter.data directly, with
     * each row cast to ToolChatAIInfoBean.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            //开通vip
            R.id.cl_lock -> {
                activity.startActivity(SubscriptionActivity::class.java)
            }
            //播放语音
            R.id.svga_ai_speech -> {
                // Tapping a row that is already speaking stops playback. Otherwise, below API 26
                // the PortraitAlertDialog is shown first unless SpAIPortrait.getDialogAlert()
                // returns true; on API 26 and above playback starts at once.
                if ((adapter.data[position] as ToolChatAIInfoBean).speaking) stopSpeech()
                else if (Build.VERSION.SDK_INT < 26) {
                    if (SpAIPortrait.getDialogAlert()) {
                        startSpeech(position, (adapter.data[position] as ToolChatAIInfoBean).content)
                    } else DialogHelper.show(
                        activity, PortraitAlertDialog()
                            .setListener(object : SingleListener {
                                override fun onConfirm() {
                                    startSpeech(position, (adapter.data[position] as ToolChatAIInfoBean).content)
                                }
                            })
                    )
                } else startSpeech(position, (adapter.data[position] as ToolChatAIInfoBean).content)
            }
            //用户满意度调查
            R.id.tv_satisfaction -> {
                // Rows whose satisfactionStatus is already 2 open no dialog, and confirming the
                // dialog sets the status to 2, so a row can be rated only once this way.
                if ((adapter.data[position] as ToolChatAIInfoBean).satisfactionStatus != 2) {
                    DialogHelper.show(
                        activity, ToolAnswerFeedbackDialog(adapter.data[position] as ToolChatAIInfoBean)
                            .setListener(object : SingleParameterListener<Int> {
                                override fun onConfirm(t: Int) {
                                    (adapter.data[position] as ToolChatAIInfoBean).satisfactionStatus = 2
                                    (adapter.data[position] as ToolChatAIInfoBean).satisfactionId = t
                                    // The value t from the dialog is stored as satisfactionId, and
                                    // the updated bean is saved through the viewModel.
                                    activity.viewModel.updateAiInfo(
                                        activity,
                                        adapter.data[position] as ToolChatAIInfoBean
                                    )
                                    // Adapter positions include header rows, so with one header,
                                    // data position 3 is redrawn as adapter item 4. The
                                    // tv_satisfaction payload asks the adapter for a partial
                                    // rebind of that row.
                                    adapter.notifyItemChanged(
                                        position + adapter.headerLayoutCount,
                                        R.id.tv_satisfaction
                                    )
                                }
                            })
                    )
                }
            }
        }
    }

    /**
     * A user of type 3 sees AlertLoginDialog, where confirming opens LoginActivity and cancelling
     * does nothing. Any other user saves the row's question and answer under activity.title_2,
     * which must not be null because of the !! assertion.
     */
    override fun collect(position: Int) {
        if (SpUser.getUserInfo().type == 3)
            DialogHelper.show(activity, AlertLoginDialog().setListener(object : OppositeListener {
                override fun onConfirm() {
                    activity.startActivity(LoginActivity::class.java)
                }

                override fun onCancel() {
                }
            }))
        else
            activity.viewModel.addMsgCollection(
                activity.title_2!!,
                (adapter.data[position] as ToolChatAIInfoBean).question,
                (adapter.data[position] as ToolChatAIInfoBean).content
            )

    }

    /**
     * The text is put on the system clipboard as plain text under the label "Label", replacing the
     * current primary clip.
     */
    override fun copy(str: String) {
        val cm: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cm.setPrimaryClip(ClipData.newPlainText("Label", str))
        ToastUtil.show("已复制到粘贴板~")
    }

    /**
     * Uses the same API-level and alert gating as the speech icon click, but has no branch for
     * stopping a row that is already speaking.
     */
    override fun speak(position: Int, str: String) {
        if (Build.VERSION.SDK_INT < 26) {
            if (SpAIPortrait.getDialogAlert()) {
                startSpeech(position, (adapter.data[position] as ToolChatAIInfoBean).content)
            } else DialogHelper.show(
                activity, PortraitAlertDialog()
                    .setListener(object : SingleListener {
                        override fun onConfirm() {
                            startSpeech(position, (adapter.data[position] as ToolChatAIInfoBean).content)
                        }
                    })
            )
        } else startSpeech(position, (adapter.data[position] as ToolChatAIInfoBean).content)
    }

    override fun share(position: Int) {
        // The share dialog receives the whole bean of the tapped row.
        DialogHelper.show(activity, ToolChatShareDialog(adapter.data[position] as ToolChatAIInfoBean))
    }

    /**
     * For a user of type 3, or while an answer is loading, this returns false, so the event is not
     * consumed and goes on to the view's own touch handling.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (SpUser.getUserInfo().type == 3) {
            LoginActivity.start(activity, 1)
            return false
        }
        if (activity.isAnswerLoading()) {
            ToastUtil.show("AI正在回答中，请稍后再提问哦")
            return false
        }
        // Returning true on ACTION_DOWN keeps the later events of the gesture coming here. Both
        // ACTION_UP and ACTION_CANCEL post StopListenEvent, so listening ends whether the finger
        // lifts or the gesture is cancelled. Other actions, such as moves, return false.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                ToolChatInfoCheckHelper(activity, id)
                    .checkTalk()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                EventBusHelper.post(StopListenEvent())
            }
            else -> return false
        }
        return true
    }

    /**
     * 选择输入方式并进行对应设置
     */
    private fun initBottomView() {
        // The voice button becomes visible while the edit group is set to GONE; in text mode the
        // voice button is set to INVISIBLE instead, so it keeps its layout space.
        if (activity.findViewById<ImageView>(R.id.iv_chat_edit_change).isSelected) {//点击语音输入
            activity.findViewById<ConstraintLayout>(R.id.cl_chat_edit).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tv_chat_speech).visibility = View.VISIBLE
        } else {//点击文字输入
            activity.findViewById<ConstraintLayout>(R.id.cl_chat_edit).visibility = View.VISIBLE
            activity.findViewById<TextView>(R.id.tv_chat_speech).visibility = View.INVISIBLE
        }
    }

    private fun startSpeech(position: Int, speechStr: String) {
        // A new SpeechUtil is created for each playback. onBegin toggles only the tapped row's
        // speaking flag, while onCompleted and onStop clear the flag on every row. Each callback
        // then redraws the whole list.
        SpeechUtil(activity).startSpeech(speechStr, object : SpeechUtil.SpeechStartListener {
            override fun onBegin() {
                (adapter.data[position] as ToolChatAIInfoBean).speaking = !(adapter.data[position] as ToolChatAIInfoBean).speaking
                adapter.notifyDataSetChanged()
            }

            override fun onCompleted() {
                // Every row is cleared, not just the one at position, so no row keeps its speaking
                // state after playback ends.
                for (index in 0 until adapter.data.size) {
                    (adapter.data[index] as ToolChatAIInfoBean).speaking = false
                }
                adapter.notifyDataSetChanged()
            }

            override fun onStop() {
                for (index in 0 until adapter.data.size) {
                    (adapter.data[index] as ToolChatAIInfoBean).speaking = false
                }
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun stopSpeech() {
        // The stop request goes through a fresh SpeechUtil, and its onStop callback clears all
        // speaking flags and redraws the list, the same way a finished playback does.
        SpeechUtil(activity).stopSpeech(object : SpeechUtil.SpeechStopListener {
            override fun onStop() {
                for (index in 0 until adapter.data.size) {
                    (adapter.data[index] as ToolChatAIInfoBean).speaking = false
                }
                adapter.notifyDataSetChanged()
            }
        })
    }
}
