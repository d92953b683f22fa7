/*
 * Shows a piece of content in a non-cancelable dialog and, on confirm, submits a feedback request
 * through FeedBackViewModel, closing once the view model reports success. initView must run first,
 * because it creates the view model and binds the views that initListener and initResponseListener
 * then use. The confirm click sends createId and sensitiveWords, while content is only displayed.
 */
package com.zaltenia.chatgpt.core.feedback.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.core.feedback.FeedBackViewModel
import com.zaltenia.widget.OnFastClickListener
import com.sw.toast.ToastUtil
import sw.app.R

class CreateFeedbackDialog(
    var createId: Int,
    var sensitiveWords: String,
    var content: String
) : BaseDialogFragment() {

    /**
     * Public no-arg constructor that the fragment framework needs to re-create the dialog; an
     * instance built this way holds createId 0 and empty strings.
     */
    constructor() : this(0, "", "")

    private var ivClose: ImageView? = null
    private var tvConfirm: TextView? = null
    private var tvQuestionContent: TextView? = null
    lateinit var viewModel: FeedBackViewModel
    override fun getLayout(): Int {
        return R.layout.dialog_create_feedback
    }

    override fun initView() {
        // Scoped to this dialog, so each dialog instance gets its own view model and result
        // stream.
        viewModel = ViewModelProvider(this).get(FeedBackViewModel::class.java)
        tvQuestionContent = view?.findViewById(R.id.tv_question_content)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        ivClose = view?.findViewById(R.id.iv_close)
        tvQuestionContent?.text = content
    }

    override fun initListener() {
        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                dismissAllowingStateLoss()
            }
        })

        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                viewModel.submitCreateFeedback(createId, sensitiveWords)
            }
        })
    }

    override fun initResponseListener() {
        // A false result leaves the dialog open with no toast; only true shows the success toast
        // and dismisses.
        viewModel.submitCreateFeedbackResult.observe(this,{
            if (it){
                ToastUtil.showAtCenter("提交成功")
                dismissAllowingStateLoss()
            }
        })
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
