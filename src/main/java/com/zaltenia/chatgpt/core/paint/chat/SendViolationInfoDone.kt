/*
 * A shared, stateless callback with no arguments; invoking it does nothing.
 */
package com.zaltenia.chatgpt.core.paint.chat

internal object SendViolationInfoDone : () -> Unit {
    override fun invoke() {

    }
}
