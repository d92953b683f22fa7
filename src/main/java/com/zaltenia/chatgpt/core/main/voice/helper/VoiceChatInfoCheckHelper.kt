/*
 * Checks a user's voice-chat text before it is sent, in this order: a stored alert status, empty
 * input, whether both sensitive-word lists are loaded, and then the word level found in the text.
 * Depending on the outcome it reports violations through the activity's view model, swaps
 * llVoiceState for tvVoiceReset, shows feedback dialogs, or builds a ChatAIInfoBean and hands it
 * on for sending. The helper keeps no state of its own; it reads and drives the activity's
 * viewModel, binding, callSessionId and isStop.
 */
package com.zaltenia.chatgpt.core.main.voice.helper

import android.text.TextUtils
import android.view.View

import com.zaltenia.chatgpt.chache.SpSensitiveWord
import com.zaltenia.chatgpt.core.feedback.dialog.FeedbackTipDialog
import com.zaltenia.chatgpt.core.feedback.dialog.QuestionFeedbackDialog
import com.zaltenia.chatgpt.core.main.voice.VoiceChatActivity
import com.zaltenia.chatgpt.core.main.voice.bean.VoicePortraitItemBean
import com.zaltenia.chatgpt.data.bean.ChatAIInfoBean
import com.zaltenia.chatgpt.util.WordsTypeUtil
import com.zaltenia.chatgpt.util.sensitive.LevelBean
import com.zaltenia.chatgpt.util.sensitive.SensitiveWordUtil
import com.zaltenia.utils.DialogHelper
import com.sw.basiclib.advertisement.config.AdConfig
import com.sw.basiclib.cache.user.SpUser
import com.sw.basiclib.interfaces.SingleListener
import com.sw.basiclib.utils.StringUtil
import com.sw.toast.ToastUtil

import java.util.Locale

/**
 * 聊天内容校验
 */
