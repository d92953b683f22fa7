/*
 * A shared, stateless callback with no arguments; invoking it has no effect.
 */
package com.zaltenia.chatgpt.core.paint.chat

internal object SearchViolationInfoDone : () -> Unit {
    override fun invoke() {

    }
}
