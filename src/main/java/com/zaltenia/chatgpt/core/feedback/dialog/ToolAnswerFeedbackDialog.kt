/*
 * Shows a tool chat's question and answer from a ToolChatAIInfoBean and, on confirm, reports it
 * through FeedBackViewModel.submitUserFeedback using the bean's chatId and sensitiveWord. A
 * non-null submit result shows a success toast, passes the result's id to the optional
 * SingleParameterListener and dismisses. The class is open, so it can be subclassed.
 */
package com.zaltenia.chatgpt.core.feedback.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.core.feedback.FeedBackViewModel
import com.zaltenia.chatgpt.data.bean.ToolChatAIInfoBean
import com.zaltenia.chatgpt.interface_.SingleParameterListener
import com.zaltenia.widget.OnFastClickListener
import com.sw.toast.ToastUtil
import sw.app.R

open class ToolAnswerFeedbackDialog(
    var bean: ToolChatAIInfoBean
) : BaseDialogFragment() {

    private var ivClose: ImageView? = null
    private var tvConfirm: TextView? = null
    private var tvQuestionContent: TextView? = null
    private var tvAnswerContent: TextView? = null
    private var listener: SingleParameterListener<Int>? = null
    lateinit var viewModel: FeedBackViewModel
    override fun getLayout(): Int {
        return R.layout.dialog_answer_feedback
    }

    override fun initView() {
        // Scoped to this dialog fragment; it must be set here before either listener method reads
        // it.
        viewModel = ViewModelProvider(this).get(FeedBackViewModel::class.java)
        tvQuestionContent = view?.findViewById(R.id.tv_question_content)
        tvAnswerContent = view?.findViewById(R.id.tv_answer_content)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        ivClose = view?.findViewById(R.id.iv_close)
        tvQuestionContent?.text = bean.question
        tvAnswerContent?.text = bean.content
    }

    override fun initListener() {
        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                dismissAllowingStateLoss()
            }
        })

        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                // Only chatId and sensitiveWord are sent; question and content are for display
                // only.
                viewModel.submitUserFeedback(bean.chatId, bean.sensitiveWord)
            }
        })
    }

    override fun initResponseListener() {
        viewModel.submitUserFeedbackResult.observe(this,{
            // The lambda's bean is the submit result, shadowing the dialog's bean property, so
            // bean.id below is the result's id; a null result does nothing and the dialog stays
            // open.
            it?.let { bean ->
                ToastUtil.showAtCenter("提交成功")
                listener?.onConfirm(bean.id)
                dismissAllowingStateLoss()
            }
        })
    }

    /**
     * Returns this for chaining; with no listener set, success still shows the toast and
     * dismisses.
     */
    fun setListener(listener: SingleParameterListener<Int>):ToolAnswerFeedbackDialog{
        this.listener = listener
        return this
    }

    override fun isFullWindow(): Boolean {
        return false
    }

    override fun getCanBack(): Boolean {
        return false
    }

    override fun setCancelable(): Boolean {
        return false
    }

    override fun setCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun setWidth(): Float {
        return 0.9f
    }
}
