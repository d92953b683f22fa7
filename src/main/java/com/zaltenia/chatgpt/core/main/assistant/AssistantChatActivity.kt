/*
 * Hosts one assistant conversation. initData builds a greeting row, appends the messages stored
 * for this assistant, and then asks for the example questions, which the adapter draws under the
 * greeting once they arrive. After that, rows change only through the view model's LiveData.
 * Questions and answers are appended, stream updates redraw the last row, and a reset leaves only
 * a fresh greeting. isAnswerLoading follows whether the latest appended answer is still streaming.
 */
package com.zaltenia.chatgpt.core.main.assistant

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.core.main.assistant.adapter.AssistantChatAdapter
import com.zaltenia.chatgpt.core.main.assistant.helper.AssistantChatListenerHelper
import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import com.zaltenia.chatgpt.data.bean.AssistantChatAIInfoBean
import sw.app.R
import sw.app.databinding.ActivityAssistantChatBinding

/** Chat with one assistant: its greeting and example questions, the stored conversation, and streamed answers. */
class AssistantChatActivity : BaseMvvmActivity<ActivityAssistantChatBinding, AssistantChatViewModel>() {
    /**
     * Read from the intent and used in the toolbar and the greeting. When the extra is missing it
     * stays null, and the greeting's string template prints it as "null".
     */
    var title_2: String? = null
    /**
     * Set from each appended answer's isStream flag and cleared only when the stream reports
     * completion.
     */
    var isAnswerLoading = false
    /** An example question of a translation assistant: sent along as the instruction for the questions after it. */
    var defaultQuestion: String? = null
        private set
    /**
     * This is 0 when the extra is missing.
     */
    private var assistantId = 0
    private var subTitle = ""
    val adapter = AssistantChatAdapter()

    override fun getLayout() = R.layout.activity_assistant_chat

    override fun initIntentData() {
        assistantId = intent.getIntExtra(ID, 0)
        title_2 = intent.getStringExtra(TITLE)
        subTitle = intent.getStringExtra(SUB_TITLE) ?: ""
    }

    override fun initView() {
        binding.tvTitle.text = title_2
        binding.chatMain.rvChatList.layoutManager = LinearLayoutManager(this)
        binding.chatMain.rvChatList.adapter = adapter
    }

    override fun initData() {
        // The greeting always sits at index 0. The stored messages follow in the order
        // getAllChatInfo returns them, each tagged TYPE_MESSAGE.
        adapter.setNewInstance(greeting().apply {
            addAll(viewModel.getAllChatInfo(this@AssistantChatActivity, assistantId).map { it to AssistantChatAdapter.TYPE_MESSAGE })
        })
        viewModel.getAssistTips(assistantId)
    }

    /**
     * Builds a new mutable list on every call, so initData can append to it and a reset can swap
     * the rows for it.
     */
    private fun greeting() = arrayListOf(AssistantChatAIInfoBean(false, assistantId, true,
        "你好，我是「$title_2」：$subTitle。可以试试下面的问题：", false, "", false) to AssistantChatAdapter.TYPE_GREETING)

    override fun initListener() {
        val helper = AssistantChatListenerHelper(this, adapter, assistantId, PortraitItemBean())
        // The helper is the reset button's click listener.
        binding.ivResetConversation.setOnClickListener(helper)
    }

    override fun initResponseListener() {
        super.initResponseListener()
        // A null result or a missing list clears the example questions.
        viewModel.getAssistTipsResult.observe(this) { adapter.defaultQuestions = it?.list.orEmpty() }
        viewModel.addUserInfoResult.observe(this) { adapter.addData(it to AssistantChatAdapter.TYPE_MESSAGE) }
        viewModel.addAiInfoResult.observe(this) {
            isAnswerLoading = it.isStream
            adapter.addData(it to AssistantChatAdapter.TYPE_MESSAGE)
            // Scrolls to the answer just appended as the last row.
            binding.chatMain.rvChatList.scrollToPosition(adapter.data.size - 1)
        }
        viewModel.sendStreamMsgResult.observe(this) { done ->
            if (done) isAnswerLoading = false
            // The stream grows the bean of the last-appended answer in place, so redrawing the
            // last row shows its new text.
            adapter.notifyItemChanged(adapter.data.size - 1)
        }
        // Only the greeting remains. The example questions are kept in the adapter's own field, so
        // they still show under it.
        viewModel.deleteMoreChatInfoResult.observe(this) { adapter.setNewInstance(greeting()) }
    }

    override fun initResume() {}

    fun setDefaultQuestion(question: String) {
        // Replaces any earlier example question.
        defaultQuestion = question
    }

    /** 1 while an answer is read aloud, 0 otherwise. */
    fun setPortraitStatus(status: Int) {
        // Any status other than 1 hides the label.
        binding.chatMain.tvPortraitStatus.visibility = if (status == 1) View.VISIBLE else View.GONE
    }

    companion object {
        private const val ID = "id"
        private const val TITLE = "title"
        private const val SUB_TITLE = "subTitle"

        @JvmStatic
        fun start(activity: Activity, id: Int, title: String?, subTitle: String?) {
            activity.startActivity(Intent(activity, AssistantChatActivity::class.java).putExtra(ID, id)
                .putExtra(TITLE, title).putExtra(SUB_TITLE, subTitle))
        }
    }
}
