/*
 * Wires the paint chat screen's bottom input bar and chat rows to their actions. The init block
 * registers this one object as the click listener for four bottom-bar views, the touch listener
 * for the hold-to-talk view, and the item-child and pop-item listener for the adapter. Every
 * handler then reads shared state from activity: isAnswerLoading blocks send, reset and talk, and
 * a user whose SpUser type is 3 is sent to LoginActivity. Text sends and voice starts go to a
 * PaintChatInfoCheckHelper that is built fresh for each call with this helper's id.
 */
package com.zaltenia.chatgpt.core.paint.chat.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View

import com.zaltenia.base.BaseActivity
import com.zaltenia.chatgpt.core.paint.chat.PaintChatActivity
import com.zaltenia.chatgpt.core.paint.chat.PhotoViewActivity
import com.zaltenia.chatgpt.core.paint.chat.adapter.PaintChatAdapter
import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import com.zaltenia.chatgpt.data.bean.PaintChatAIInfoBean
import com.zaltenia.chatgpt.dialog.ResetConversationDialog
import com.zaltenia.chatgpt.event.StopListenEvent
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

class PaintChatListenerHelper(
    var activity: PaintChatActivity,
    var adapter: PaintChatAdapter,
    var id: Int,
    val portraitItemBean: PortraitItemBean
) : OnFastClickListener(), OnItemChildClickListener,
    PaintChatAdapter.PopItemClickListener, View.OnTouchListener {

    /**
     * Runs at construction, so activity.binding and the adapter must already be set up before this
     * helper is created.
     */
    init {
        adapter.setOnItemChildClickListener(this)
        adapter.setOnPopItemClickListener(this)
        activity.binding.chatMain.tvChatSpeech.setOnTouchListener(this)
        activity.binding.chatMain.ivChatEditChange.setOnClickListener(this)
        activity.binding.chatMain.ivChatSend.setOnClickListener(this)
        activity.binding.chatMain.ivChatScan.setOnClickListener(this)
        activity.binding.chatMain.ivResetConversation.setOnClickListener(this)
    }

    override fun onViewClick(view: View) {
        when (view.id) {
            //更换输入方式
            R.id.iv_chat_edit_change -> {
                // The selected flag is the only record of the input mode, and initBottomView reads
                // it straight after this line to swap the text box and the speech button.
                activity.binding.chatMain.ivChatEditChange.isSelected =
                    !activity.binding.chatMain.ivChatEditChange.isSelected
                initBottomView()
            }
            // 发送
            R.id.iv_chat_send -> {
                // Checks run in this order: a loading answer blocks everything first, then a type
                // 3 user goes to login, and only then is the typed text passed on as both
                // arguments.
                if (!activity.isAnswerLoading) {
                    if (SpUser.getUserInfo().type != 3) {
                        PaintChatInfoCheckHelper(activity, id).checkEdit(
                            activity.binding.chatMain.etChatInfo.text.toString(),
                            activity.binding.chatMain.etChatInfo.text.toString()
                        )
                    } else {
                        LoginActivity.start(activity, 1)
                    }
                } else {
                    ToastUtil.show("画家正在绘画中，请稍后再问哦~")
                }
            }
            //重置对话
            R.id.iv_reset_conversation -> {
                if (!activity.isAnswerLoading) {
                    // The reset call runs only from onConfirm, so dismissing the dialog leaves the
                    // conversation as it is.
                    DialogHelper.show(activity as BaseActivity, ResetConversationDialog().setListener(object : SingleListener {
                        override fun onConfirm() {
                            activity.viewModel.deleteMoreChatInfo(activity, id)
                        }
                    }))
                } else {
                    ToastUtil.showAtCenter("正在回答中,请等待回答结束")
                }
            }
        }
    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.iv_ai_content -> {
                // The cast assumes each row holding iv_ai_content is bound to a
                // PaintChatAIInfoBean. Rows whose imgUrl is null or empty do nothing.
                val bean = adapter.data[position] as PaintChatAIInfoBean
                if (!TextUtils.isEmpty(bean.imgUrl)) {
                    // activity.bean and its relation must be non-null here.
                    PhotoViewActivity.start(activity, activity.bean?.relation!!, bean.question, bean.imgUrl)
                }
            }
        }
    }

    /**
     * Called through the adapter's pop-item listener. It replaces the system clipboard's primary
     * clip with str as plain text under the label "Label", then confirms with a toast.
     */
    override fun copy(str : String) {
        //获取剪贴板管理器：
        val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // 创建普通字符型ClipData
        val mClipData = ClipData.newPlainText("Label", str)
        // 将ClipData内容放到系统剪贴板里。
        cm.setPrimaryClip(mClipData)
        ToastUtil.show("已复制到粘贴板~")
    }

    /**
     * Returning true on ACTION_DOWN claims the gesture, so the view keeps receiving the matching
     * UP or CANCEL. The early false returns decline the press, and later events of that press do
     * not arrive. A null event has no action and falls through to false.
     */
    override fun onTouch(
        v: View,
        event: MotionEvent?
    ): Boolean {
        if (SpUser.getUserInfo().type == 3) {
            LoginActivity.start(activity, 1)
            return false
        }
        if (activity.isAnswerLoading) {
            ToastUtil.show("画家正在绘画中，请稍后再问哦~")
            return false
        }
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                PaintChatInfoCheckHelper(activity, id).checkTalk()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Both release and cancellation post StopListenEvent on the event bus, so a
                // cancelled press ends the same way as a normal release.
                EventBusHelper.post(StopListenEvent())
                return true
            }
        }
        return false
    }

    /**
     * Selected means speech mode: the edit area is GONE and the speech button is visible.
     * Otherwise the speech button is INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private fun initBottomView() {
        if (activity.binding.chatMain.ivChatEditChange.isSelected) {
            activity.binding.chatMain.clChatEdit.visibility = View.GONE
            activity.binding.chatMain.tvChatSpeech.visibility = View.VISIBLE
        } else {
            activity.binding.chatMain.clChatEdit.visibility = View.VISIBLE
            activity.binding.chatMain.tvChatSpeech.visibility = View.INVISIBLE
        }
    }

}
