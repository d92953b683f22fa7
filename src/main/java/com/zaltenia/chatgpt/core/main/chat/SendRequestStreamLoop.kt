/*
 * Plays back a streamed answer on a worker thread. Another party appends chunks to strArray and
 * sets the shared Ref flags. This loop takes the head chunk, appends it one character at a time to
 * the adapter's last item, and posts bean to sendStreamMsgResult after each character. It removes
 * the chunk only once it is fully typed. Flags are rechecked before every chunk and character in
 * the order retry, sensitiveStop, stopAll, so retry wins if several are set at once.
 */
package com.zaltenia.chatgpt.core.main.chat

import com.zaltenia.chatgpt.bean.StreamTextBean
import com.zaltenia.chatgpt.core.main.chat.adapter.ChatAdapter
import com.zaltenia.chatgpt.event.AnswerLoadingEvent
import com.zaltenia.chatgpt.event.RetryChatAnswerWenXinEvent
import com.sw.basiclib.event.base.EventBusHelper

import java.util.ArrayList

import kotlin.Pair
import kotlin.jvm.internal.Ref

// Types queued answer chunks into the last adapter item character by character until stopped.
class SendRequestStreamLoop(
    private val retry: Ref.BooleanRef,
    private val sensitiveStop: Ref.BooleanRef,
    private val adapter: ChatAdapter,
    private val stopAll: Ref.BooleanRef,
    private val resultCode: Ref.IntRef,
    private val answer: Ref.ObjectRef<String>,
    private val viewModel: ChatViewModel,
    private val isSensitiveQuestion: Boolean,
    private val strArray: ArrayList<String>,
    private val bean: StreamTextBean,
    private val isStop: Ref.BooleanRef
) : () -> Unit {

    /**
     * This loop blocks with Thread.sleep, so it has to run off the main thread. Results leave only
     * through postValue and events. It assumes the adapter's last item exists.
     */
    override fun invoke() {
        var i = 0
        // Caps the loop at 100,000,000 passes; if the cap is reached, the method simply ends
        // without posting a final result.
        while (i < 100000000) {
            i++
            if (retry.element) return

            // A sensitive stop hands the last item to RetryChatAnswerWenXinEvent and exits without
            // posting any final result.
            if (sensitiveStop.element) {
                EventBusHelper.post(
                    RetryChatAnswerWenXinEvent(
                        adapter.data[adapter.data.size - 1]
                    )
                )
                return
            }

            // stopAll replaces whatever was typed so far with the full answer at once. It then
            // posts a final StreamTextBean carrying the fixed message and the current resultCode.
            if (stopAll.element) {
                val beanText = StreamTextBean()
                beanText.resultMsg = "不第三方校验"
                beanText.resultCode = resultCode.element
                adapter.data[adapter.data.size - 1].content = answer.element
                EventBusHelper.post(AnswerLoadingEvent(1, false))
                viewModel.sendStreamMsgFinalResult.postValue(Pair(beanText, isSensitiveQuestion))
                return
            }

            if (strArray.size > 0) {
                if (retry.element) return

                if (sensitiveStop.element) {
                    EventBusHelper.post(
                        RetryChatAnswerWenXinEvent(
                            adapter.data[adapter.data.size - 1]
                        )
                    )
                    return
                }

                // Example: head chunk "Hi" takes two 10 ms steps, and the content gains "H" and
                // then "i". bean is posted twice, and only then is the chunk removed.
                val item = strArray[0]
                item.toCharArray()
                    .forEach { c ->
                        if (retry.element) return

                        if (sensitiveStop.element) {
                            EventBusHelper.post(
                                RetryChatAnswerWenXinEvent(
                                    adapter.data[adapter.data.size - 1]
                                )
                            )
                            return
                        }

                        if (stopAll.element) {
                            val beanText = StreamTextBean()
                            beanText.resultMsg = "不第三方校验"
                            beanText.resultCode = resultCode.element
                            adapter.data[adapter.data.size - 1].content = answer.element
                            EventBusHelper.post(AnswerLoadingEvent(1, false))
                            viewModel.sendStreamMsgFinalResult.postValue(
                                Pair(beanText, isSensitiveQuestion)
                            )
                            return
                        }
                        Thread.sleep(10)
                        val adapterItme = adapter.data[adapter.data.size - 1]
                        adapterItme.content = adapterItme.content + c.toString()
                        viewModel.sendStreamMsgResult.postValue(bean)
                    }
                // Removing only after typing keeps the head chunk queued while it is in use, so an
                // early return mid-chunk leaves it in strArray.
                strArray.removeAt(0)
            } else {
                // Normal end: once isStop is set and the queue is drained, a blank StreamTextBean
                // is posted as the final result.
                if (isStop.element && strArray.size == 0) {
                    val beanText = StreamTextBean()
                    EventBusHelper.post(AnswerLoadingEvent(1, false))
                    viewModel.sendStreamMsgFinalResult.postValue(
                        Pair(
                            beanText, isSensitiveQuestion
                        )
                    )
                    break
                }
                // Polls every 50 ms while waiting for more chunks or a flag.
                Thread.sleep(50)
            }
        }
    }
}
