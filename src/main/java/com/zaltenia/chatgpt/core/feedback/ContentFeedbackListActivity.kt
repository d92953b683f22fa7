/*
 * Shows the user's feedback and its replies using the plain BaseViewModel. The request goes
 * straight to ChatService from initResume, so the list is fetched again every time the screen
 * returns to the foreground. Each result replaces the whole list and toggles the empty text.
 * initData does nothing.
 */
package com.zaltenia.chatgpt.core.feedback

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.base.mvvm.BaseViewModel
import com.zaltenia.chatgpt.core.feedback.adapter.ContentFeedbackAdapter
import com.zaltenia.chatgpt.core.feedback.bean.AnswerFeedBackListBean
import com.zaltenia.chatgpt.core.main.chat.ChatService
import com.zaltenia.chatgpt.http.RetrofitUtils
import com.sw.basiclib.cache.user.SpUser
import sw.app.R
import sw.app.databinding.ActivityContentFeedbackListBinding

/** The user's feedback on answers and creations with the replies they got (chat/getReturnFeedBackAll). */
class ContentFeedbackListActivity : BaseMvvmActivity<ActivityContentFeedbackListBinding, BaseViewModel>() {

    private val adapter = ContentFeedbackAdapter()

    override fun getLayout(): Int = R.layout.activity_content_feedback_list

    override fun initIntentData() {}

    override fun initView() {
        binding.toolbar.toolbarTitle.text = "反馈记录"
        binding.rvFeedback.layoutManager = LinearLayoutManager(this)
        binding.rvFeedback.adapter = adapter
    }

    override fun initListener() {
        binding.toolbar.toolbar.setNavigationOnClickListener { finish() }
    }

    override fun initData() {}

    override fun initResume() {
        // Sent with an empty parameter map and no loading dialog. A null body counts as an empty
        // list, which shows the empty text.
        viewModel.launchOnlyResultBodyChat({
            RetrofitUtils.getService(ChatService::class.java).getFeedBackReply(SpUser.getToken(), hashMapOf())
        }, { it: AnswerFeedBackListBean? ->
            val list = it?.list ?: arrayListOf()
            adapter.setNewInstance(list)
            binding.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
        }, isShowDialog = false)
    }
}
