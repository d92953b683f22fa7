/*
 * Reads the tool's id, name and greeting from the intent, then fills the list with a greeting row
 * followed by the tool's stored rows. Input is wired by ToolChatListenerHelper. The view model's
 * results add the question and answer rows, and each streamed step redraws the last row until the
 * final step clears answerLoading and saves that row. Deleting the conversation leaves only a
 * fresh greeting.
 */
package com.zaltenia.chatgpt.core.main.tool

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.main.tool.adapter.ToolChatAdapter
import com.zaltenia.chatgpt.core.main.tool.helper.ToolChatListenerHelper
import com.zaltenia.chatgpt.data.bean.ToolChatAIInfoBean
import sw.app.R
import sw.app.databinding.ActivityToolChatBinding

/** Chat with one tool: its greeting, the stored conversation, and streamed answers. */
class ToolChatActivity : BaseMvvmActivity<ActivityToolChatBinding, ToolChatViewModel>() {
    var title_2: String? = null
    private var toolId = 0
    private var firstContent = ""
    val adapter = ToolChatAdapter()
    private var answerLoading = false

    /**
     * True from the moment the answer row arrives until the final streamed step.
     */
    fun isAnswerLoading() = answerLoading

    override fun getLayout() = R.layout.activity_tool_chat

    override fun initIntentData() {
        toolId = intent.getIntExtra(ID, 0)
        title_2 = intent.getStringExtra(NAME)
        firstContent = intent.getStringExtra(FIRST_CONTENT) ?: ""
    }

    override fun initView() {
        binding.toolbar.tvToolbarTitle.text = title_2
        binding.chatMain.rvChatList.layoutManager = LinearLayoutManager(this)
        binding.chatMain.rvChatList.adapter = adapter
    }

    override fun initData() {
        // The greeting row is built from the intent and never stored, so it is put in front of the
        // stored rows here and again after a delete.
        adapter.setNewInstance(greeting().apply { addAll(viewModel.getAllChatInfo(this@ToolChatActivity, toolId)) })
    }

    private fun greeting() = arrayListOf(ToolChatAIInfoBean(toolId, true, "", firstContent))

    override fun initListener() {
        // Only constructed; no reference to the helper is kept.
        ToolChatListenerHelper(this, adapter, toolId)
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.addUserInfoResult.observe(this) { adapter.addData(it) }
        viewModel.addAiInfoResult.observe(this) {
            answerLoading = true
            adapter.addData(it)
            binding.chatMain.rvChatList.scrollToPosition(adapter.data.size - 1)
        }
        // The step is not read here: only the last row is redrawn, so the answer being streamed
        // must be the newest row.
        viewModel.sendStreamMsgResult.observe(this) { adapter.notifyItemChanged(adapter.data.size - 1) }
        viewModel.sendStreamMsgFinalResult.observe(this) {
            answerLoading = false
            // Saves the finished answer; like the step observer, this takes the last row as that
            // answer.
            viewModel.updateAiInfo(this, adapter.data.last())
            adapter.notifyItemChanged(adapter.data.size - 1)
        }
        viewModel.deleteMoreChatInfoResult.observe(this) { adapter.setNewInstance(greeting()) }
    }

    override fun initResume() {}

    companion object {
        private const val ID = "id"
        private const val NAME = "name"
        private const val FIRST_CONTENT = "firstContent"
        private const val ANSWER = "answer"
        private const val SUB_NAME = "subName"

        /**
         * Packs the tool's fields as extras; a null firstContent is read back as an empty
         * greeting.
         */
        @JvmStatic
        fun start(activity: Activity, id: Int, name: String?, firstContent: String?, answer: String?, subName: String?) {
            activity.startActivity(Intent(activity, ToolChatActivity::class.java).putExtra(ID, id).putExtra(NAME, name)
                .putExtra(FIRST_CONTENT, firstContent).putExtra(ANSWER, answer).putExtra(SUB_NAME, subName))
        }
    }
}
