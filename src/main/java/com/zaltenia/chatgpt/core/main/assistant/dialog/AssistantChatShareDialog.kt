package com.zaltenia.chatgpt.core.main.assistant.dialog

import android.widget.ImageView
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.data.bean.AssistantChatAIInfoBean
import com.zaltenia.chatgpt.util.ShareBitmapUtil
import sw.app.R

/** Shows an assistant answer as the share poster (question and answer over the app's QR poster). */
class AssistantChatShareDialog(val bean: AssistantChatAIInfoBean) : BaseDialogFragment() {
    override fun getLayout(): Int = R.layout.dialog_chat_share
    override fun initView() {
        view?.findViewById<TextView>(R.id.tv_share_content)?.text = bean.question + "\n\n" + bean.content
        ShareBitmapUtil.combineBitmap(requireContext(), bean.content)?.let {
            view?.findViewById<ImageView>(R.id.iv_share_poster)?.setImageBitmap(it)
        }
    }
    override fun initListener() {
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener { dismissAllowingStateLoss() }
    }
    override fun initResponseListener() {}
    override fun initBundle() {}
    override fun getCanBack(): Boolean = true
    override fun setCanceledOnTouchOutside(): Boolean = true
    override fun setCancelable(): Boolean = true
}
