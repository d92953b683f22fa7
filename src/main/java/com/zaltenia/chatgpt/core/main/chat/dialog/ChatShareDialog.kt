/*
 * Shows one question and answer in a bottom sheet over a poster made from their joined text, and
 * sends that same text to the system chooser. Callers may pass the two strings or a
 * ChatAIInfoBean. The share and cancel buttons both close the sheet.
 */
package com.zaltenia.chatgpt.core.main.chat.dialog

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zaltenia.base.BaseDialogFragment
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.zaltenia.chatgpt.util.ShareBitmapUtil
import com.zaltenia.widget.OnFastClickListener
import sw.app.R

/**
 * Shares one answer: shows the question and answer over the share poster (whose QR code carries
 * them), and hands the text to the system share sheet. The assistant and tool chats share theirs
 * through it too.
 */
open class ChatShareDialog(private val question: String, private val content: String) : BaseDialogFragment() {

    constructor(bean: ChatAIInfoBean) : this(bean.question, bean.content)

    override fun getLayout(): Int = R.layout.dialog_chat_share

    override fun initBundle() {}

    override fun initView() {
        view?.findViewById<TextView>(R.id.tv_question)?.text = question
        view?.findViewById<TextView>(R.id.tv_answer)?.text = content
        // If combineBitmap returns null, the image view keeps whatever its layout shows.
        ShareBitmapUtil.combineBitmap(requireContext(), shareText())?.let {
            view?.findViewById<ImageView>(R.id.iv_poster)?.setImageBitmap(it)
        }
    }

    /**
     * One text serves both the poster and the share sheet: question "hi" and answer "hello" give
     * "hi", a newline, then "hello".
     */
    private fun shareText(): String = question + "\n" + content

    override fun initResponseListener() {}

    override fun initListener() {
        view?.findViewById<TextView>(R.id.tv_share)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, shareText())
                startActivity(Intent.createChooser(intent, "分享到"))
                // dismissAllowingStateLoss does not throw if the host's state was already saved
                // while the chooser opened.
                dismissAllowingStateLoss()
            }
        })
        view?.findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener(object : OnFastClickListener() {
            override fun onViewClick(view: View) {
                dismissAllowingStateLoss()
            }
        })
    }

    override fun setGravity(): Int = Gravity.BOTTOM

    /**
     * 1f spans the full screen width.
     */
    override fun setWidth(): Float = 1f

    override fun isFullWindow(): Boolean = false

    override fun getCanBack(): Boolean = true

    override fun setCanceledOnTouchOutside(): Boolean = true

    override fun setCancelable(): Boolean = true
}
