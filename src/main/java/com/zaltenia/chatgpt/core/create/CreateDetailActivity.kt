/*
 * Runs the writing screen for one template. The template id and title arrive as extras from start.
 * initData asks the view model for the template's text and for the remaining use count. The send
 * button posts the trimmed prompt only when it is non-empty and the stored AI limit is above zero.
 * The button stays disabled from the send until the stream's final result or error arrives, so it
 * cannot start a second request meanwhile. After a final result the count is requested again, so
 * the limit is fresh for the next send.
 */
package com.zaltenia.chatgpt.core.create

import android.app.Activity
import android.content.Intent
import com.sw.basiclib.cache.user.SpUser
import com.sw.toast.ToastUtil
import com.zaltenia.base.mvvm.BaseMvvmActivity
import com.zaltenia.chatgpt.dialog.NoMemberDialog
import com.zaltenia.utils.DialogHelper
import sw.app.R
import sw.app.databinding.ActivityCreateDetailBinding

/** Writing with one AI-writing template: its description and hint, the user's prompt, and the streamed answer. */
class CreateDetailActivity : BaseMvvmActivity<ActivityCreateDetailBinding, CreateViewModel>() {
    private var createId = 0

    override fun getLayout() = R.layout.activity_create_detail

    override fun initIntentData() {
        // This is 0 when the extra is missing, and the template request then goes out with id 0.
        createId = intent.getIntExtra(ID, 0)
    }

    override fun initView() {
        binding.tvTitle.text = intent.getStringExtra(TITLE)
    }

    override fun initData() {
        viewModel.getAICreateItems(createId)
        viewModel.getLimitCount()
    }

    override fun initListener() {
        binding.tvSend.setOnClickListener {
            val content = binding.etContent.text.toString().trim()
            when {
                content.isEmpty() -> ToastUtil.show("请输入创作内容")
                // Out of today's writing uses: the member offer.
                SpUser.getAiLimit() <= 0 -> DialogHelper.show(this, NoMemberDialog())
                else -> {
                    // Re-enabled only by the final-result or error observer below.
                    binding.tvSend.isEnabled = false
                    viewModel.sendAiCreate(content, createId, false)
                }
            }
        }
    }

    override fun initResponseListener() {
        super.initResponseListener()
        viewModel.getAICreateItemsResult.observe(this) { detail ->
            detail ?: return@observe
            binding.tvDesc.text = detail.subTitle
            binding.etContent.hint = detail.hint
        }
        viewModel.getSendStreamMiddleResult().observe(this) { binding.tvAnswer.text = "正在创作…" }
        // The final result destructures into the answer bean and a refused flag. Non-empty text
        // always wins. The failure text shows only when there is no text and the answer was
        // refused. With neither, the in-progress placeholder stays.
        viewModel.getSendStreamFinalResult().observe(this) { (bean, refused) ->
            binding.tvSend.isEnabled = true
            if (!bean?.text.isNullOrEmpty()) binding.tvAnswer.text = bean!!.text
            else if (refused) binding.tvAnswer.text = "创作失败，请稍后再试"
            // Refreshes the count after every finished stream; the error path does not refresh it.
            viewModel.getLimitCount()
        }
        viewModel.getSendStreamErrorResult().observe(this) {
            binding.tvSend.isEnabled = true
            ToastUtil.show("网络异常，请重试")
        }
    }

    override fun initResume() {}

    companion object {
        private const val ID = "id"
        private const val TITLE = "title"

        @JvmStatic
        fun start(activity: Activity, id: Int, title: String?) {
            activity.startActivity(Intent(activity, CreateDetailActivity::class.java).putExtra(ID, id).putExtra(TITLE, title))
        }
    }
}
