package com.zaltenia.chatgpt.core.main.chat.helper

import com.zaltenia.chatgpt.util.HoldToTalk
import android.text.TextUtils
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.interfaces.SingleListener
import com.sw.basiclib.utils.StringUtil
import com.sw.toast.ToastUtil
import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.core.feedback.dialog.FeedbackTipDialog
import com.zaltenia.chatgpt.core.feedback.dialog.QuestionFeedbackDialog
import com.zaltenia.chatgpt.core.main.chat.ChatFragment
import com.zaltenia.chatgpt.core.main.chat.Type2WordLoader
import com.zaltenia.chatgpt.core.main.chat.WordLoader
import com.zaltenia.chatgpt.http.HttpConstant
import com.zaltenia.chatgpt.core.portrait.bean.PortraitItemBean
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.zaltenia.chatgpt.util.WordsTypeUtil
import com.zaltenia.chatgpt.util.sensitive.SensitiveWordUtil
import com.zaltenia.utils.DialogHelper
import java.util.Locale
import kotlin.concurrent.thread
import okhttp3.Request

/**
 * Checks a chat question before it is sent: silenced user, empty text, word lists loaded, then the
 * sensitive-word level (1 refused, 2 and 3 reported and sent as sensitive, 4 reported and refused
 * with the feedback offer, none sent).
 */
class ChatInfoCheckHelper(val fragment: ChatFragment, val portraitItemBean: PortraitItemBean) {

    fun checkEdit(content: String, question: String) {
        if (check(content, question)) fragment.binding.chatMain.etChatInfo.setText("")
    }

    /** The same checks for a question asked again from its answer's menu; the input box is left alone. */
    fun checkAskAgain(content: String, question: String) {
        check(content, question)
    }

    /** Hold-to-talk: what is heard until the release is asked like a typed question. */
    fun checkTalk() {
        if (SpUser.getAlertStatus()) {
            fragment.viewModel.searchViolationInfo()
            return
        }
        HoldToTalk.listen(fragment.requireContext()) { checkEdit(it, it) }
    }

    /** True when the question was handed on (sent or sent for the server's check). */
    private fun check(content: String, question: String): Boolean {
        if (SpUser.getAlertStatus()) {
            fragment.viewModel.searchViolationInfo()
            return false
        }
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.show("请输入您要查询的内容")
            return false
        }
        if (!SpSensitiveWord.getWordsInit() || !SpSensitiveWord.getWordsType2Init()) {
            ToastUtil.showAtCenter("网络异常，请重试")
            fragment.viewModel.getWord(fragment.requireContext())
            fragment.viewModel.getType2Word(fragment.requireContext())
            // The lists this check reads come from the word files the chat view model's loaders fetch.
            val context = fragment.requireContext().applicationContext
            thread { WordLoader(Request.Builder().url(HttpConstant.BASE_URL + "static/word/rsaWord.json").build(), context).invoke() }
            thread { Type2WordLoader(Request.Builder().url(HttpConstant.BASE_URL + "static/word/reply.json").build(), context).invoke() }
            return false
        }
        val text = WordsTypeUtil.changeT_S(content.trim().lowercase(Locale.ROOT))
        val levelBean = SensitiveWordUtil.contains(text)
        if (!levelBean.isFlag) return send(false, content, question)
        when (levelBean.level) {
            "1" -> fragment.viewModel.sendViolationInfo(content, StringUtil.set2String(SensitiveWordUtil.getSensitiveWordLevel1(text)), "1")
            "2", "3" -> {
                val words = if (levelBean.level == "2") SensitiveWordUtil.getSensitiveWordLevel2(text) else SensitiveWordUtil.getSensitiveWordLevel3(text)
                fragment.viewModel.sendViolationInfo(content, StringUtil.set2String(words), levelBean.level)
                return send(true, content, question)
            }
            "4" -> {
                val words = StringUtil.set2String(SensitiveWordUtil.getSensitiveWordLevel4(text))
                fragment.viewModel.sendViolationInfo(content, words, "4")
                DialogHelper.show(fragment, FeedbackTipDialog().setListener(object : SingleListener {
                    override fun onConfirm() {
                        DialogHelper.show(fragment, QuestionFeedbackDialog(1, words, content, 0))
                    }
                }))
            }
        }
        return false
    }

    private fun send(isSensitive: Boolean, content: String, question: String): Boolean {
        val bean = ChatAIInfoBean(isSensitive, -1, 1, portraitItemBean.id, false, content, false, question, false)
        if (AdConfig.OPEN_AD) {
            fragment.viewModel.addUserChatInfo(fragment.requireContext(), bean)
        } else {
            fragment.viewModel.thirdPartySensitiveCheck(bean)
        }
        return true
    }
}
