/*
 * Runs the drawing chat with one character. A question that passes the server's word check clears
 * the input, is stored together with a placeholder answer, and is sent off to be drawn. The view
 * model replies through LiveData in three ways: the whole history on load, each stored row to
 * append, and the finished answer, which replaces its placeholder by id. A question flagged as
 * sensitive is reported and goes no further. The portrait passed in the intent sets the title and
 * the portrait id used to load history and to set up the listener helper.
 */
package com.zaltenia.chatgpt.core.paint.chat

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.paint.chat.adapter.PaintChatAdapter
import com.zaltenia.chatgpt.core.paint.chat.helper.PaintChatListenerHelper
import com.zaltenia.chatgpt.core.paint.chat.helper.PaintChatPortraitAnimationHelper
import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import com.zaltenia.chatgpt.data.bean.PaintChatAIInfoBean
import sw.app.R
import sw.app.databinding.ActivityPaintChatBinding

/** "数字人人偶绘制": ask a character to draw; each question gets a picture from the server. */
class PaintChatActivity : BaseMvvmActivity<ActivityPaintChatBinding, PaintChatViewModel>() {
    var bean: PortraitItemBean? = null
    /**
     * Set true when a question is sent and cleared when any answer update arrives, even one
     * without a bean.
     */
    var isAnswerLoading = false
    private val adapter = PaintChatAdapter()
    private lateinit var portraitHelper: PaintChatPortraitAnimationHelper

    override fun getLayout(): Int = R.layout.activity_paint_chat

    override fun initIntentData() {
        // A missing or wrongly typed extra falls back to a blank portrait named "画家", so bean is
        // never left null here.
        bean = intent.getSerializableExtra(PORTRAIT) as? PortraitItemBean ?: PortraitItemBean().apply { relation = "画家" }
    }

    override fun initView() {
        binding.chatMain.rvChatList.layoutManager = LinearLayoutManager(this)
        binding.chatMain.rvChatList.adapter = adapter
        binding.chatMain.tvPersonalAssistantNameOpen.text = bean?.relation
        binding.chatMain.tvPersonalAssistantNameClose.text = bean?.relation
        binding.chatMain.ivBack.visibility = View.VISIBLE
        portraitHelper = PaintChatPortraitAnimationHelper(this, binding.chatMain)
        // Sets the starting state with the same first flag as the close button, but with false as
        // the second flag.
        portraitHelper.portraitBigOrSmall(false, false)
    }

    override fun initData() {
        // Replaces the whole list; a delete posts an empty list, which clears the screen.
        viewModel.chatListResult.observe(this) { adapter.setList(it) }
        viewModel.thirdPartySensitiveCheckResult.observe(this) { q ->
            if (q.sensitive) {
                ToastUtil.show("内容含有敏感词，请修改后再试")
                // The question text goes in as both the content and the word, with type "5".
                viewModel.report(q.question, q.question, "5")
                return@observe
            }
            binding.chatMain.etChatInfo.setText("")
            isAnswerLoading = true
            viewModel.addInfo(this, q)
            val answer = PaintChatAIInfoBean().apply { portraitId = q.portraitId; isAi = true; question = q.question; thinking = true }
            viewModel.addInfo(this, answer)
            // Neither row is on screen yet, because addInfo only posts after its database write.
            // So size + 1 is the index the answer will take. For example, with 4 rows showing, the
            // question lands at 4 and the answer at 5.
            viewModel.sendPaint(this, q, answer, adapter.data.size + 1)
        }
        // Each stored row is appended and the list scrolls so the newest row is visible.
        viewModel.addInfoResult.observe(this) { adapter.addData(it); binding.chatMain.rvChatList.scrollToPosition(adapter.data.size - 1) }
        viewModel.updateAiAutoInfoResult.observe(this) {
            isAnswerLoading = false
            val b = it?.bean ?: return@observe
            // The row is found by id rather than by the position given to sendPaint. If no row
            // matches, for example after the list was cleared, the update is dropped.
            adapter.data.indexOfFirst { row -> row.id == b.id }.takeIf { i -> i >= 0 }?.let { i -> adapter.setData(i, b) }
        }
        viewModel.paintFailResult.observe(this) { ToastUtil.show(it) }
        // Called after every observer is registered, so the first list load is delivered.
        viewModel.getChatList(this, portraitId())
    }

    fun portraitId(): Int = bean?.id ?: 0

    override fun initListener() {
        // bean!! depends on initIntentData having assigned it, which it always does, with a
        // fallback when needed.
        PaintChatListenerHelper(this, adapter, portraitId(), bean!!)
        binding.chatMain.ivBack.setOnClickListener { finish() }
        binding.chatMain.ivOpenPersonalAssistant.setOnClickListener { portraitHelper.portraitBigOrSmall(true, true) }
        binding.chatMain.ivClosePersonalAssistant.setOnClickListener { portraitHelper.portraitBigOrSmall(false, true) }
    }

    override fun initResume() {}

    companion object {
        private const val PORTRAIT = "PORTRAIT"

        @JvmStatic
        fun start(activity: Activity, portrait: PortraitItemBean?) {
            // A null portrait makes the extra null, which initIntentData turns into the "画家"
            // fallback.
            activity.startActivity(Intent(activity, PaintChatActivity::class.java).putExtra(PORTRAIT, portrait))
        }
    }
}