class VoiceChatInfoCheckHelper(
    var activity: VoiceChatActivity,
    val portraitItemBean: VoicePortraitItemBean,
) {

    /**
     * 本地校验
     * @param question 问题
     */
    fun checkEdit(content: String, question: String) {
        // When SpUser's alert status is set, the text is not checked at all. Violation info is
        // fetched, the voice controls are hidden, the reset view is shown, and the method returns.
        if (SpUser.getAlertStatus()) {
            activity.viewModel.searchViolationInfo()

            activity.binding.llVoiceState.visibility = View.GONE
            activity.binding.tvVoiceReset.visibility = View.VISIBLE
            return
        }
        // Because of trim, whitespace-only input such as "   " counts as empty and only shows a
        // toast.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.show("\u8bf7\u8f93\u5165\u60a8\u8981\u67e5\u8be2\u7684\u5185\u5bb9")
            return
        }
        // 基础敏感词库未初始化完成
        if (!SpSensitiveWord.getWordsInit() || !SpSensitiveWord.getWordsType2Init()) {
            // Every check below needs both word lists. If either one is not ready, both fetches
            // are started again and this input is not queued, so the user has to send it again.
            ToastUtil.showAtCenter("网络异常，请重试")
            activity.viewModel.getWord(activity)
            activity.viewModel.getType2Word(activity)
        } else {
            // The text is trimmed, lowercased with Locale.ROOT so the result does not depend on
            // the device locale, and passed through WordsTypeUtil.changeT_S. Each level branch
            // repeats this same normalization, so the words it reports match the ones that were
            // detected.
            val levelBean: LevelBean =
                SensitiveWordUtil.contains(WordsTypeUtil.changeT_S(content.trim()
                    .lowercase(Locale.ROOT)))
            // isFlag marks a hit. The level is a string, so any value outside "1" to "4" matches
            // no branch, and nothing happens.
            if (levelBean.isFlag) {
                when (levelBean.level) {
                    "1" -> {
                        // Level 1 is reported and blocks the message: no bean is built, and the UI
                        // switches to the reset state.
                        activity.viewModel.sendViolationInfo(
                            content,
                            StringUtil.set2String(SensitiveWordUtil.getSensitiveWordLevel1(
                                WordsTypeUtil.changeT_S(
                                    content.trim().lowercase(Locale.ROOT))
                            )),
                            levelBean.level
                        )

                        activity.binding.llVoiceState.visibility = View.GONE
                        activity.binding.tvVoiceReset.visibility = View.VISIBLE
                    }

                    "2" -> {
                        activity.viewModel.sendViolationInfo(
                            content,
                            StringUtil.set2String(SensitiveWordUtil.getSensitiveWordLevel2(
                                WordsTypeUtil.changeT_S(
                                    content.trim().lowercase(Locale.ROOT))
                            )),
                            levelBean.level
                        )

                        // Levels 2 and 3 still let the message through. The bean is built with
                        // true as its first argument, where the no-hit path passes false;
                        // portraitModel and interfaceType are fixed at 5 and clear is true.
                        val chatAIInfoBean = ChatAIInfoBean(
                            true,
                            portraitModel = 5,
                            interfaceType = 5,
                            callSessionId = activity.callSessionId,
                            isCallState = false,
                            answerContent = content,
                            isStream = false,
                            question = question,
                            clear = true
                        )
                        // With ads enabled and the activity not stopped, the bean goes to
                        // addUserChatInfo. Otherwise, including whenever ads are off, it goes to
                        // thirdPartySensitiveCheck.
                        if (AdConfig.OPEN_AD && !activity.isStop) {
                            activity.viewModel.addUserChatInfo(activity, chatAIInfoBean)
                        } else {
                            activity.viewModel.thirdPartySensitiveCheck(activity, chatAIInfoBean)
                        }
                    }

                    "3" -> {
                        activity.viewModel.sendViolationInfo(
                            content,
                            StringUtil.set2String(SensitiveWordUtil.getSensitiveWordLevel3(
                                WordsTypeUtil.changeT_S(
                                    content.trim().lowercase(Locale.ROOT))
                            )),
                            levelBean.level
                        )
                        // This builds the same bean and uses the same routing as level 2; only the
                        // reported word set differs.
                        val chatAIInfoBean = ChatAIInfoBean(
                            true,
                            portraitModel = 5,
                            interfaceType = 5,
                            callSessionId = activity.callSessionId,
                            isCallState = false,
                            answerContent = content,
                            isStream = false,
                            question = question,
                            clear = true
                        )
                        if (AdConfig.OPEN_AD && !activity.isStop) {
                            activity.viewModel.addUserChatInfo(activity, chatAIInfoBean)
                        } else {
                            activity.viewModel.thirdPartySensitiveCheck(activity, chatAIInfoBean)
                        }
                    }

                    "4" -> {
                        activity.viewModel.sendViolationInfo(
                            content,
                            StringUtil.set2String(SensitiveWordUtil.getSensitiveWordLevel4(
                                WordsTypeUtil.changeT_S(
                                    content.trim().lowercase(Locale.ROOT))
                            )),
                            levelBean.level
                        )

                        // Level 4 shows a tip dialog. Confirming it opens QuestionFeedbackDialog
                        // with the matched level-4 words, computed again at click time, and the
                        // untrimmed content.
                        val feedbackTipDialog = FeedbackTipDialog().setListener(object :
                            SingleListener {
                            override fun onConfirm() {
                                DialogHelper.show(
                                    activity,
                                    QuestionFeedbackDialog(
                                        1,
                                        StringUtil.set2String(SensitiveWordUtil.getSensitiveWordLevel4(
                                            WordsTypeUtil.changeT_S(
                                                content.trim().lowercase(Locale.ROOT))
                                        )),
                                        content,
                                        0
                                    )
                                )
                            }

                        })
                        DialogHelper.show(activity, feedbackTipDialog)

                        // As with level 1, the message is not sent and the reset view replaces the
                        // voice controls.
                        activity.binding.llVoiceState.visibility = View.GONE
                        activity.binding.tvVoiceReset.visibility = View.VISIBLE
                    }
                }
            } else {
                // On no hit, the bean passes false as its first argument and sets the same named
                // fields as levels 2 and 3.
                val chatAIInfoBean = ChatAIInfoBean(false, portraitModel = 5, answerContent = content, question = question, interfaceType = 5, clear = true, isStream = false, isCallState = false, callSessionId = activity.callSessionId)
                // This uses the same routing rule as levels 2 and 3.
                if (AdConfig.OPEN_AD && !activity.isStop) {
                    activity.viewModel.addUserChatInfo(activity, chatAIInfoBean)
                } else {
                    activity.viewModel.thirdPartySensitiveCheck(activity, chatAIInfoBean)
                }
            }
        }
    }


}
