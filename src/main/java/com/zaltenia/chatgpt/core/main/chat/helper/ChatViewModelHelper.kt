package com.zaltenia.chatgpt.core.main.chat.helper

import com.google.gson.Gson
import com.sw.toast.ToastUtil
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.chatgpt.core.main.chat.adapter.ChatAdapter
import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean

/**
 * The chat list's side of a question: a stored question is shown and gets an answer row, the answer
 * row starts the stream, each streamed step is written into it, and the last step ends the loading.
 */
class ChatViewModelHelper(
    private val fragment: ChatFragment,
    private val adapter: ChatAdapter,
    private val portraitItemBean: PortraitItemBean
) {
    private val viewModel = fragment.viewModel

    init {
        viewModel.addUserInfoResult.observe(fragment) { it?.let { bean -> initListData(Pair(bean, false)) } }
        // Rows stored without asking the server (a hot question and its prepared answer, a greeting, a reward note) are shown as they are.
        viewModel.addUserAutoInfoResult.observe(fragment) { it?.let { bean -> adapter.addData(bean); scrollBottom() } }
        viewModel.addAiAutoInfoResult.observe(fragment) { it?.let { bean -> adapter.addData(bean); scrollBottom() } }
        // A question the server's word check let through is stored like a typed one.
        viewModel.thirdPartySensitiveCheckResult.observe(fragment) { it?.let { bean -> viewModel.addUserChatInfo(fragment.requireContext(), bean) } }
        viewModel.addAiInfoResult.observe(fragment) { (answer, isSensitive) ->
            adapter.addData(answer)
            scrollBottom()
            viewModel.sendStreamMsg(adapter, conversation(), isSensitive)
        }
        viewModel.sendStreamMsgResult.observe(fragment) { step ->
            val index = adapter.data.indexOfLast { it.chatUUID == step?.chatUUID }
            if (step != null && index >= 0) {
                adapter.data[index].content = step.content
                adapter.notifyItemChanged(index + adapter.headerLayoutCount)
                scrollBottom()
            }
        }
        viewModel.sendStreamMsgFinalResult.observe(fragment) { (step, _) ->
            adapter.data.lastOrNull { it.chatUUID == step.chatUUID }?.isStream = false
            fragment.isStreamLoading = false
            initSatisfactionStatus()
        }
        // A failed collect has shown its error already (ChatViewModel.addMsgCollection).
        viewModel.addMsgCollectionResult.observe(fragment) { if (it == true) ToastUtil.show("收藏成功") }
        // A reset deleted the portrait's rows: the list empties (the hot questions' header stays).
        viewModel.deletePortraitChatInfoResult.observe(fragment) { adapter.setNewInstance(null) }
    }

    /** A question to answer: shown (unless it is one asked again, already in the list), then its answer row is stored. */
    fun initListData(pair: Pair<ChatAIInfoBean?, Boolean>) {
        val question = pair.first ?: return
        if (!pair.second) adapter.addData(question)
        fragment.isStreamLoading = true
        viewModel.addAiChatInfo(
            fragment.requireContext(),
            ChatAIInfoBean(question.isSensitive, -1, 1, portraitItemBean.id, true, "", true, question.question, false),
            question.isSensitive
        )
    }

    /** Only the newest finished answer offers the rating (1); rated answers (2) keep theirs, the others show none (0). */
    fun initSatisfactionStatus() {
        val last = adapter.data.indexOfLast { it.isAi && !it.isStream }
        adapter.data.forEachIndexed { i, bean -> if (bean.satisfactionStatus != 2) bean.satisfactionStatus = if (i == last) 1 else 0 }
        adapter.notifyDataSetChanged()
    }

    fun scrollBottom() {
        fragment.binding.chatMain.rvChatList.scrollToPosition(adapter.itemCount - 1)
    }

    /** The conversation sent with the question: the last ten rows with text, as role and content. */
    private fun conversation(): String = Gson().toJson(
        adapter.data.filter { it.content.isNotEmpty() }.takeLast(10)
            .map { mapOf("role" to if (it.isAi) "assistant" else "user", "content" to it.content) }
    )
}
