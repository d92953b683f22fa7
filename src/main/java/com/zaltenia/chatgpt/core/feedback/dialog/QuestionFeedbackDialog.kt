/*
 * Shows a user's question with a title picked from chatType and, on confirm, submits chatType,
 * sensitiveWords, question and assistId through FeedBackViewModel. Two LiveData results drive
 * closing. A true submit result either shows a success toast and dismisses, or, when SpUser status
 * is 1, first requests the limit count, and the arrival of that count closes the dialog. A false
 * submit result leaves the dialog open.
 */
package com.zaltenia.chatgpt.core.feedback.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.core.feedback.FeedBackViewModel
import com.zaltenia.widget.OnFastClickListener
import com.sw.basiclib.cache.user.SpUser
import com.sw.toast.ToastUtil
import sw.app.R

class QuestionFeedbackDialog(
    var chatType: Int,
    var sensitiveWords: String,
    var question: String,
    var assistId: Int
) : BaseDialogFragment() {

    /**
     * Public no-arg constructor that the fragment framework needs to re-create the dialog; its
     * values default to zeros and empty strings.
     */
    constructor() : this(0, "", "", 0)

    private var ivClose: ImageView? = null
    private var tvConfirm: TextView? = null
    private var tvQuestionContent: TextView? = null
    private var tvTitle: TextView? = null
    lateinit var viewModel: FeedBackViewModel
    override fun getLayout(): Int {
        return R.layout.dialog_question_feedback
    }

    override fun initView() {
        // Created here, so initView must run before the listener methods read the lateinit
        // viewModel, or that access throws.
        viewModel = ViewModelProvider(this).get(FeedBackViewModel::class.java)
        tvQuestionContent = view?.findViewById(R.id.tv_question_content)
        tvConfirm = view?.findViewById(R.id.tv_confirm)
        tvTitle = view?.findViewById(R.id.tv_title)
        ivClose = view?.findViewById(R.id.iv_close)
        tvQuestionContent?.text = question
        // chatType values 1 to 5 each set a fixed title; any other value, such as the 0 from the
        // no-arg constructor, keeps whatever title the layout defines.
        when (chatType){
            1->{
                tvTitle?.text = "AI聊天意见反馈"
            }
            2->{
                tvTitle?.text = "助理聊天意见反馈"
            }
            3->{
                tvTitle?.text = "创作意见反馈"
            }
            4->{
                tvTitle?.text = "工具聊天意见反馈"
            }
            5->{
                tvTitle?.text = "绘画聊天意见反馈"
            }
        }
    }

    override fun initListener() {
        ivClose?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                dismissAllowingStateLoss()
            }
        })

        tvConfirm?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(v: View) {
                viewModel.submitSendVerifyContent(chatType,sensitiveWords,question,assistId)
            }
        })
    }

    override fun initResponseListener() {
        viewModel.submitSendVerifyContentResult.observe(this,{
            if (it){
                // With user status 1 the limit count is refreshed first; the dialog closes once it arrives
                if (SpUser.getStatus() == 1){
                    viewModel.getLimitCount()
                }else{
                    ToastUtil.showAtCenter("提交成功")
                    dismissAllowingStateLoss()
                }
            }
        })

        // Dismisses on every emission without checking the value, and shows no toast, unlike the
        // path for a status other than 1.
        viewModel.getLimitCountResult.observe(this,{
            dismissAllowingStateLoss()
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
