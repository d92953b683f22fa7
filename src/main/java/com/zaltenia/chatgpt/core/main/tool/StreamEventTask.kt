/*
 * Drives the typewriter display of a streamed answer. Each pass checks retry, then sensitiveStop,
 * then stopAll before touching the queue, and repeats those checks before every character. Retry
 * ends the task silently, sensitiveStop posts a retry event for the last item, and stopAll
 * replaces the typed text with the full answer and posts a final result with the shared result
 * code. When the queue is empty and isStop is set, an empty final result is posted instead.
 */
package com.zaltenia.chatgpt.core.main.tool

import com.zaltenia.chatgpt.bean.StreamTextBean
import com.zaltenia.chatgpt.core.main.tool.adapter.ToolChatAdapter
import com.zaltenia.chatgpt.event.RetryToolAnswerWenXinEvent
import com.sw.basiclib.event.base.EventBusHelper

import kotlin.jvm.internal.Ref

/**
 * Types queued chunks one character at a time into the last adapter item, polling flags that other
 * threads set. It blocks its thread. The adapter must not be empty.
 */
class StreamEventTask(
    private val retry: Ref.BooleanRef,
    private val sensitiveStop: Ref.BooleanRef,
    private val adapter: ToolChatAdapter,
    private val stopAll: Ref.BooleanRef,
    private val resultCode: Ref.IntRef,
    private val answer: Ref.ObjectRef<String>,
    private val model: ToolChatViewModel,
    private val isSensitiveQuestion: Boolean,
    private val strArray: java.util.ArrayList<String?>,
    private val bean: StreamTextBean,
    private val isStop: Ref.BooleanRef
) : Function0<Unit> {

    override fun invoke() {
        // Counts passes, not characters. Each pass either types one whole chunk or sleeps 50 ms,
        // so the cap bounds how long the task can idle.
        var worldCount = 0
        while (worldCount < 100000000) {
            worldCount++
            if (retry.element) return
            if (sensitiveStop.element) {
                val reTry = RetryToolAnswerWenXinEvent(
                    adapter.data[adapter.data.size - 1]
                )
                EventBusHelper.post(reTry)
                return
            }
            if (stopAll.element) {
                val result = StreamTextBean()
                // The same fixed message is used in both stopAll branches; only the result code
                // varies.
                result.resultMsg = "不第三方校验"
                result.resultCode = resultCode.element
                adapter.data[adapter.data.size - 1].setContent(answer.element)
                model.sendStreamMsgFinalResult.postValue(
                    Pair(result, isSensitiveQuestion)
                )
                return
            }
            if (strArray.size > 0) {
                if (retry.element) return
                if (sensitiveStop.element) {
                    val reTry = RetryToolAnswerWenXinEvent(
                        adapter.data[adapter.data.size - 1]
                    )
                    EventBusHelper.post(reTry)
                    return
                }
                // The head chunk stays queued while it is typed and is removed only after its last
                // character, so producers keep appending behind it.
                val charArray = strArray[0]!!.toCharArray()
                for (ii in charArray) {
                    if (retry.element) return
                    if (sensitiveStop.element) {
                        val reTry = RetryToolAnswerWenXinEvent(
                            adapter.data[adapter.data.size - 1]
                        )
                        EventBusHelper.post(reTry)
                        return
                    }
                    if (stopAll.element) {
                        val result = StreamTextBean()
                        result.resultMsg = "不第三方校验"
                        result.resultCode = resultCode.element
                        adapter.data[adapter.data.size - 1].setContent(answer.element)
                        model.sendStreamMsgFinalResult
                            .postValue(
                                Pair(result, isSensitiveQuestion)
                            )
                        return
                    }
                    // With the 10 ms pause, a five-character chunk takes about 50 ms and posts the
                    // same bean five times as the item grows.
                    Thread.sleep(10L)
                    adapter.data[adapter.data.size - 1].setContent(
                        adapter.data[adapter.data.size - 1].getContent() + ii
                    )
                    model
                        .sendStreamMsgResult.postValue(bean)
                }
                strArray.removeAt(0)
            } else {
                // An isStop flag set while chunks remain is acted on only after the queue drains,
                // so queued text is still typed before the final result.
                if (isStop.element && strArray.size == 0) {
                    val result = StreamTextBean()
                    model.sendStreamMsgFinalResult.postValue(
                        Pair(result, isSensitiveQuestion)
                    )
                    break
                }
                Thread.sleep(50L)
            }
        }
    }
}
