/*
 * Draws an assistant chat's rows from (bean, kind) pairs. Every row's layout holds both a user
 * bubble and an answer block, and convert shows one of them by isAi. Only the greeting row gets
 * the example questions, rebuilt as TextViews on every bind, and setting defaultQuestions redraws
 * all rows. Taps on the lock, speech and feedback views go through the base adapter's child-click
 * listener. The long-press menu and example-question taps call the two interfaces the screen sets.
 */
package com.zaltenia.chatgpt.core.main.assistant.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zaltenia.chatgpt.core.main.assistant.bean.DefaultQuestionBean
import com.zaltenia.chatgpt.data.bean.AssistantChatAIInfoBean
import sw.app.R

/**
 * An assistant chat's rows as (message, kind): kind [TYPE_GREETING] is the greeting, followed by the
 * example questions; a long press on an answer offers copy, read aloud, collect and share.
 */
class AssistantChatAdapter : BaseQuickAdapter<Pair<AssistantChatAIInfoBean, Int>, BaseViewHolder>(R.layout.item_assistant_chat) {
    /**
     * Each position is the row's index when the menu was opened.
     */
    interface PopItemClickListener {
        fun copy(str: String)
        fun speak(position: Int, str: String)
        fun collect(position: Int)
        fun share(position: Int)
    }

    interface DefaultQuestionClickListener {
        fun click(bean: DefaultQuestionBean.Item)
    }

    var onPopItemClickListener: PopItemClickListener? = null
    private var defaultQuestionClickListener: DefaultQuestionClickListener? = null
    /**
     * The setter notifies because the questions are drawn only while binding.
     */
    var defaultQuestions: List<DefaultQuestionBean.Item> = emptyList()
        set(value) { field = value; notifyDataSetChanged() }

    fun setOnDefaultQuestionClickListener(listener: DefaultQuestionClickListener) { defaultQuestionClickListener = listener }

    init {
        addChildClickViewIds(R.id.cl_lock, R.id.svga_ai_speech, R.id.tv_satisfaction)
    }

    override fun convert(holder: BaseViewHolder, item: Pair<AssistantChatAIInfoBean, Int>) {
        val bean = item.first
        // The question shows in the user bubble only on non-AI rows.
        holder.setGone(R.id.tv_user_content, bean.isAi).setText(R.id.tv_user_content, bean.question)
        holder.setGone(R.id.ll_ai, !bean.isAi).setText(R.id.tv_ai_content, bean.content)
        // Tools are hidden on the greeting and while an answer is still streaming.
        holder.setGone(R.id.ll_tools, item.second == TYPE_GREETING || bean.isStream)
        // A satisfactionStatus of 2 shows "已反馈"; any other value shows "反馈".
        holder.setText(R.id.tv_satisfaction, if (bean.satisfactionStatus == 2) "已反馈" else "反馈")
        holder.setText(R.id.svga_ai_speech, if (bean.speaking) "停止" else "朗读")
        val questions = holder.getView<LinearLayout>(R.id.ll_default_question)
        // Holders are recycled, so the old question views are removed first; otherwise a reused
        // holder would keep another row's questions.
        questions.removeAllViews()
        if (item.second == TYPE_GREETING) defaultQuestions.forEach { q ->
            questions.addView(TextView(context).apply {
                text = q.question
                // These padding values are raw pixels.
                setPadding(0, 12, 0, 12)
                setOnClickListener { defaultQuestionClickListener?.click(q) }
            })
        }
        holder.getView<View>(R.id.tv_ai_content).setOnLongClickListener { v ->
            if (item.second == TYPE_GREETING || bean.isStream) return@setOnLongClickListener false
            // The position is looked up when pressed rather than captured at bind time, so it
            // accounts for rows inserted since.
            val position = getItemPosition(item)
            PopupMenu(context, v).apply {
                // Item ids 0 to 3 match the branches below; the else branch handles id 3.
                menu.add(0, 0, 0, "复制"); menu.add(0, 1, 1, "朗读"); menu.add(0, 2, 2, "收藏"); menu.add(0, 3, 3, "分享")
                setOnMenuItemClickListener {
                    when (it.itemId) {
                        0 -> onPopItemClickListener?.copy(bean.content)
                        1 -> onPopItemClickListener?.speak(position, bean.content)
                        2 -> onPopItemClickListener?.collect(position)
                        else -> onPopItemClickListener?.share(position)
                    }
                    // Returning true marks the menu click as handled.
                    true
                }
            }.show()
            true
        }
    }

    companion object {
        const val TYPE_MESSAGE = 0
        const val TYPE_GREETING = 1
    }
}
